/*
 * Wraps the inflated workout header layout as a view binding, holding twenty-seven child views
 * (buttons, image buttons, text input fields, cards, text views and two ConstraintLayout groups)
 * under a ConstraintLayout root. Both inflate overloads build the tree from
 * R.layout.viewholder_add_edit_workout_header and pass it to bind. bind resolves every child by id
 * in a fixed order and builds the instance only if all are found. Otherwise it throws, naming the
 * first absent id. An instance is therefore either complete or never created.
 */
package com.evberio.fitsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.evberio.fitsw.R;

public final class ViewholderAddEditWorkoutHeaderBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind sets it by casting the view it was given, so the layout's top
   * element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView addEditImageCard;

  @NonNull
  public final Button btnAddImage;

  @NonNull
  public final Button btnAddItem;

  @NonNull
  public final ImageButton btnCalendar;

  @NonNull
  public final ImageButton btnLink;

  @NonNull
  public final Button btnSuperset;

  @NonNull
  public final Button btnSupersetCancel;

  @NonNull
  public final Button btnSupersetDone;

  @NonNull
  public final CardView clientNameCard;

  @NonNull
  public final CardView editEventListCard;

  /**
   * The et- text fields are TextInputEditText, so callers read their contents through getText like
   * any EditText.
   */
  @NonNull
  public final TextInputEditText etCalorie;

  @NonNull
  public final TextInputEditText etCarb;

  @NonNull
  public final TextInputEditText etEventDate;

  @NonNull
  public final TextInputEditText etEventLink;

  @NonNull
  public final TextInputEditText etEventName;

  @NonNull
  public final TextInputEditText etEventNote;

  @NonNull
  public final TextInputEditText etFat;

  /**
   * Typed as ConstraintLayout rather than TextInputEditText, unlike the other et- fields, so bind
   * needs a ConstraintLayout at this id.
   */
  @NonNull
  public final ConstraintLayout etGoalsView1;

  @NonNull
  public final ConstraintLayout etGoalsView2;

  @NonNull
  public final TextInputEditText etProtein;

  @NonNull
  public final TextInputEditText etWater;

  @NonNull
  public final CardView eventDateCard;

  @NonNull
  public final CardView eventLinkCard;

  @NonNull
  public final CardView eventNameCard;

  @NonNull
  public final CardView eventNoteCard;

  @NonNull
  public final TextView tvClientName;

  @NonNull
  public final TextView tvEventListTitle;

  private ViewholderAddEditWorkoutHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView addEditImageCard, @NonNull Button btnAddImage, @NonNull Button btnAddItem,
      @NonNull ImageButton btnCalendar, @NonNull ImageButton btnLink, @NonNull Button btnSuperset,
      @NonNull Button btnSupersetCancel, @NonNull Button btnSupersetDone,
      @NonNull CardView clientNameCard, @NonNull CardView editEventListCard,
      @NonNull TextInputEditText etCalorie, @NonNull TextInputEditText etCarb,
      @NonNull TextInputEditText etEventDate, @NonNull TextInputEditText etEventLink,
      @NonNull TextInputEditText etEventName, @NonNull TextInputEditText etEventNote,
      @NonNull TextInputEditText etFat, @NonNull ConstraintLayout etGoalsView1,
      @NonNull ConstraintLayout etGoalsView2, @NonNull TextInputEditText etProtein,
      @NonNull TextInputEditText etWater, @NonNull CardView eventDateCard,
      @NonNull CardView eventLinkCard, @NonNull CardView eventNameCard,
      @NonNull CardView eventNoteCard, @NonNull TextView tvClientName,
      @NonNull TextView tvEventListTitle) {
    this.rootView = rootView;
    this.addEditImageCard = addEditImageCard;
    this.btnAddImage = btnAddImage;
    this.btnAddItem = btnAddItem;
    this.btnCalendar = btnCalendar;
    this.btnLink = btnLink;
    this.btnSuperset = btnSuperset;
    this.btnSupersetCancel = btnSupersetCancel;
    this.btnSupersetDone = btnSupersetDone;
    this.clientNameCard = clientNameCard;
    this.editEventListCard = editEventListCard;
    this.etCalorie = etCalorie;
    this.etCarb = etCarb;
    this.etEventDate = etEventDate;
    this.etEventLink = etEventLink;
    this.etEventName = etEventName;
    this.etEventNote = etEventNote;
    this.etFat = etFat;
    this.etGoalsView1 = etGoalsView1;
    this.etGoalsView2 = etGoalsView2;
    this.etProtein = etProtein;
    this.etWater = etWater;
    this.eventDateCard = eventDateCard;
    this.eventLinkCard = eventLinkCard;
    this.eventNameCard = eventNameCard;
    this.eventNoteCard = eventNoteCard;
    this.tvClientName = tvClientName;
    this.tvEventListTitle = tvEventListTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderAddEditWorkoutHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached for the
    // caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderAddEditWorkoutHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater only uses parent to build layout params. Attaching is done
    // explicitly on the next lines.
    View root = inflater.inflate(R.layout.viewholder_add_edit_workout_header, parent, false);
    // A true attachToParent requires a non-null parent; with null, addView throws
    // NullPointerException after inflation has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child is reported even when the root was already
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ViewholderAddEditWorkoutHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      // Lookups run in field declaration order, and that order decides which id is reported when
      // several are absent. For example, if both etCarb and etFat are missing, etCarb is checked
      // first and becomes the reported id.
      id = R.id.addEditImageCard;
      // findChildViewById returns a generic type, so a view with this id but of another class
      // fails with ClassCastException at this assignment instead of returning null.
      CardView addEditImageCard = ViewBindings.findChildViewById(rootView, id);
      if (addEditImageCard == null) {
        break missingId;
      }

      id = R.id.btnAddImage;
      Button btnAddImage = ViewBindings.findChildViewById(rootView, id);
      if (btnAddImage == null) {
        break missingId;
      }

      id = R.id.btnAddItem;
      Button btnAddItem = ViewBindings.findChildViewById(rootView, id);
      if (btnAddItem == null) {
        break missingId;
      }

      id = R.id.btnCalendar;
      ImageButton btnCalendar = ViewBindings.findChildViewById(rootView, id);
      if (btnCalendar == null) {
        break missingId;
      }

      id = R.id.btnLink;
      ImageButton btnLink = ViewBindings.findChildViewById(rootView, id);
      if (btnLink == null) {
        break missingId;
      }

      id = R.id.btnSuperset;
      Button btnSuperset = ViewBindings.findChildViewById(rootView, id);
      if (btnSuperset == null) {
        break missingId;
      }

      id = R.id.btnSupersetCancel;
      Button btnSupersetCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnSupersetCancel == null) {
        break missingId;
      }

      id = R.id.btnSupersetDone;
      Button btnSupersetDone = ViewBindings.findChildViewById(rootView, id);
      if (btnSupersetDone == null) {
        break missingId;
      }

      id = R.id.clientNameCard;
      CardView clientNameCard = ViewBindings.findChildViewById(rootView, id);
      if (clientNameCard == null) {
        break missingId;
      }

      id = R.id.editEventListCard;
      CardView editEventListCard = ViewBindings.findChildViewById(rootView, id);
      if (editEventListCard == null) {
        break missingId;
      }

      id = R.id.etCalorie;
      TextInputEditText etCalorie = ViewBindings.findChildViewById(rootView, id);
      if (etCalorie == null) {
        break missingId;
      }

      id = R.id.etCarb;
      TextInputEditText etCarb = ViewBindings.findChildViewById(rootView, id);
      if (etCarb == null) {
        break missingId;
      }

      id = R.id.etEventDate;
      TextInputEditText etEventDate = ViewBindings.findChildViewById(rootView, id);
      if (etEventDate == null) {
        break missingId;
      }

      id = R.id.etEventLink;
      TextInputEditText etEventLink = ViewBindings.findChildViewById(rootView, id);
      if (etEventLink == null) {
        break missingId;
      }

      id = R.id.etEventName;
      TextInputEditText etEventName = ViewBindings.findChildViewById(rootView, id);
      if (etEventName == null) {
        break missingId;
      }

      id = R.id.etEventNote;
      TextInputEditText etEventNote = ViewBindings.findChildViewById(rootView, id);
      if (etEventNote == null) {
        break missingId;
      }

      id = R.id.etFat;
      TextInputEditText etFat = ViewBindings.findChildViewById(rootView, id);
      if (etFat == null) {
        break missingId;
      }

      id = R.id.etGoalsView1;
      // Both goals groups must be ConstraintLayout instances; a different view type at these ids
      // throws ClassCastException here rather than the missing-id exception.
      ConstraintLayout etGoalsView1 = ViewBindings.findChildViewById(rootView, id);
      if (etGoalsView1 == null) {
        break missingId;
      }

      id = R.id.etGoalsView2;
      ConstraintLayout etGoalsView2 = ViewBindings.findChildViewById(rootView, id);
      if (etGoalsView2 == null) {
        break missingId;
      }

      id = R.id.etProtein;
      TextInputEditText etProtein = ViewBindings.findChildViewById(rootView, id);
      if (etProtein == null) {
        break missingId;
      }

      id = R.id.etWater;
      TextInputEditText etWater = ViewBindings.findChildViewById(rootView, id);
      if (etWater == null) {
        break missingId;
      }

      id = R.id.eventDateCard;
      CardView eventDateCard = ViewBindings.findChildViewById(rootView, id);
      if (eventDateCard == null) {
        break missingId;
      }

      id = R.id.eventLinkCard;
      CardView eventLinkCard = ViewBindings.findChildViewById(rootView, id);
      if (eventLinkCard == null) {
        break missingId;
      }

      id = R.id.eventNameCard;
      CardView eventNameCard = ViewBindings.findChildViewById(rootView, id);
      if (eventNameCard == null) {
        break missingId;
      }

      id = R.id.eventNoteCard;
      CardView eventNoteCard = ViewBindings.findChildViewById(rootView, id);
      if (eventNoteCard == null) {
        break missingId;
      }

      id = R.id.tvClientName;
      TextView tvClientName = ViewBindings.findChildViewById(rootView, id);
      if (tvClientName == null) {
        break missingId;
      }

      id = R.id.tvEventListTitle;
      TextView tvEventListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEventListTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups succeeded. The root cast throws
      // ClassCastException if the bound view is not a ConstraintLayout.
      return new ViewholderAddEditWorkoutHeaderBinding((ConstraintLayout) rootView,
          addEditImageCard, btnAddImage, btnAddItem, btnCalendar, btnLink, btnSuperset,
          btnSupersetCancel, btnSupersetDone, clientNameCard, editEventListCard, etCalorie, etCarb,
          etEventDate, etEventLink, etEventName, etEventNote, etFat, etGoalsView1, etGoalsView2,
          etProtein, etWater, eventDateCard, eventLinkCard, eventNameCard, eventNoteCard,
          tvClientName, tvEventListTitle);
    }
    // Only the break path reaches this point. id still holds the id assigned just before the
    // failed lookup, and getResourceName turns it into its package:type/entry name for the
    // message. An id with no resource name would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is used so a layout lacking a required child fails at bind time, not
    // later when a field is dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
