/*
 * Wraps the inflated footer layout as a view binding that holds the delete, draft and publish
 * buttons plus the card at its root. inflate builds the view tree from
 * R.layout.viewholder_add_edit_footer and passes it to bind. bind looks up each button by id and
 * stores them in final fields, so callers reach the views directly instead of searching by id each
 * time.
 */
package com.evberio.fitsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evberio.fitsw.R;

public final class ViewholderAddEditFooterBinding implements ViewBinding {
  /**
   * The same object as completionCard, because bind passes the root view for both, and getRoot
   * hands it out.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnDraft;

  @NonNull
  public final Button btnPublish;

  @NonNull
  public final CardView completionCard;

  private ViewholderAddEditFooterBinding(@NonNull CardView rootView, @NonNull Button btnDelete,
      @NonNull Button btnDraft, @NonNull Button btnPublish, @NonNull CardView completionCard) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnDraft = btnDraft;
    this.btnPublish = btnPublish;
    this.completionCard = completionCard;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderAddEditFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderAddEditFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater use parent only for layout params. Attaching happens below,
    // so a true attachToParent with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.viewholder_add_edit_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderAddEditFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnDraft;
      Button btnDraft = ViewBindings.findChildViewById(rootView, id);
      if (btnDraft == null) {
        break missingId;
      }

      id = R.id.btnPublish;
      Button btnPublish = ViewBindings.findChildViewById(rootView, id);
      if (btnPublish == null) {
        break missingId;
      }

      // The root itself is used as completionCard, so a root that is not a CardView throws
      // ClassCastException here rather than the missing-id exception.
      CardView completionCard = (CardView) rootView;

      return new ViewholderAddEditFooterBinding((CardView) rootView, btnDelete, btnDraft,
          btnPublish, completionCard);
    }
    // Reached only through a break, so id names the first button not found. For example, with
    // btnDelete present and btnDraft absent, the message names btnDraft's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
