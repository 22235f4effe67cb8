/*
 * Gives typed access to every view in the activity_update_goal layout and holds an
 * AddClientViewModel for its data-binding expressions. A binding object is made only through the
 * static inflate or bind methods. They pass the layout id to the ViewDataBinding helpers, which
 * find the views and hand them to the constructor, which stores each one in a public final field.
 * Callers read those fields directly, then call setModel once the binding exists. getModel reads
 * back the mModel field that the model setter keeps. The view fields never change after
 * construction, but the model can be swapped at any time.
 */
package com.evberio.fitsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.evberio.fitsw.R;
import com.evberio.fitsw.customview.Spinner2;
import com.evberio.fitsw.viewmodel.validations.AddClientViewModel;
import com.rengwuxian.materialedittext.MaterialEditText;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Abstract because setModel has no body here, so a concrete subclass must supply it. Callers
 * should declare this type and obtain instances only from inflate or bind, never by calling the
 * protected constructor.
 */
public abstract class ActivityUpdateGoalBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView achievementsRecycler;

  @NonNull
  public final FrameLayout activityDataLayout;

  /**
   * Holds the binding object of an included layout, not a View, so its own widgets are reached
   * through this object's fields. Its root view is the one placed in the activity section of this
   * screen.
   */
  @NonNull
  public final LayoutActivitySummaryBinding activitySummaryLayout;

  @NonNull
  public final LinearLayout addClientButtons;

  /**
   * A ConstraintLayout Barrier takes its position from the views it references. Views constrained
   * to it move when those views change size or visibility.
   */
  @NonNull
  public final Barrier barrierContract;

  @NonNull
  public final Barrier barrierOnlineParq;

  @NonNull
  public final FrameLayout bodyFatDataLayout;

  /**
   * The same LayoutStepSummaryBinding type is reused for five sections: body fat, calories, heart
   * rate, steps and weight. Each instance is paired with its own FrameLayout data layout field, so
   * each summary can be filled independently.
   */
  @NonNull
  public final LayoutStepSummaryBinding bodyFatSummaryLayout;

  @NonNull
  public final ImageButton btnAddNote;

  @NonNull
  public final ImageButton btnCollapseAchievements;

  @NonNull
  public final ImageButton btnCollapseBioData;

  @NonNull
  public final ImageButton btnCollapseHealth;

  @NonNull
  public final ImageButton btnCollapseNotes;

  @NonNull
  public final ImageButton btnCollapsePreferences;

  @NonNull
  public final ImageButton btnCollapsePrograms;

  @NonNull
  public final ImageButton btnCollapseTags;

  @NonNull
  public final ImageButton btnCollapseUploads;

  @NonNull
  public final Button btnCreateOnlineParq;

  @NonNull
  public final Button btnHaveClientUpdate;

  @NonNull
  public final Button btnTick;

  @NonNull
  public final ImageButton btnUploadContract;

  @NonNull
  public final ImageButton btnUploadOther;

  @NonNull
  public final Button btnViewAllNotes;

  @NonNull
  public final Button btnViewContract;

  @NonNull
  public final Button btnViewOther;

  @NonNull
  public final LinearLayout callButtons;

  @NonNull
  public final FrameLayout caloriesDataLayout;

  @NonNull
  public final LayoutStepSummaryBinding caloriesSummaryLayout;

  @NonNull
  public final Switch clientAccountSwitch;

  @NonNull
  public final Button clientEmail;

  @NonNull
  public final LinearLayout clientLL;

  @NonNull
  public final TextView clientLastLoginDate;

  @NonNull
  public final Button clientMessage;

  @NonNull
  public final Button clientPhone;

  @NonNull
  public final TextView clientSignUpDate;

  @NonNull
  public final ConstraintLayout clientStatusCL;

  @NonNull
  public final RelativeLayout conttent;

  @NonNull
  public final Switch emailClientSwitch;

  @NonNull
  public final LinearLayout emailPwLayout;

  @NonNull
  public final MaterialEditText etDateOfBirthUpdate;

  @NonNull
  public final MaterialEditText etDislikesUpdate;

  @NonNull
  public final MaterialEditText etDisplayNameUpdate;

  @NonNull
  public final MaterialEditText etEmailUpdate;

  @NonNull
  public final MaterialEditText etGoalsUpdate;

  @NonNull
  public final MaterialEditText etHeight;

  @NonNull
  public final MaterialEditText etInjuriesUpdate;

  @NonNull
  public final MaterialEditText etLikesUpdate;

  @NonNull
  public final MaterialEditText etPasswordUpdate;

  @NonNull
  public final MaterialEditText etPhoneNumber;

  @NonNull
  public final MaterialEditText etWeight;

  /**
   * A ConstraintLayout Group applies one visibility setting to all views it references. Hiding
   * this group hides the whole section at once, which is how a collapse button can toggle it.
   */
  @NonNull
  public final Group groupBioData;

  @NonNull
  public final Group groupNotes;

  @NonNull
  public final Group groupPreferences;

  @NonNull
  public final Group groupTags;

  @NonNull
  public final Group healthDataGroup;

  @NonNull
  public final FrameLayout heartRateDataLayout;

  @NonNull
  public final LayoutStepSummaryBinding heartRateSummaryLayout;

  @NonNull
  public final LinearLayout linearLayoutMeasures;

  @NonNull
  public final RelativeLayout profileFrameGoals;

  @NonNull
  public final LinearLayout profileGoals;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final RecyclerView programsRecycler;

  @NonNull
  public final ProgressBar progressContract;

  @NonNull
  public final ProgressBar progressOther;

  @NonNull
  public final FrameLayout recentNoteCard;

  @NonNull
  public final Spinner sexTypeSpinner;

  @NonNull
  public final Spinner spinnerHeight;

  @NonNull
  public final Spinner spinnerTrainerId;

  @NonNull
  public final Spinner spinnerWeight;

  @NonNull
  public final FrameLayout stepDataLayout;

  @NonNull
  public final LayoutStepSummaryBinding stepSummaryLayout;

  @NonNull
  public final RelativeLayout sugnUPdateLL;

  @NonNull
  public final ConstraintLayout tagAndNotesCL;

  @NonNull
  public final ChipGroup tagChipGroup;

  @NonNull
  public final Spinner2 tagSpinner;

  /**
   * Another nested binding, of type AdapterClientNoteBinding, used outside any adapter. It shows a
   * single note directly inside this screen's layout.
   */
  @NonNull
  public final AdapterClientNoteBinding topClientNote;

  @NonNull
  public final FrameLayout topLayout;

  @NonNull
  public final TextView tvBioDataTitle;

  @NonNull
  public final TextView tvClientAccount;

  @NonNull
  public final TextView tvClientAchievementsTitle;

  @NonNull
  public final TextView tvClientChangePw;

  @NonNull
  public final TextView tvClientProgramTitle;

  @NonNull
  public final TextView tvContractLabel;

  @NonNull
  public final TextView tvEmailClient;

  @NonNull
  public final TextView tvHealthDataTitle;

  @NonNull
  public final TextView tvHintTag;

  @NonNull
  public final TextView tvMostRecentLabel;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvNotesTitle;

  @NonNull
  public final TextView tvOnlineParqLabel;

  @NonNull
  public final TextView tvOtherDocLabel;

  @NonNull
  public final TextView tvPreferencesTitle;

  @NonNull
  public final TextView tvSexUpdate;

  @NonNull
  public final TextView tvTagsTitle;

  @NonNull
  public final TextView tvUploadsTitle;

  @NonNull
  public final TextView tvViewAllPrograms;

  @NonNull
  public final ConstraintLayout uploadsCL;

  @NonNull
  public final FrameLayout weightDataLayout;

  @NonNull
  public final LayoutStepSummaryBinding weightSummaryLayout;

  @NonNull
  public final LinearLayout welcomeEmail;

  @Bindable
  protected AddClientViewModel mModel;

  /**
   * Receives every view and nested binding already found in the inflated hierarchy, in the fixed
   * parameter order the binding helpers use. _bindingComponent, _root and _localFieldCount go to
   * ViewDataBinding, where _localFieldCount sizes the table of observable fields the binding
   * listens to. A change to the layout's ids or view types must be matched here, in the field list
   * and in the parameter order.
   */
  protected ActivityUpdateGoalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView achievementsRecycler, FrameLayout activityDataLayout,
      LayoutActivitySummaryBinding activitySummaryLayout, LinearLayout addClientButtons,
      Barrier barrierContract, Barrier barrierOnlineParq, FrameLayout bodyFatDataLayout,
      LayoutStepSummaryBinding bodyFatSummaryLayout, ImageButton btnAddNote,
      ImageButton btnCollapseAchievements, ImageButton btnCollapseBioData,
      ImageButton btnCollapseHealth, ImageButton btnCollapseNotes,
      ImageButton btnCollapsePreferences, ImageButton btnCollapsePrograms,
      ImageButton btnCollapseTags, ImageButton btnCollapseUploads, Button btnCreateOnlineParq,
      Button btnHaveClientUpdate, Button btnTick, ImageButton btnUploadContract,
      ImageButton btnUploadOther, Button btnViewAllNotes, Button btnViewContract,
      Button btnViewOther, LinearLayout callButtons, FrameLayout caloriesDataLayout,
      LayoutStepSummaryBinding caloriesSummaryLayout, Switch clientAccountSwitch, Button clientEmail,
      LinearLayout clientLL, TextView clientLastLoginDate, Button clientMessage, Button clientPhone,
      TextView clientSignUpDate, ConstraintLayout clientStatusCL, RelativeLayout conttent,
      Switch emailClientSwitch, LinearLayout emailPwLayout, MaterialEditText etDateOfBirthUpdate,
      MaterialEditText etDislikesUpdate, MaterialEditText etDisplayNameUpdate,
      MaterialEditText etEmailUpdate, MaterialEditText etGoalsUpdate, MaterialEditText etHeight,
      MaterialEditText etInjuriesUpdate, MaterialEditText etLikesUpdate,
      MaterialEditText etPasswordUpdate, MaterialEditText etPhoneNumber, MaterialEditText etWeight,
      Group groupBioData, Group groupNotes, Group groupPreferences, Group groupTags,
      Group healthDataGroup, FrameLayout heartRateDataLayout,
      LayoutStepSummaryBinding heartRateSummaryLayout, LinearLayout linearLayoutMeasures,
      RelativeLayout profileFrameGoals, LinearLayout profileGoals, CircleImageView profileImage,
      RecyclerView programsRecycler, ProgressBar progressContract, ProgressBar progressOther,
      FrameLayout recentNoteCard, Spinner sexTypeSpinner, Spinner spinnerHeight,
      Spinner spinnerTrainerId, Spinner spinnerWeight, FrameLayout stepDataLayout,
      LayoutStepSummaryBinding stepSummaryLayout, RelativeLayout sugnUPdateLL,
      ConstraintLayout tagAndNotesCL, ChipGroup tagChipGroup, Spinner2 tagSpinner,
      AdapterClientNoteBinding topClientNote, FrameLayout topLayout, TextView tvBioDataTitle,
      TextView tvClientAccount, TextView tvClientAchievementsTitle, TextView tvClientChangePw,
      TextView tvClientProgramTitle, TextView tvContractLabel, TextView tvEmailClient,
      TextView tvHealthDataTitle, TextView tvHintTag, TextView tvMostRecentLabel, TextView tvNoData,
      TextView tvNotesTitle, TextView tvOnlineParqLabel, TextView tvOtherDocLabel,
      TextView tvPreferencesTitle, TextView tvSexUpdate, TextView tvTagsTitle,
      TextView tvUploadsTitle, TextView tvViewAllPrograms, ConstraintLayout uploadsCL,
      FrameLayout weightDataLayout, LayoutStepSummaryBinding weightSummaryLayout,
      LinearLayout welcomeEmail) {
    // The ViewDataBinding state must be set up first, before the fields are filled in. Nothing
    // here reads them, so assigning the fields afterwards is enough.
    super(_bindingComponent, _root, _localFieldCount);
    // Each parameter is stored in a final field exactly once, with no null check. The @NonNull
    // promise on each field relies on the caller passing a view for every id the layout declares.
    this.achievementsRecycler = achievementsRecycler;
    this.activityDataLayout = activityDataLayout;
    this.activitySummaryLayout = activitySummaryLayout;
    this.addClientButtons = addClientButtons;
    this.barrierContract = barrierContract;
    this.barrierOnlineParq = barrierOnlineParq;
    this.bodyFatDataLayout = bodyFatDataLayout;
    this.bodyFatSummaryLayout = bodyFatSummaryLayout;
    this.btnAddNote = btnAddNote;
    this.btnCollapseAchievements = btnCollapseAchievements;
    this.btnCollapseBioData = btnCollapseBioData;
    this.btnCollapseHealth = btnCollapseHealth;
    this.btnCollapseNotes = btnCollapseNotes;
    this.btnCollapsePreferences = btnCollapsePreferences;
    this.btnCollapsePrograms = btnCollapsePrograms;
    this.btnCollapseTags = btnCollapseTags;
    this.btnCollapseUploads = btnCollapseUploads;
    this.btnCreateOnlineParq = btnCreateOnlineParq;
    this.btnHaveClientUpdate = btnHaveClientUpdate;
    this.btnTick = btnTick;
    this.btnUploadContract = btnUploadContract;
    this.btnUploadOther = btnUploadOther;
    this.btnViewAllNotes = btnViewAllNotes;
    this.btnViewContract = btnViewContract;
    this.btnViewOther = btnViewOther;
    this.callButtons = callButtons;
    this.caloriesDataLayout = caloriesDataLayout;
    this.caloriesSummaryLayout = caloriesSummaryLayout;
    this.clientAccountSwitch = clientAccountSwitch;
    this.clientEmail = clientEmail;
    this.clientLL = clientLL;
    this.clientLastLoginDate = clientLastLoginDate;
    this.clientMessage = clientMessage;
    this.clientPhone = clientPhone;
    this.clientSignUpDate = clientSignUpDate;
    this.clientStatusCL = clientStatusCL;
    this.conttent = conttent;
    this.emailClientSwitch = emailClientSwitch;
    this.emailPwLayout = emailPwLayout;
    this.etDateOfBirthUpdate = etDateOfBirthUpdate;
    this.etDislikesUpdate = etDislikesUpdate;
    this.etDisplayNameUpdate = etDisplayNameUpdate;
    this.etEmailUpdate = etEmailUpdate;
    this.etGoalsUpdate = etGoalsUpdate;
    this.etHeight = etHeight;
    this.etInjuriesUpdate = etInjuriesUpdate;
    this.etLikesUpdate = etLikesUpdate;
    this.etPasswordUpdate = etPasswordUpdate;
    this.etPhoneNumber = etPhoneNumber;
    this.etWeight = etWeight;
    this.groupBioData = groupBioData;
    this.groupNotes = groupNotes;
    this.groupPreferences = groupPreferences;
    this.groupTags = groupTags;
    this.healthDataGroup = healthDataGroup;
    this.heartRateDataLayout = heartRateDataLayout;
    this.heartRateSummaryLayout = heartRateSummaryLayout;
    this.linearLayoutMeasures = linearLayoutMeasures;
    this.profileFrameGoals = profileFrameGoals;
    this.profileGoals = profileGoals;
    this.profileImage = profileImage;
    this.programsRecycler = programsRecycler;
    this.progressContract = progressContract;
    this.progressOther = progressOther;
    this.recentNoteCard = recentNoteCard;
    this.sexTypeSpinner = sexTypeSpinner;
    this.spinnerHeight = spinnerHeight;
    this.spinnerTrainerId = spinnerTrainerId;
    this.spinnerWeight = spinnerWeight;
    this.stepDataLayout = stepDataLayout;
    this.stepSummaryLayout = stepSummaryLayout;
    this.sugnUPdateLL = sugnUPdateLL;
    this.tagAndNotesCL = tagAndNotesCL;
    this.tagChipGroup = tagChipGroup;
    this.tagSpinner = tagSpinner;
    this.topClientNote = topClientNote;
    this.topLayout = topLayout;
    this.tvBioDataTitle = tvBioDataTitle;
    this.tvClientAccount = tvClientAccount;
    this.tvClientAchievementsTitle = tvClientAchievementsTitle;
    this.tvClientChangePw = tvClientChangePw;
    this.tvClientProgramTitle = tvClientProgramTitle;
    this.tvContractLabel = tvContractLabel;
    this.tvEmailClient = tvEmailClient;
    this.tvHealthDataTitle = tvHealthDataTitle;
    this.tvHintTag = tvHintTag;
    this.tvMostRecentLabel = tvMostRecentLabel;
    this.tvNoData = tvNoData;
    this.tvNotesTitle = tvNotesTitle;
    this.tvOnlineParqLabel = tvOnlineParqLabel;
    this.tvOtherDocLabel = tvOtherDocLabel;
    this.tvPreferencesTitle = tvPreferencesTitle;
    this.tvSexUpdate = tvSexUpdate;
    this.tvTagsTitle = tvTagsTitle;
    this.tvUploadsTitle = tvUploadsTitle;
    this.tvViewAllPrograms = tvViewAllPrograms;
    this.uploadsCL = uploadsCL;
    this.weightDataLayout = weightDataLayout;
    this.weightSummaryLayout = weightSummaryLayout;
    this.welcomeEmail = welcomeEmail;
  }

  /**
   * Replaces the model that the layout's binding expressions read, and accepts null. The body
   * lives in the concrete subclass, so what happens to bound views on null is decided there.
   */
  public abstract void setModel(@Nullable AddClientViewModel model);

  /**
   * Returns whatever model was last stored in mModel. This is null before any model has been set,
   * or after null was passed to setModel.
   */
  @Nullable
  public AddClientViewModel getModel() {
    return mModel;
  }

  /**
   * Inflates the layout and builds its binding in one step. When attachToRoot is true, the new
   * hierarchy is added to root. When it is false, root, if given, only supplies layout parameters,
   * and the caller must add getRoot() to a parent itself.
   */
  @NonNull
  public static ActivityUpdateGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent from DataBindingUtil. That component is null
    // unless the app has installed one, and it decides which custom binding adapters apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityUpdateGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_update_goal with the given root and attach flag
    // and builds the binding object from it. The component parameter is typed as Object and
    // forwarded unchanged. This keeps the signature free of the DataBindingComponent type while
    // the binding layer still receives the component.
    return ViewDataBinding.<ActivityUpdateGoalBinding>inflateInternal(inflater, R.layout.activity_update_goal, root, attachToRoot, component);
  }

  /**
   * Convenience form for a hierarchy that is not attached to anything yet, such as the content of
   * an Activity. The caller must attach getRoot() afterwards, for example by passing it to
   * setContentView.
   */
  @NonNull
  public static ActivityUpdateGoalBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, as the three-argument inflate does.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityUpdateGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null as root and false as attachToRoot means the views are inflated without a
    // parent. Layout parameters declared on the layout's root element are therefore not resolved
    // against a container, so the caller must place getRoot() itself.
    return ViewDataBinding.<ActivityUpdateGoalBinding>inflateInternal(inflater, R.layout.activity_update_goal, null, false, component);
  }

  /**
   * Wraps a view that has already been inflated instead of inflating a new one. The view must be
   * the root inflated from activity_update_goal, because the layout id passed on is fixed to that
   * resource.
   */
  public static ActivityUpdateGoalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ActivityUpdateGoalBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's static bind, called with this layout id, builds or reuses the binding for
    // the view. The cast then narrows the result to this class. Passing a root view from a
    // different binding layout does not produce an instance of this class.
    return (ActivityUpdateGoalBinding)bind(component, view, R.layout.activity_update_goal);
  }
}
