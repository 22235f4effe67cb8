/*
 * Turns an inflated member row into a holder of its picture and name views. inflate builds the row
 * and hands it to bind, which looks up profilePicture and then tvClientName. The holder is
 * constructed only when both exist, so its two public fields are never null.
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
 * Binds adapter_list_messages_members_single: one member of a group (picture and name).
 */
public final class AdapterListMessagesMembersSingleBinding implements ViewBinding {
  /**
   * Typed RelativeLayout because bind casts the root to it; a root of another type throws
   * ClassCastException rather than the missing-id error.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView profilePicture;

  @NonNull
  public final TextView tvClientName;

  private AdapterListMessagesMembersSingleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView profilePicture, @NonNull TextView tvClientName) {
    this.rootView = rootView;
    this.profilePicture = profilePicture;
    this.tvClientName = tvClientName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterListMessagesMembersSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterListMessagesMembersSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflater from attaching the row while a given parent still
    // supplies layout params; addView below attaches it, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.adapter_list_messages_members_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterListMessagesMembersSingleBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so the error can name its id.
    int id;
    missingId: {
      id = R.id.profilePicture;
      ImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.tvClientName;
      TextView tvClientName = ViewBindings.findChildViewById(rootView, id);
      if (tvClientName == null) {
        break missingId;
      }

      return new AdapterListMessagesMembersSingleBinding((RelativeLayout) rootView, profilePicture,
          tvClientName);
    }
    // Reached only by a break, with id holding the first missing id: a row lacking both views
    // reports profilePicture, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
