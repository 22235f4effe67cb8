// Stand-in for chatkit (com.github.stfalcon:chatkit), written for this app because the library is not
// served by the registries; it keeps only the members the app calls.
package com.stfalcon.chatkit.commons.models;

/**
 * Messages with content besides text.
 */
public interface MessageContentType extends IMessage {

  /**
   * A message that may carry a picture: when getImageUrl() is not null it is shown in an image row
   * (the picture loaded through the ImageLoader) instead of a text row.
   */
  interface Image extends IMessage {

    String getImageUrl();
  }
}
