// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), written for this app
// because reporting needs Google's keys and servers; it keeps only the members the app calls.
package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Takes the app's non-fatal errors and reports them nowhere: each one only goes to the log.
 */
public final class FirebaseCrashlytics {

  private static final String TAG = "FirebaseCrashlytics";
  private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

  private FirebaseCrashlytics() {
  }

  public static FirebaseCrashlytics getInstance() {
    return INSTANCE;
  }

  public void recordException(Throwable throwable) {
    Log.w(TAG, "non-fatal exception", throwable);
  }
}
