package com.evberio.fitsw.utils;

import android.content.Context;

/**
 * The application's context, for code that has no context of its own. FitswApplication sets it
 * when the app starts.
 */
public class App {
  private static Context contextInstance;

  public static void setContextInstance(Context context) {
    contextInstance = context.getApplicationContext();
  }

  public static Context getContextInstance() {
    return contextInstance;
  }
}
