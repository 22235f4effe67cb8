/*
 * Holds typed references to the views of activity_add_edit_assessment, whose root is a
 * LinearLayout. The inflate methods build the view tree and pass it to bind. bind looks up each
 * required child by id in turn and, if any is absent, throws with the resource name of the first
 * missing id, so a constructed binding always has every field set.
 */
package com.evberio.fitsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evberio.fitsw.R;

public final class ActivityAddEditAssessmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button assessmentTick;

  @NonNull
  public final EditText etAssessmentDetail;

  @NonNull
  public final EditText etAssessmentName;

  @NonNull
  public final TextView nameClientAssessment;

  @NonNull
  public final Spinner spinnerCategory;

  @NonNull
  public final Spinner spinnerUnits;

  private ActivityAddEditAssessmentBinding(@NonNull LinearLayout rootView, @NonNull Button
      assessmentTick, @NonNull EditText etAssessmentDetail, @NonNull EditText etAssessmentName,
      @NonNull TextView nameClientAssessment, @NonNull Spinner spinnerCategory, @NonNull Spinner
      spinnerUnits) {
    this.rootView = rootView;
    this.assessmentTick = assessmentTick;
    this.etAssessmentDetail = etAssessmentDetail;
    this.etAssessmentName = etAssessmentName;
    this.nameClientAssessment = nameClientAssessment;
    this.spinnerCategory = spinnerCategory;
    this.spinnerUnits = spinnerUnits;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddEditAssessmentBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates with no parent and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddEditAssessmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that the parent's layout params still apply, and it is
    // attached by hand below. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_add_edit_assessment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddEditAssessmentBinding bind(@NonNull View rootView) {
    // id keeps the last id looked up, so after a break it names the view that was not found.
    int id;
    // The labeled block lets every failed lookup jump straight to the single error path after it.
    missingId: {
      id = R.id.assessmentTick;
      Button assessmentTick = ViewBindings.findChildViewById(rootView, id);
      if (assessmentTick == null) {
        break missingId;
      }

      id = R.id.etAssessmentDetail;
      EditText etAssessmentDetail = ViewBindings.findChildViewById(rootView, id);
      if (etAssessmentDetail == null) {
        break missingId;
      }

      id = R.id.etAssessmentName;
      EditText etAssessmentName = ViewBindings.findChildViewById(rootView, id);
      if (etAssessmentName == null) {
        break missingId;
      }

      id = R.id.nameClientAssessment;
      TextView nameClientAssessment = ViewBindings.findChildViewById(rootView, id);
      if (nameClientAssessment == null) {
        break missingId;
      }

      id = R.id.spinnerCategory;
      Spinner spinnerCategory = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCategory == null) {
        break missingId;
      }

      id = R.id.spinnerUnits;
      Spinner spinnerUnits = ViewBindings.findChildViewById(rootView, id);
      if (spinnerUnits == null) {
        break missingId;
      }

      // Reached only when all six views were found. The root is cast to LinearLayout, which throws
      // a ClassCastException if the layout's root is of another type.
      return new ActivityAddEditAssessmentBinding((LinearLayout) rootView, assessmentTick,
          etAssessmentDetail, etAssessmentName, nameClientAssessment, spinnerCategory,
          spinnerUnits);
    }
    // getResourceName turns the id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
