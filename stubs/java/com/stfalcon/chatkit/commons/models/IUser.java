// Stand-in for chatkit (com.github.stfalcon:chatkit), written for this app because the library is not
// served by the registries; it keeps only the members the app calls.
package com.stfalcon.chatkit.commons.models;

/**
 * The author of a message. getId() is compared with the adapter's sender id to tell outgoing from
 * incoming messages; getAvatar() is the url the incoming rows load through the ImageLoader.
 */
public interface IUser {

  String getId();

  String getName();

  String getAvatar();
}
