/*
 * Turns the fragment_video_upload layout into one object that holds its root ConstraintLayout and
 * eighteen child views, so callers use typed fields instead of repeated id lookups. Control runs
 * from inflate to bind to the private constructor. inflate builds the view tree, bind finds every
 * child by id in a fixed order, and only when all are found does it call the constructor, which
 * stores them in final fields. Because no field can be left null, a layout edit that drops or
 * renames an id fails at bind time with an exception naming that id, not later at a field access.
 * The object holds no other state and never changes after construction.
 */
package com.evberio.fitsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evberio.fitsw.R;

public final class FragmentVideoUploadBinding implements ViewBinding {
  /**
   * This is the root of the bound tree and is returned by getRoot. It is typed ConstraintLayout
   * because bind casts the view it receives to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAddVideo;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final RelativeLayout dimView;

  @NonNull
  public final RelativeLayout dimViewProgressContainer;

  @NonNull
  public final ImageView ivNoVideo;

  @NonNull
  public final LinearLayoutCompat llUploadSubtitle;

  @NonNull
  public final ProgressBar pbVideoUpload;

  @NonNull
  public final TextView tvNoVideo;

  @NonNull
  public final TextView tvProgressHeader;

  @NonNull
  public final TextView tvUploadVideoRemaining;

  @NonNull
  public final TextView tvVideoUploadProgress;

  @NonNull
  public final TextView tvVideoUploadSubtitle;

  @NonNull
  public final TextView tvVideoUploadTitle;

  @NonNull
  public final ConstraintLayout uploadProgressContainer;

  @NonNull
  public final VideoView uploadVideoView;

  @NonNull
  public final ConstraintLayout videoImagePlaceholder;

  @NonNull
  public final ConstraintLayout videoUploadLayout;

  /**
   * The constructor is private so that instances come only from bind, after every lookup has
   * succeeded. The parameter order must match the call in bind: there are six TextView and four
   * ConstraintLayout parameters, and swapping two of the same type would still compile.
   */
  private FragmentVideoUploadBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAddVideo,
      @NonNull Button btnCancel, @NonNull Button btnSave, @NonNull RelativeLayout dimView,
      @NonNull RelativeLayout dimViewProgressContainer, @NonNull ImageView ivNoVideo,
      @NonNull LinearLayoutCompat llUploadSubtitle, @NonNull ProgressBar pbVideoUpload,
      @NonNull TextView tvNoVideo, @NonNull TextView tvProgressHeader,
      @NonNull TextView tvUploadVideoRemaining, @NonNull TextView tvVideoUploadProgress,
      @NonNull TextView tvVideoUploadSubtitle, @NonNull TextView tvVideoUploadTitle,
      @NonNull ConstraintLayout uploadProgressContainer, @NonNull VideoView uploadVideoView,
      @NonNull ConstraintLayout videoImagePlaceholder, @NonNull ConstraintLayout videoUploadLayout) {
    this.rootView = rootView;
    this.btnAddVideo = btnAddVideo;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.dimView = dimView;
    this.dimViewProgressContainer = dimViewProgressContainer;
    this.ivNoVideo = ivNoVideo;
    this.llUploadSubtitle = llUploadSubtitle;
    this.pbVideoUpload = pbVideoUpload;
    this.tvNoVideo = tvNoVideo;
    this.tvProgressHeader = tvProgressHeader;
    this.tvUploadVideoRemaining = tvUploadVideoRemaining;
    this.tvVideoUploadProgress = tvVideoUploadProgress;
    this.tvVideoUploadSubtitle = tvVideoUploadSubtitle;
    this.tvVideoUploadTitle = tvVideoUploadTitle;
    this.uploadProgressContainer = uploadProgressContainer;
    this.uploadVideoView = uploadVideoView;
    this.videoImagePlaceholder = videoImagePlaceholder;
    this.videoUploadLayout = videoUploadLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This inflates with no parent, so the root's layout parameters from the XML are not resolved
   * against any container; it suits callers that attach the root themselves.
   */
  @NonNull
  public static FragmentVideoUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When parent is given it only supplies layout parameters
    // for the root, and attaching happens separately below, so the view passed to bind is the
    // inflated root, not the parent.
    View root = inflater.inflate(R.layout.fragment_video_upload, parent, false);
    // When attachToParent is true, parent must be non-null; with a null parent, addView is called
    // on null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind works on the freshly inflated root, so a missing id here means the layout file itself
    // lacks that view.
    return bind(root);
  }

  /**
   * bind can also wrap a view inflated elsewhere, such as a fragment's existing view. rootView
   * must be a ConstraintLayout or the cast before construction throws ClassCastException. The
   * lookups search only the views below rootView, not rootView itself.
   */
  @NonNull
  public static FragmentVideoUploadBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so the error can name its id.
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed. Views are
    // checked in this order, and only the first missing one is reported.
    missingId: {
      id = R.id.btnAddVideo;
      Button btnAddVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnAddVideo == null) {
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
      RelativeLayout dimView = ViewBindings.findChildViewById(rootView, id);
      if (dimView == null) {
        break missingId;
      }

      id = R.id.dimViewProgressContainer;
      RelativeLayout dimViewProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (dimViewProgressContainer == null) {
        break missingId;
      }

      id = R.id.ivNoVideo;
      ImageView ivNoVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivNoVideo == null) {
        break missingId;
      }

      id = R.id.llUploadSubtitle;
      LinearLayoutCompat llUploadSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (llUploadSubtitle == null) {
        break missingId;
      }

      id = R.id.pbVideoUpload;
      ProgressBar pbVideoUpload = ViewBindings.findChildViewById(rootView, id);
      if (pbVideoUpload == null) {
        break missingId;
      }

      id = R.id.tvNoVideo;
      TextView tvNoVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvNoVideo == null) {
        break missingId;
      }

      id = R.id.tvProgressHeader;
      TextView tvProgressHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressHeader == null) {
        break missingId;
      }

      id = R.id.tvUploadVideoRemaining;
      TextView tvUploadVideoRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadVideoRemaining == null) {
        break missingId;
      }

      id = R.id.tvVideoUploadProgress;
      TextView tvVideoUploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoUploadProgress == null) {
        break missingId;
      }

      id = R.id.tvVideoUploadSubtitle;
      TextView tvVideoUploadSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoUploadSubtitle == null) {
        break missingId;
      }

      id = R.id.tvVideoUploadTitle;
      TextView tvVideoUploadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoUploadTitle == null) {
        break missingId;
      }

      id = R.id.uploadProgressContainer;
      ConstraintLayout uploadProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgressContainer == null) {
        break missingId;
      }

      id = R.id.uploadVideoView;
      VideoView uploadVideoView = ViewBindings.findChildViewById(rootView, id);
      if (uploadVideoView == null) {
        break missingId;
      }

      id = R.id.videoImagePlaceholder;
      ConstraintLayout videoImagePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (videoImagePlaceholder == null) {
        break missingId;
      }

      id = R.id.videoUploadLayout;
      ConstraintLayout videoUploadLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoUploadLayout == null) {
        break missingId;
      }

      // This is reached only after all eighteen lookups succeed. The cast assumes the layout's
      // root element is a ConstraintLayout.
      return new FragmentVideoUploadBinding((ConstraintLayout) rootView, btnAddVideo, btnCancel,
          btnSave, dimView, dimViewProgressContainer, ivNoVideo, llUploadSubtitle, pbVideoUpload,
          tvNoVideo, tvProgressHeader, tvUploadVideoRemaining, tvVideoUploadProgress,
          tvVideoUploadSubtitle, tvVideoUploadTitle, uploadProgressContainer, uploadVideoView,
          videoImagePlaceholder, videoUploadLayout);
    }
    // getResourceName turns the numeric id into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required id becomes a NullPointerException naming the resource, for
    // example "Missing required view with ID: com.evberio.fitsw:id/btnSave".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
