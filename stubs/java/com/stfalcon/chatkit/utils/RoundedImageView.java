// Stand-in for chatkit (com.github.stfalcon:chatkit), written for this app because the library is not
// served by the registries; it keeps only the members the app calls.
package com.stfalcon.chatkit.utils;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The ImageView of the image rows (id image): the picture clipped to rounded corners. The app's
 * ImageLoader tells message pictures from avatars by this class.
 */
public class RoundedImageView extends AppCompatImageView {

  private static final float CORNER_RADIUS_DP = 12f;

  public RoundedImageView(Context context) {
    super(context);
    roundCorners();
  }

  public RoundedImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    roundCorners();
  }

  public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    roundCorners();
  }

  private void roundCorners() {
    final float radius = CORNER_RADIUS_DP * getResources().getDisplayMetrics().density;
    setOutlineProvider(new ViewOutlineProvider() {
      @Override
      public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
      }
    });
    setClipToOutline(true);
  }
}
