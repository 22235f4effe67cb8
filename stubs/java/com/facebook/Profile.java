// Stand-in for the Facebook SDK (com.facebook.android:facebook-login), written for this app because
// the real SDK cannot run without Facebook's app id (a key) and servers; it keeps only the members
// the app calls.
package com.facebook;

import android.net.Uri;

/**
 * The Facebook profile of the signed-in user. No one signs in with Facebook here, so there is never
 * a current profile.
 */
public final class Profile {

  private final String id;

  private Profile(String id) {
    this.id = id;
  }

  /** Always null: no one is signed in with Facebook. */
  public static Profile getCurrentProfile() {
    return null;
  }

  /** The Graph API address of this profile's picture at the given size. */
  public Uri getProfilePictureUri(int width, int height) {
    return Uri.parse("https://graph.facebook.com").buildUpon()
        .appendPath(id)
        .appendPath("picture")
        .appendQueryParameter("width", String.valueOf(width))
        .appendQueryParameter("height", String.valueOf(height))
        .build();
  }
}
