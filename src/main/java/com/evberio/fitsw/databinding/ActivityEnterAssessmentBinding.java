/*
 * Wraps an inflated activity_enter_assessment view tree and exposes seven of its children as typed
 * fields, so callers reach them without their own lookups. Both inflate overloads end in bind,
 * which resolves every child once, in a fixed order, and calls the private constructor only when
 * all seven are found. The fields are final and set only in that constructor, so none of them is
 * ever null. A missing child stops binding with an exception that names the child's id.
 */
package com.evberio.fitsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evberio.fitsw.R;

public final class ActivityEnterAssessmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final TextInputEditText etDate;

  @NonNull
  public final EditText etNote;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextInputLayout tilDate;

  @NonNull
  public final TextView tvAddNewMetric;

  @NonNull
  public final TextView tvClientName;

  private ActivityEnterAssessmentBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull TextInputEditText etDate, @NonNull EditText etNote, @NonNull RecyclerView recycler,
      @NonNull TextInputLayout tilDate, @NonNull TextView tvAddNewMetric, @NonNull TextView
      tvClientName) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etDate = etDate;
    this.etNote = etNote;
    this.recycler = recycler;
    this.tilDate = tilDate;
    this.tvAddNewMetric = tvAddNewMetric;
    this.tvClientName = tvClientName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnterAssessmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnterAssessmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root, and a given parent only supplies
    // layout params; addView below does the attaching, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_enter_assessment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnterAssessmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor to the error path, with
    // id still holding the id being looked up.
    missingId: {
      id = R.id.btnSave;
      // findChildViewById searches the root's children and their subtrees, so a view with this id
      // elsewhere in the window is not picked up.
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etDate;
      TextInputEditText etDate = ViewBindings.findChildViewById(rootView, id);
      if (etDate == null) {
        break missingId;
      }

      id = R.id.etNote;
      EditText etNote = ViewBindings.findChildViewById(rootView, id);
      if (etNote == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tilDate;
      TextInputLayout tilDate = ViewBindings.findChildViewById(rootView, id);
      if (tilDate == null) {
        break missingId;
      }

      id = R.id.tvAddNewMetric;
      TextView tvAddNewMetric = ViewBindings.findChildViewById(rootView, id);
      if (tvAddNewMetric == null) {
        break missingId;
      }

      id = R.id.tvClientName;
      TextView tvClientName = ViewBindings.findChildViewById(rootView, id);
      if (tvClientName == null) {
        break missingId;
      }

      return new ActivityEnterAssessmentBinding((LinearLayout) rootView, btnSave, etDate, etNote,
          recycler, tilDate, tvAddNewMetric, tvClientName);
    }
    // For example, if etNote is absent, id stops at R.id.etNote and the message ends with that
    // id's resource name in package:id/name form; views already found are dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
