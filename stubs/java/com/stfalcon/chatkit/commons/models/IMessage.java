// Stand-in for chatkit (com.github.stfalcon:chatkit), written for this app because the library is not
// served by the registries; it keeps only the members the app calls.
package com.stfalcon.chatkit.commons.models;

import java.util.Date;

/**
 * A message of the messages list: its text, author and time (the time also picks its date header).
 */
public interface IMessage {

  String getId();

  String getText();

  IUser getUser();

  Date getCreatedAt();
}
