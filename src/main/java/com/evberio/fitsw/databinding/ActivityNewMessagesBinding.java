/*
 * Binds the views of the activity_new_messages layout to typed fields so callers can reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods or passes an already inflated root to bind. Both paths end in bind, which looks up eight
 * child views by ID and builds the object only when every one is present. Otherwise it throws a
 * NullPointerException naming the first absent ID.
 */
package com.evberio.fitsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evberio.fitsw.R;
import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;

/**
 * Holds the layout root and one final reference per required child view. These are set once in the
 * constructor and never change.
 */
public final class ActivityNewMessagesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout editUsersFragmentHolder;

  @NonNull
  public final ImageButton ibCancelImage;

  @NonNull
  public final ConstraintLayout imageCL;

  @NonNull
  public final MessageInput input;

  @NonNull
  public final ImageView ivImageToSend;

  @NonNull
  public final MessagesList messagesList;

  @NonNull
  public final ProgressBar progressImage;

  @NonNull
  public final FrameLayout topLayout;

  /**
   * Private so that bind is the only way to create an instance; by then every argument has already
   * been checked for null.
   */
  private ActivityNewMessagesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout editUsersFragmentHolder, @NonNull ImageButton ibCancelImage,
      @NonNull ConstraintLayout imageCL, @NonNull MessageInput input,
      @NonNull ImageView ivImageToSend, @NonNull MessagesList messagesList,
      @NonNull ProgressBar progressImage, @NonNull FrameLayout topLayout) {
    this.rootView = rootView;
    this.editUsersFragmentHolder = editUsersFragmentHolder;
    this.ibCancelImage = ibCancelImage;
    this.imageCL = imageCL;
    this.input = input;
    this.ivImageToSend = ivImageToSend;
    this.messagesList = messagesList;
    this.progressImage = progressImage;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout object that bind received, not a copy or a parent.
    return rootView;
  }

  @NonNull
  public static ActivityNewMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_* attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true, because inflating with attach
    // set returns the parent rather than the layout root, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_new_messages, parent, false);
    // attachToParent set to true requires a non-null parent; with a null parent this call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewMessagesBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that was
    // just searched for, so the code after the block knows which view was absent.
    missingId: {
      id = R.id.editUsersFragmentHolder;
      RelativeLayout editUsersFragmentHolder = ViewBindings.findChildViewById(rootView, id);
      if (editUsersFragmentHolder == null) {
        break missingId;
      }

      id = R.id.ibCancelImage;
      ImageButton ibCancelImage = ViewBindings.findChildViewById(rootView, id);
      if (ibCancelImage == null) {
        break missingId;
      }

      id = R.id.imageCL;
      ConstraintLayout imageCL = ViewBindings.findChildViewById(rootView, id);
      if (imageCL == null) {
        break missingId;
      }

      id = R.id.input;
      MessageInput input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.ivImageToSend;
      ImageView ivImageToSend = ViewBindings.findChildViewById(rootView, id);
      if (ivImageToSend == null) {
        break missingId;
      }

      id = R.id.messagesList;
      MessagesList messagesList = ViewBindings.findChildViewById(rootView, id);
      if (messagesList == null) {
        break missingId;
      }

      id = R.id.progressImage;
      ProgressBar progressImage = ViewBindings.findChildViewById(rootView, id);
      if (progressImage == null) {
        break missingId;
      }

      id = R.id.topLayout;
      FrameLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is not a RelativeLayout.
      return new ActivityNewMessagesBinding((RelativeLayout) rootView, editUsersFragmentHolder,
          ibCancelImage, imageCL, input, ivImageToSend, messagesList, progressImage, topLayout);
    }
    // getResourceName returns the full resource name, for example "com.evberio.fitsw:id/input"
    // when the input lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
