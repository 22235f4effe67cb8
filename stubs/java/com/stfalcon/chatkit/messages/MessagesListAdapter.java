// Stand-in for chatkit (com.github.stfalcon:chatkit), written for this app because the library is not
// served by the registries; it keeps only the members the app calls.
package com.stfalcon.chatkit.messages;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.ViewHolder;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.IUser;
import com.stfalcon.chatkit.commons.models.MessageContentType;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The rows of a MessagesList. Messages are kept newest first and the list is drawn from the bottom
 * up, so the newest message is at the bottom. Each day's messages get a date header above them.
 * A message is outgoing when its author's id equals the sender id given to the constructor, and is
 * an image row when it is a MessageContentType.Image with a non-null image url.
 */
public class MessagesListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<ViewHolder> {

  private final String senderId;
  private final MessageHolders holders;
  private final ImageLoader imageLoader;
  /** The messages, newest first. */
  private final List<MESSAGE> messages = new ArrayList<>();
  /** The rows in adapter order: the messages, each day's followed by the Date of its header. */
  private final List<Object> items = new ArrayList<>();
  private OnMessageClickListener<MESSAGE> onMessageClickListener;
  private DateFormatter.Formatter dateHeadersFormatter;

  public MessagesListAdapter(String senderId, MessageHolders holders, ImageLoader imageLoader) {
    this.senderId = senderId;
    this.holders = holders;
    this.imageLoader = imageLoader;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return holders.create(parent, viewType, imageLoader);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    Object item = items.get(position);
    if (item instanceof Date) {
      ((MessageHolders.DateHeaderViewHolder) holder).formatter = dateHeadersFormatter;
      holder.onBind(item);
      return;
    }
    final MESSAGE message = (MESSAGE) item;
    holder.onBind(message);
    holder.itemView.setOnClickListener(v -> {
      if (onMessageClickListener != null) {
        onMessageClickListener.onMessageClick(message);
      }
    });
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @SuppressWarnings("unchecked")
  @Override
  public int getItemViewType(int position) {
    Object item = items.get(position);
    if (item instanceof Date) {
      return MessageHolders.VIEW_TYPE_DATE_HEADER;
    }
    MESSAGE message = (MESSAGE) item;
    IUser author = message.getUser();
    boolean outgoing = senderId != null && author != null && senderId.equals(author.getId());
    boolean image = message instanceof MessageContentType.Image
        && ((MessageContentType.Image) message).getImageUrl() != null;
    if (image) {
      return outgoing ? MessageHolders.VIEW_TYPE_OUTCOMING_IMAGE : MessageHolders.VIEW_TYPE_INCOMING_IMAGE;
    }
    return outgoing ? MessageHolders.VIEW_TYPE_OUTCOMING_TEXT : MessageHolders.VIEW_TYPE_INCOMING_TEXT;
  }

  public void setOnMessageClickListener(OnMessageClickListener<MESSAGE> onMessageClickListener) {
    this.onMessageClickListener = onMessageClickListener;
  }

  /** Sets the text of the date headers (by default "d MMMM yyyy"). */
  public void setDateHeadersFormatter(DateFormatter.Formatter dateHeadersFormatter) {
    this.dateHeadersFormatter = dateHeadersFormatter;
    notifyDataSetChanged();
  }

  /** Removes every message. */
  public void clear() {
    messages.clear();
    items.clear();
    notifyDataSetChanged();
  }

  /**
   * Adds older messages after the ones already there, that is above them on screen. The list is
   * taken newest first; with reverse true it is taken oldest first.
   */
  public void addToEnd(List<MESSAGE> list, boolean reverse) {
    List<MESSAGE> older = new ArrayList<>(list);
    if (reverse) {
      Collections.reverse(older);
    }
    messages.addAll(older);
    items.clear();
    for (int i = 0; i < messages.size(); i++) {
      MESSAGE message = messages.get(i);
      items.add(message);
      Date day = message.getCreatedAt();
      boolean lastOfDay = i == messages.size() - 1
          || !DateFormatter.isSameDay(day, messages.get(i + 1).getCreatedAt());
      if (day != null && lastOfDay) {
        items.add(day);
      }
    }
    notifyDataSetChanged();
  }

  public interface OnMessageClickListener<MESSAGE extends IMessage> {

    void onMessageClick(MESSAGE message);
  }
}
