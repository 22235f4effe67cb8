// Stand-in for the app-store billing service, which is not rebuilt here: a plain stand-in with the
// one call HomeScreenActivity.upgradeUser makes. Nothing can be bought, so every purchase answers
// unpaid.
package com.evberio.fitsw.billing;

import android.app.Activity;

import com.evberio.fitsw.model.User;

/** The upgrade purchase of the user's account. */
public final class StoreBilling {

  private StoreBilling() {
  }

  /** Runs the store's purchase of the upgrade for the user; true when it was paid. Always false. */
  public static boolean purchaseUpgrade(Activity activity, User user) {
    return false;
  }
}
