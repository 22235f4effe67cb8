// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), written for this app
// because sending events needs Google's keys and servers; it keeps only the members the app calls.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Takes the app's analytics events and sends them nowhere: each one only goes to the debug log.
 */
public final class FirebaseAnalytics {

  private static final String TAG = "FirebaseAnalytics";
  private static FirebaseAnalytics instance;

  private FirebaseAnalytics() {
  }

  public static synchronized FirebaseAnalytics getInstance(Context context) {
    if (instance == null) {
      instance = new FirebaseAnalytics();
    }
    return instance;
  }

  public void logEvent(String name, Bundle params) {
    Log.d(TAG, "event " + name + " " + params);
  }

  /** Names of event parameters. */
  public static final class Param {

    public static final String METHOD = "method";

    private Param() {
    }
  }
}
