/*
 * Binds the layout_base_toolbar views into final fields: an AppBarLayout, Toolbar, title, badge,
 * top-right icon and message, save tick and two guidelines. Unlike the other bindings here, it has
 * no root of its own. inflate adds the layout's views straight into the given parent and then
 * binds that parent, so getRoot returns the caller's container and the lookups search all of it.
 * bind must therefore receive a view that already contains these views, either after inflate or on
 * an existing screen. A missing id stops with a NullPointerException naming it.
 */
package com.evberio.fitsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.evberio.fitsw.R;

public final class LayoutBaseToolbarBinding implements ViewBinding {
  /**
   * This is typed as plain View because it is whatever container the views were inflated into, not
   * an element of this layout; bind performs no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView ivTopRight;

  @NonNull
  public final ConstraintLayout rlTopRight;

  @NonNull
  public final ImageView saveTick;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout topBar;

  @NonNull
  public final TextView tvToolbarNewMessageBadge;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final TextView tvTopRightMessage;

  private LayoutBaseToolbarBinding(@NonNull View rootView, @NonNull Guideline guideline,
      @NonNull Guideline guideline2, @NonNull ImageView ivTopRight,
      @NonNull ConstraintLayout rlTopRight, @NonNull ImageView saveTick, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout topBar, @NonNull TextView tvToolbarNewMessageBadge,
      @NonNull TextView tvToolbarTitle, @NonNull TextView tvTopRightMessage) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.ivTopRight = ivTopRight;
    this.rlTopRight = rlTopRight;
    this.saveTick = saveTick;
    this.toolbar = toolbar;
    this.topBar = topBar;
    this.tvToolbarNewMessageBadge = tvToolbarNewMessageBadge;
    this.tvToolbarTitle = tvToolbarTitle;
    this.tvTopRightMessage = tvTopRightMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only this two-argument form exists because the views need a parent to be added to, and there
   * is no attachToParent flag because attaching always happens.
   */
  @NonNull
  public static LayoutBaseToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent from a caller is rejected here with a
    // message naming the argument instead of failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the views to it. The return value
    // is ignored because parent is what gets bound.
    inflater.inflate(R.layout.layout_base_toolbar, parent);
    // Because parent is bound rather than an inflated root, a lookup returns the first view with
    // that id found among parent's children, which can be one that parent already held before this
    // call.
    return bind(parent);
  }

  @NonNull
  public static LayoutBaseToolbarBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so the error can name its id.
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.ivTopRight;
      ImageView ivTopRight = ViewBindings.findChildViewById(rootView, id);
      if (ivTopRight == null) {
        break missingId;
      }

      id = R.id.rlTopRight;
      ConstraintLayout rlTopRight = ViewBindings.findChildViewById(rootView, id);
      if (rlTopRight == null) {
        break missingId;
      }

      // The lookup uses the XML id save_tick, while the field is named saveTick.
      id = R.id.save_tick;
      ImageView saveTick = ViewBindings.findChildViewById(rootView, id);
      if (saveTick == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topBar;
      AppBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvToolbarNewMessageBadge;
      TextView tvToolbarNewMessageBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarNewMessageBadge == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvTopRightMessage;
      TextView tvTopRightMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvTopRightMessage == null) {
        break missingId;
      }

      // rootView is passed uncast, so any ViewGroup can serve as root as long as all ten children
      // are found below it.
      return new LayoutBaseToolbarBinding(rootView, guideline, guideline2, ivTopRight, rlTopRight,
          saveTick, toolbar, topBar, tvToolbarNewMessageBadge, tvToolbarTitle, tvTopRightMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
