/*
 * Gives typed access to the views of the adapter_metric_category layout: a category name label and
 * a nested RecyclerView inside a ConstraintLayout root. Callers get an instance from inflate,
 * which builds the view tree and passes it to bind, or call bind directly on a root inflated
 * elsewhere. bind resolves each required child once, and after that the binding only holds those
 * references.
 */
package com.evberio.fitsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evberio.fitsw.R;

public final class AdapterMetricCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentCL;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tvCategoryName;

  private AdapterMetricCategoryBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout
      contentCL, @NonNull RecyclerView recycler, @NonNull TextView tvCategoryName) {
    this.rootView = rootView;
    this.contentCL = contentCL;
    this.recycler = recycler;
    this.tvCategoryName = tvCategoryName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMetricCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMetricCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root can take layout params from it. Attaching is left to
    // the next step, so attachToParent must be false whenever parent is null.
    View root = inflater.inflate(R.layout.adapter_metric_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMetricCategoryBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup returns null and the block is left, id still
    // holds that view's id for the message. For example, a layout lacking tvCategoryName produces
    // a message naming tvCategoryName.
    int id;
    missingId: {
      // The root itself carries the contentCL id.
      ConstraintLayout contentCL = (ConstraintLayout) rootView;

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tvCategoryName;
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      // contentCL and the root argument are the same object, cast once above and once here, so
      // getRoot and contentCL return one view.
      return new AdapterMetricCategoryBinding((ConstraintLayout) rootView, contentCL, recycler,
          tvCategoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
