// Stand-in for chatkit (com.github.stfalcon:chatkit), written for this app because the library is not
// served by the registries; it keeps only the members the app calls.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of a conversation, for a MessagesListAdapter: laid out from the bottom up, so the
 * adapter's first (newest) message is at the bottom.
 */
public class MessagesList extends RecyclerView {

  public MessagesList(Context context) {
    super(context);
    init(context);
  }

  public MessagesList(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public MessagesList(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  private void init(Context context) {
    setLayoutManager(new LinearLayoutManager(context, VERTICAL, true));
  }
}
