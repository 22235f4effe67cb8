// Stand-in for chatkit (com.github.stfalcon:chatkit), written for this app because the library is not
// served by the registries; it keeps only the members the app calls.
package com.stfalcon.chatkit.messages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.stfalcon.chatkit.R;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.ViewHolder;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.MessageContentType;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;

/**
 * Which holder class and layout draw each kind of row of a MessagesListAdapter. The text rows use
 * the holder classes and layouts the app sets; date headers and image rows use the layouts of
 * stubs/res (chatkit_item_*). A holder is made from its class by its (View) constructor.
 */
public class MessageHolders {

  static final int VIEW_TYPE_DATE_HEADER = -130;
  static final int VIEW_TYPE_INCOMING_IMAGE = -131;
  /** MessagesActivity finds the outgoing image rows by this number. */
  static final int VIEW_TYPE_OUTCOMING_IMAGE = -132;
  static final int VIEW_TYPE_INCOMING_TEXT = -133;
  static final int VIEW_TYPE_OUTCOMING_TEXT = -134;

  private Class<? extends ViewHolder> incomingTextHolder = IncomingTextMessageViewHolder.class;
  private Class<? extends ViewHolder> outcomingTextHolder = OutcomingTextMessageViewHolder.class;
  private int incomingTextLayout;
  private int outcomingTextLayout;

  public MessageHolders setIncomingTextHolder(Class<? extends ViewHolder> holder) {
    incomingTextHolder = holder;
    return this;
  }

  public MessageHolders setIncomingTextLayout(@LayoutRes int layout) {
    incomingTextLayout = layout;
    return this;
  }

  public MessageHolders setOutcomingTextHolder(Class<? extends ViewHolder> holder) {
    outcomingTextHolder = holder;
    return this;
  }

  public MessageHolders setOutcomingTextLayout(@LayoutRes int layout) {
    outcomingTextLayout = layout;
    return this;
  }

  ViewHolder create(ViewGroup parent, int viewType, ImageLoader imageLoader) {
    switch (viewType) {
      case VIEW_TYPE_DATE_HEADER:
        return create(DateHeaderViewHolder.class, R.layout.chatkit_item_date_header, parent, imageLoader);
      case VIEW_TYPE_INCOMING_IMAGE:
        return create(ImageMessageViewHolder.class, R.layout.chatkit_item_incoming_image_message, parent,
            imageLoader);
      case VIEW_TYPE_OUTCOMING_IMAGE:
        return create(ImageMessageViewHolder.class, R.layout.chatkit_item_outcoming_image_message, parent,
            imageLoader);
      case VIEW_TYPE_INCOMING_TEXT:
        return create(incomingTextHolder, incomingTextLayout, parent, imageLoader);
      case VIEW_TYPE_OUTCOMING_TEXT:
        return create(outcomingTextHolder, outcomingTextLayout, parent, imageLoader);
      default:
        throw new IllegalArgumentException("Unknown view type " + viewType);
    }
  }

  private static ViewHolder create(Class<? extends ViewHolder> holderClass, int layout, ViewGroup parent,
      ImageLoader imageLoader) {
    if (layout == 0) {
      throw new IllegalStateException("No layout set for " + holderClass.getName());
    }
    View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    ViewHolder holder;
    try {
      Constructor<? extends ViewHolder> constructor = holderClass.getDeclaredConstructor(View.class);
      constructor.setAccessible(true);
      holder = constructor.newInstance(view);
    } catch (InvocationTargetException e) {
      Throwable cause = e.getCause();
      if (cause instanceof RuntimeException) {
        throw (RuntimeException) cause;
      }
      if (cause instanceof Error) {
        throw (Error) cause;
      }
      throw new IllegalStateException("Cannot make " + holderClass.getName(), cause);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(holderClass.getName() + " needs a constructor taking the row's View", e);
    }
    if (holder instanceof BaseMessageViewHolder) {
      ((BaseMessageViewHolder<?>) holder).imageLoader = imageLoader;
    }
    return holder;
  }

  /**
   * A message row. onBind fills the views the row's layout has among messageText (the text),
   * messageTime (the time, HH:mm) and messageUserAvatar (the author's avatar, through the
   * ImageLoader); views the layout lacks are skipped.
   */
  public abstract static class BaseMessageViewHolder<MESSAGE extends IMessage> extends ViewHolder<MESSAGE> {

    ImageLoader imageLoader;
    private final TextView text;
    private final TextView time;
    private final ImageView userAvatar;

    public BaseMessageViewHolder(View itemView) {
      super(itemView);
      text = itemView.findViewById(R.id.messageText);
      time = itemView.findViewById(R.id.messageTime);
      userAvatar = itemView.findViewById(R.id.messageUserAvatar);
    }

    /** The adapter's ImageLoader (null until the adapter has made this holder). */
    public ImageLoader getImageLoader() {
      return imageLoader;
    }

    @Override
    public void onBind(MESSAGE message) {
      if (text != null) {
        text.setText(message.getText());
      }
      if (time != null) {
        time.setText(DateFormatter.format(message.getCreatedAt(), "HH:mm"));
      }
      if (userAvatar != null && imageLoader != null && message.getUser() != null) {
        String avatar = message.getUser().getAvatar();
        if (avatar != null && !avatar.isEmpty()) {
          imageLoader.loadImage(userAvatar, avatar);
        }
      }
    }
  }

  /** A text message from someone else. */
  public static class IncomingTextMessageViewHolder<MESSAGE extends IMessage>
      extends BaseMessageViewHolder<MESSAGE> {

    public IncomingTextMessageViewHolder(View itemView) {
      super(itemView);
    }
  }

  /** A text message of the sender the adapter was made with. */
  public static class OutcomingTextMessageViewHolder<MESSAGE extends IMessage>
      extends BaseMessageViewHolder<MESSAGE> {

    public OutcomingTextMessageViewHolder(View itemView) {
      super(itemView);
    }
  }

  /**
   * A message with a picture, in or out: the picture goes through the ImageLoader into the view
   * with id image; the text, when there is any, shows under it.
   */
  public static class ImageMessageViewHolder<MESSAGE extends MessageContentType.Image>
      extends BaseMessageViewHolder<MESSAGE> {

    private final ImageView image;
    private final TextView caption;

    public ImageMessageViewHolder(View itemView) {
      super(itemView);
      image = itemView.findViewById(R.id.image);
      caption = itemView.findViewById(R.id.messageText);
    }

    @Override
    public void onBind(MESSAGE message) {
      super.onBind(message);
      if (caption != null) {
        String text = message.getText();
        caption.setVisibility(text == null || text.trim().isEmpty() ? View.GONE : View.VISIBLE);
      }
      if (image != null && imageLoader != null) {
        imageLoader.loadImage(image, message.getImageUrl());
      }
    }
  }

  /** The header above each day's messages; its text comes from the adapter's date headers formatter. */
  public static class DateHeaderViewHolder extends ViewHolder<Date> {

    DateFormatter.Formatter formatter;
    private final TextView text;

    public DateHeaderViewHolder(View itemView) {
      super(itemView);
      text = itemView.findViewById(R.id.chatkit_date_header_text);
    }

    @Override
    public void onBind(Date date) {
      text.setText(formatter != null ? formatter.format(date) : DateFormatter.format(date, "d MMMM yyyy"));
    }
  }
}
