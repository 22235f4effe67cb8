package com.evberio.fitsw;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evberio.fitsw.ldmfit";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ldmfit";
  public static final int VERSION_CODE = 229;
  public static final String VERSION_NAME = "2.29-ldmfit";
}
