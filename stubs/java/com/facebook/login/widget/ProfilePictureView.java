// Stand-in for the Facebook SDK (com.facebook.android:facebook-login), written for this app because
// the real SDK cannot run without Facebook's app id (a key) and servers; it keeps only the members
// the app calls.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The place of a Facebook profile picture; with no Facebook sign-in it stays empty. It has the
 * constructors the layout inflater uses.
 */
public class ProfilePictureView extends FrameLayout {

  public ProfilePictureView(Context context) {
    super(context);
  }

  public ProfilePictureView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ProfilePictureView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
