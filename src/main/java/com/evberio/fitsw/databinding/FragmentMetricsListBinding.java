/*
 * Inflates or wraps the fragment_metrics_list layout and returns one object holding typed
 * references to its root FrameLayout and nine child views. Both inflate overloads end in bind,
 * which looks each child up once by id, in a fixed order, and builds the instance through the
 * private constructor; after that the fields never change. A missing child stops the lookups at
 * that id and raises a NullPointerException naming it, so callers get either every reference or no
 * binding at all.
 */
package com.evberio.fitsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evberio.fitsw.R;

public final class FragmentMetricsListBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is typed as FrameLayout because bind casts the
   * root to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnHideHeader;

  @NonNull
  public final FloatingActionButton fabAddMetric;

  @NonNull
  public final LinearLayout groupHeader;

  @NonNull
  public final ImageView ivHideHeader;

  @NonNull
  public final RecyclerView recyclerMetrics;

  @NonNull
  public final Spinner spinnerCategories;

  @NonNull
  public final Spinner spinnerMetrics;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView tvInfo;

  private FragmentMetricsListBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout
      btnHideHeader, @NonNull FloatingActionButton fabAddMetric, @NonNull LinearLayout groupHeader,
      @NonNull ImageView ivHideHeader, @NonNull RecyclerView recyclerMetrics, @NonNull Spinner
      spinnerCategories, @NonNull Spinner spinnerMetrics, @NonNull LinearLayout topLayout, @NonNull
      TextView tvInfo) {
    this.rootView = rootView;
    this.btnHideHeader = btnHideHeader;
    this.fabAddMetric = fabAddMetric;
    this.groupHeader = groupHeader;
    this.ivHideHeader = ivHideHeader;
    this.recyclerMetrics = recyclerMetrics;
    this.spinnerCategories = spinnerCategories;
    this.spinnerMetrics = spinnerMetrics;
    this.topLayout = topLayout;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMetricsListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMetricsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that its layout params apply to the root, and false keeps the
    // inflater from returning the parent instead of the layout's own root; attaching is done by
    // hand below, so a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_metrics_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMetricsListBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.btnHideHeader;
      LinearLayout btnHideHeader = ViewBindings.findChildViewById(rootView, id);
      if (btnHideHeader == null) {
        break missingId;
      }

      id = R.id.fabAddMetric;
      FloatingActionButton fabAddMetric = ViewBindings.findChildViewById(rootView, id);
      if (fabAddMetric == null) {
        break missingId;
      }

      id = R.id.groupHeader;
      LinearLayout groupHeader = ViewBindings.findChildViewById(rootView, id);
      if (groupHeader == null) {
        break missingId;
      }

      id = R.id.ivHideHeader;
      ImageView ivHideHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHideHeader == null) {
        break missingId;
      }

      id = R.id.recyclerMetrics;
      RecyclerView recyclerMetrics = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMetrics == null) {
        break missingId;
      }

      id = R.id.spinnerCategories;
      Spinner spinnerCategories = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCategories == null) {
        break missingId;
      }

      id = R.id.spinnerMetrics;
      Spinner spinnerMetrics = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMetrics == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; a root that is not a FrameLayout fails here
      // with ClassCastException rather than the missing-view error.
      return new FragmentMetricsListBinding((FrameLayout) rootView, btnHideHeader, fabAddMetric,
          groupHeader, ivHideHeader, recyclerMetrics, spinnerCategories, spinnerMetrics, topLayout,
          tvInfo);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows, for example, id/tvInfo when the last lookup was the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
