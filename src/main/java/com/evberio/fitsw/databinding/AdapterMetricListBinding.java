/*
 * Gives typed access to the adapter_metric_list layout: an EditText and two TextViews inside a
 * ConstraintLayout root that is also exposed as contentCL. inflate builds the tree, attaches it
 * only if asked, and then calls bind. bind can also be given a root inflated by other means. It
 * finds the three children in a fixed order and builds the binding only if all are present, so a
 * returned binding never holds a null view.
 */
package com.evberio.fitsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evberio.fitsw.R;

public final class AdapterMetricListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentCL;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvName;

  private AdapterMetricListBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout
      contentCL, @NonNull EditText etInput, @NonNull TextView tvDescription, @NonNull TextView
      tvName) {
    this.rootView = rootView;
    this.contentCL = contentCL;
    this.etInput = etInput;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMetricListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMetricListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params to the root, but attaching waits for the explicit addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_metric_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMetricListBinding bind(@NonNull View rootView) {
    // The lookups run in the order etInput, tvDescription, tvName, and the first one that comes
    // back null ends the search. If several views are missing, only the earliest of them is named.
    int id;
    missingId: {
      // The root itself carries the contentCL id.
      ConstraintLayout contentCL = (ConstraintLayout) rootView;

      id = R.id.etInput;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // This line is reached only when all three lookups succeeded. A root that is not a
      // ConstraintLayout has already thrown ClassCastException at the earlier cast, before any
      // lookup ran.
      return new AdapterMetricListBinding((ConstraintLayout) rootView, contentCL, etInput,
          tvDescription, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
