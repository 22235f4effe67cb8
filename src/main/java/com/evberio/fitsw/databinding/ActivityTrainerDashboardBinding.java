/*
 * Binds the views of the activity_trainer_dashboard layout to typed fields: buttons for contacting
 * a client, MaterialEditText fields for profile data, a ProfilePictureView, text labels and
 * several containers. Callers inflate the layout through one of the two inflate methods or hand an
 * existing root to bind. Either way, bind runs a fixed sequence of lookups by ID and constructs
 * the object only after all of them succeed. The one field not looked up, conttent, is the root
 * itself, so it and getRoot refer to the same object. A missing view stops binding with a
 * NullPointerException that names the first absent ID in lookup order.
 */
package com.evberio.fitsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.login.widget.ProfilePictureView;
import com.evberio.fitsw.R;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Each public field is final and non-null once construction finishes, so callers can use it
 * without a null check.
 */
public final class ActivityTrainerDashboardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView androidGoals;

  @NonNull
  public final LinearLayout callButtons;

  @NonNull
  public final Button clientEmail;

  @NonNull
  public final Button clientMessage;

  @NonNull
  public final Button clientPhone;

  /**
   * Not a child: bind assigns the root view itself here, so this field is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout conttent;

  @NonNull
  public final MaterialEditText etBio;

  @NonNull
  public final MaterialEditText etCertifications;

  @NonNull
  public final MaterialEditText etDisplayNameUpdate;

  @NonNull
  public final MaterialEditText etEmailUpdate;

  @NonNull
  public final MaterialEditText etPasswordUpdate;

  @NonNull
  public final MaterialEditText etPhoneNumber;

  @NonNull
  public final MaterialEditText etSpecialty;

  /**
   * Obtained through the same ID lookup as the plain Android views.
   */
  @NonNull
  public final ProfilePictureView fbProfilePictureGoals;

  @NonNull
  public final TextView loginEmail;

  @NonNull
  public final ImageView mask;

  @NonNull
  public final LinearLayout passwordEditLl;

  @NonNull
  public final FrameLayout profileFrameGoals;

  @NonNull
  public final LinearLayout profileGoals;

  @NonNull
  public final ImageView profilePicture;

  @NonNull
  public final FrameLayout topLayout;

  @NonNull
  public final TextView trainerId;

  @NonNull
  public final LinearLayout trainerInfoLl;

  @NonNull
  public final TextView tvTrainerChangePw;

  /**
   * Argument order must match the call in bind exactly. Several parameters share a type (seven
   * MaterialEditText, three Button, four LinearLayout), so a swap would still compile but would
   * bind the wrong views.
   */
  private ActivityTrainerDashboardBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView androidGoals, @NonNull LinearLayout callButtons,
      @NonNull Button clientEmail, @NonNull Button clientMessage, @NonNull Button clientPhone,
      @NonNull RelativeLayout conttent, @NonNull MaterialEditText etBio,
      @NonNull MaterialEditText etCertifications, @NonNull MaterialEditText etDisplayNameUpdate,
      @NonNull MaterialEditText etEmailUpdate, @NonNull MaterialEditText etPasswordUpdate,
      @NonNull MaterialEditText etPhoneNumber, @NonNull MaterialEditText etSpecialty,
      @NonNull ProfilePictureView fbProfilePictureGoals, @NonNull TextView loginEmail,
      @NonNull ImageView mask, @NonNull LinearLayout passwordEditLl,
      @NonNull FrameLayout profileFrameGoals, @NonNull LinearLayout profileGoals,
      @NonNull ImageView profilePicture, @NonNull FrameLayout topLayout,
      @NonNull TextView trainerId, @NonNull LinearLayout trainerInfoLl,
      @NonNull TextView tvTrainerChangePw) {
    this.rootView = rootView;
    this.androidGoals = androidGoals;
    this.callButtons = callButtons;
    this.clientEmail = clientEmail;
    this.clientMessage = clientMessage;
    this.clientPhone = clientPhone;
    this.conttent = conttent;
    this.etBio = etBio;
    this.etCertifications = etCertifications;
    this.etDisplayNameUpdate = etDisplayNameUpdate;
    this.etEmailUpdate = etEmailUpdate;
    this.etPasswordUpdate = etPasswordUpdate;
    this.etPhoneNumber = etPhoneNumber;
    this.etSpecialty = etSpecialty;
    this.fbProfilePictureGoals = fbProfilePictureGoals;
    this.loginEmail = loginEmail;
    this.mask = mask;
    this.passwordEditLl = passwordEditLl;
    this.profileFrameGoals = profileFrameGoals;
    this.profileGoals = profileGoals;
    this.profilePicture = profilePicture;
    this.topLayout = topLayout;
    this.trainerId = trainerId;
    this.trainerInfoLl = trainerInfoLl;
    this.tvTrainerChangePw = tvTrainerChangePw;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout passed to bind, which is also the object stored in conttent.
    return rootView;
  }

  @NonNull
  public static ActivityTrainerDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment. The returned root has no parent, and its
    // layout_* attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrainerDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes the inflater return the layout's own root instead of the parent.
    // The parent, when given, is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_trainer_dashboard, parent, false);
    // Attachment happens only after inflation. A true flag with a null parent fails here with
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrainerDashboardBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Lookups run in this fixed order. If several views are absent, only the first one reached is
    // reported, so correcting it may expose the next.
    missingId: {
      // findChildViewById returns the view as whatever type the local variable declares. If a view
      // with this ID exists but has another class, the implicit cast throws ClassCastException
      // instead of reaching the missing-ID path.
      id = R.id.android_goals;
      ImageView androidGoals = ViewBindings.findChildViewById(rootView, id);
      if (androidGoals == null) {
        break missingId;
      }

      id = R.id.call_buttons;
      LinearLayout callButtons = ViewBindings.findChildViewById(rootView, id);
      if (callButtons == null) {
        break missingId;
      }

      id = R.id.client_email;
      Button clientEmail = ViewBindings.findChildViewById(rootView, id);
      if (clientEmail == null) {
        break missingId;
      }

      id = R.id.client_message;
      Button clientMessage = ViewBindings.findChildViewById(rootView, id);
      if (clientMessage == null) {
        break missingId;
      }

      id = R.id.client_phone;
      Button clientPhone = ViewBindings.findChildViewById(rootView, id);
      if (clientPhone == null) {
        break missingId;
      }

      // The root is reused rather than searched for, so id is not updated here. It still holds
      // client_phone, but no break can happen at this step, so that value is never reported.
      RelativeLayout conttent = (RelativeLayout) rootView;

      id = R.id.et_bio;
      MaterialEditText etBio = ViewBindings.findChildViewById(rootView, id);
      if (etBio == null) {
        break missingId;
      }

      id = R.id.et_certifications;
      MaterialEditText etCertifications = ViewBindings.findChildViewById(rootView, id);
      if (etCertifications == null) {
        break missingId;
      }

      id = R.id.et_display_name_update;
      MaterialEditText etDisplayNameUpdate = ViewBindings.findChildViewById(rootView, id);
      if (etDisplayNameUpdate == null) {
        break missingId;
      }

      id = R.id.et_email_update;
      MaterialEditText etEmailUpdate = ViewBindings.findChildViewById(rootView, id);
      if (etEmailUpdate == null) {
        break missingId;
      }

      id = R.id.et_password_update;
      MaterialEditText etPasswordUpdate = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordUpdate == null) {
        break missingId;
      }

      // Most field names turn underscore IDs into camel case (et_bio becomes etBio). This ID and
      // topLayout are already camel case in the layout, so their field names are identical to the
      // IDs.
      id = R.id.etPhoneNumber;
      MaterialEditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.et_specialty;
      MaterialEditText etSpecialty = ViewBindings.findChildViewById(rootView, id);
      if (etSpecialty == null) {
        break missingId;
      }

      // The cast to ProfilePictureView only succeeds if the layout declares that exact view class,
      // or a subclass of it, under this ID.
      id = R.id.fb_profile_picture_goals;
      ProfilePictureView fbProfilePictureGoals = ViewBindings.findChildViewById(rootView, id);
      if (fbProfilePictureGoals == null) {
        break missingId;
      }

      id = R.id.login_email;
      TextView loginEmail = ViewBindings.findChildViewById(rootView, id);
      if (loginEmail == null) {
        break missingId;
      }

      id = R.id.mask;
      ImageView mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.password_edit_ll;
      LinearLayout passwordEditLl = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditLl == null) {
        break missingId;
      }

      id = R.id.profile_frame_goals;
      FrameLayout profileFrameGoals = ViewBindings.findChildViewById(rootView, id);
      if (profileFrameGoals == null) {
        break missingId;
      }

      id = R.id.profile_goals;
      LinearLayout profileGoals = ViewBindings.findChildViewById(rootView, id);
      if (profileGoals == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      ImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      // The same ID name appears in the new-messages layout. Because the lookup is scoped to this
      // rootView, the two bindings cannot pick up each other's view.
      id = R.id.topLayout;
      FrameLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.trainer_id;
      TextView trainerId = ViewBindings.findChildViewById(rootView, id);
      if (trainerId == null) {
        break missingId;
      }

      id = R.id.trainer_info_ll;
      LinearLayout trainerInfoLl = ViewBindings.findChildViewById(rootView, id);
      if (trainerInfoLl == null) {
        break missingId;
      }

      id = R.id.tv_trainer_change_pw;
      TextView tvTrainerChangePw = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainerChangePw == null) {
        break missingId;
      }

      // The root is cast again here even though conttent already holds it. A non-RelativeLayout
      // root would already have failed at the conttent assignment before any later lookup ran.
      return new ActivityTrainerDashboardBinding((RelativeLayout) rootView, androidGoals,
          callButtons, clientEmail, clientMessage, clientPhone, conttent, etBio, etCertifications,
          etDisplayNameUpdate, etEmailUpdate, etPasswordUpdate, etPhoneNumber, etSpecialty,
          fbProfilePictureGoals, loginEmail, mask, passwordEditLl, profileFrameGoals, profileGoals,
          profilePicture, topLayout, trainerId, trainerInfoLl, tvTrainerChangePw);
    }
    // Turns the numeric id left by the failed lookup into its resource name, for example
    // "com.evberio.fitsw:id/mask" if the mask view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
