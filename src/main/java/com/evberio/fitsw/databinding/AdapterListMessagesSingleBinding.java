/*
 * Holds the five child views of one inbox row, resolved from an inflated
 * adapter_list_messages_single root. Every inflate path funnels into bind, which checks
 * profilePicture, tvBadge, tvClientName, tvIsShared and tvLastMessage in that order. The holder is
 * built only if all five exist, so its final fields are set once and never null; otherwise binding
 * fails on the first absent id.
 */
package com.evberio.fitsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evberio.fitsw.R;

/**
 * Binds adapter_list_messages_single: one inbox row (picture, name, last message, unread badge).
 */
public final class AdapterListMessagesSingleBinding implements ViewBinding {
  /**
   * Typed RelativeLayout because bind casts the root to it; getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView profilePicture;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvClientName;

  @NonNull
  public final TextView tvIsShared;

  @NonNull
  public final TextView tvLastMessage;

  private AdapterListMessagesSingleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView profilePicture, @NonNull TextView tvBadge, @NonNull TextView tvClientName,
      @NonNull TextView tvIsShared, @NonNull TextView tvLastMessage) {
    this.rootView = rootView;
    this.profilePicture = profilePicture;
    this.tvBadge = tvBadge;
    this.tvClientName = tvClientName;
    this.tvIsShared = tvIsShared;
    this.tvLastMessage = tvLastMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterListMessagesSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the row gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterListMessagesSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the inflater never attaches; a given parent only supplies layout params,
    // and addView below attaches, which needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_list_messages_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterListMessagesSingleBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so the error can name its id.
    int id;
    missingId: {
      id = R.id.profilePicture;
      ImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.tvBadge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tvClientName;
      TextView tvClientName = ViewBindings.findChildViewById(rootView, id);
      if (tvClientName == null) {
        break missingId;
      }

      id = R.id.tvIsShared;
      TextView tvIsShared = ViewBindings.findChildViewById(rootView, id);
      if (tvIsShared == null) {
        break missingId;
      }

      id = R.id.tvLastMessage;
      TextView tvLastMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvLastMessage == null) {
        break missingId;
      }

      // The cast comes only after all five lookups succeed, so a root that is not a RelativeLayout
      // fails with ClassCastException, not the missing-id error.
      return new AdapterListMessagesSingleBinding((RelativeLayout) rootView, profilePicture,
          tvBadge, tvClientName, tvIsShared, tvLastMessage);
    }
    // For example, if tvIsShared and tvLastMessage are both absent, id stops at R.id.tvIsShared
    // and the message names only that resource, in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
