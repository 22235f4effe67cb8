// Stand-in for chatkit (com.github.stfalcon:chatkit), written for this app because the library is not
// served by the registries; it keeps only the members the app calls.
package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

/**
 * Loads a picture (an avatar or a message image) from its url into an ImageView. The app gives its
 * own, built on Glide, to MessagesListAdapter.
 */
public interface ImageLoader {

  void loadImage(ImageView imageView, String url);
}
