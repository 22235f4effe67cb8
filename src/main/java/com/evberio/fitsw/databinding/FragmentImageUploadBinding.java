/*
 * Collects the fourteen views of fragment_image_upload under its FrameLayout root: three buttons,
 * three layout containers, five text labels, a progress bar and two image views. inflate creates
 * the tree, optionally attaches it, and always ends in bind. bind can also be called on a root
 * inflated by other means. The fields are final and set once in the private constructor, so a
 * binding always reflects the tree it was bound to and does not follow views that are added or
 * replaced later.
 */
package com.evberio.fitsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evberio.fitsw.R;

/**
 * Typed references to the views of fragment_image_upload, found once in bind. Every view is
 * required: bind throws naming the first id it cannot find.
 */
public final class FragmentImageUploadBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the same view bind received, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnAddImage;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final RelativeLayout dimView;

  @NonNull
  public final LinearLayout eventRowPreviewLayout;

  @NonNull
  public final TextView goalId;

  @NonNull
  public final TextView goalName;

  @NonNull
  public final TextView goalTitle;

  @NonNull
  public final ImageView ivThumbnailImagePlaceholder;

  @NonNull
  public final ProgressBar pbVideoUpload;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView tvEventRowPreview;

  @NonNull
  public final TextView tvVideoUploadProgress;

  @NonNull
  public final LinearLayout uploadProgressContainer;

  /**
   * The constructor is private, so instances come only from bind after every view has been found.
   * The parameter order must match the call in bind: several parameters share a type, so a swapped
   * pair would still compile and silently mix up fields.
   */
  private FragmentImageUploadBinding(@NonNull FrameLayout rootView, @NonNull Button btnAddImage,
      @NonNull Button btnCancel, @NonNull Button btnSave, @NonNull RelativeLayout dimView,
      @NonNull LinearLayout eventRowPreviewLayout, @NonNull TextView goalId,
      @NonNull TextView goalName, @NonNull TextView goalTitle,
      @NonNull ImageView ivThumbnailImagePlaceholder, @NonNull ProgressBar pbVideoUpload,
      @NonNull ImageView thumbnailImage, @NonNull TextView tvEventRowPreview,
      @NonNull TextView tvVideoUploadProgress, @NonNull LinearLayout uploadProgressContainer) {
    this.rootView = rootView;
    this.btnAddImage = btnAddImage;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.dimView = dimView;
    this.eventRowPreviewLayout = eventRowPreviewLayout;
    this.goalId = goalId;
    this.goalName = goalName;
    this.goalTitle = goalTitle;
    this.ivThumbnailImagePlaceholder = ivThumbnailImagePlaceholder;
    this.pbVideoUpload = pbVideoUpload;
    this.thumbnailImage = thumbnailImage;
    this.tvEventRowPreview = tvEventRowPreview;
    this.tvVideoUploadProgress = tvVideoUploadProgress;
    this.uploadProgressContainer = uploadProgressContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params have no container to come from; the caller sets
    // them when it adds the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only to build layout params for the root, which is not attached
    // yet.
    View root = inflater.inflate(R.layout.fragment_image_upload, parent, false);
    if (attachToParent) {
      // Attaching is a separate step, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageUploadBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the failure message can name it. The fourteen lookups
    // run in declared order and stop at the first missing view. For example, if both goalName and
    // thumbnailImage are absent, only goalName is reported.
    int id;
    missingId: {
      // Each lookup searches the views below the root, not the root itself.
      id = R.id.btnAddImage;
      Button btnAddImage = ViewBindings.findChildViewById(rootView, id);
      if (btnAddImage == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.dimView;
      // The assignment to a typed variable is where the cast happens. A view with this id but of
      // another class would throw ClassCastException here instead of breaking out.
      RelativeLayout dimView = ViewBindings.findChildViewById(rootView, id);
      if (dimView == null) {
        break missingId;
      }

      id = R.id.eventRowPreviewLayout;
      LinearLayout eventRowPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventRowPreviewLayout == null) {
        break missingId;
      }

      id = R.id.goalId;
      TextView goalId = ViewBindings.findChildViewById(rootView, id);
      if (goalId == null) {
        break missingId;
      }

      id = R.id.goalName;
      TextView goalName = ViewBindings.findChildViewById(rootView, id);
      if (goalName == null) {
        break missingId;
      }

      id = R.id.goalTitle;
      TextView goalTitle = ViewBindings.findChildViewById(rootView, id);
      if (goalTitle == null) {
        break missingId;
      }

      id = R.id.ivThumbnailImagePlaceholder;
      ImageView ivThumbnailImagePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnailImagePlaceholder == null) {
        break missingId;
      }

      id = R.id.pbVideoUpload;
      ProgressBar pbVideoUpload = ViewBindings.findChildViewById(rootView, id);
      if (pbVideoUpload == null) {
        break missingId;
      }

      id = R.id.thumbnailImage;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.tvEventRowPreview;
      TextView tvEventRowPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvEventRowPreview == null) {
        break missingId;
      }

      id = R.id.tvVideoUploadProgress;
      TextView tvVideoUploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoUploadProgress == null) {
        break missingId;
      }

      id = R.id.uploadProgressContainer;
      LinearLayout uploadProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgressContainer == null) {
        break missingId;
      }

      // This line is reached only when all fourteen lookups returned non-null, so the binding
      // never holds a null view. Only now is the root cast to FrameLayout.
      return new FragmentImageUploadBinding((FrameLayout) rootView, btnAddImage, btnCancel, btnSave,
          dimView, eventRowPreviewLayout, goalId, goalName, goalTitle, ivThumbnailImagePlaceholder,
          pbVideoUpload, thumbnailImage, tvEventRowPreview, tvVideoUploadProgress,
          uploadProgressContainer);
    }
    // The message carries the full resource name of the first missing id, for example
    // com.evberio.fitsw:id/btnSave.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
