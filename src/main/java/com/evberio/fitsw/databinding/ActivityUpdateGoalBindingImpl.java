/*
 * Connects the update layout to an AddClientViewModel in both directions for two text fields, the
 * email field and the password field. Every other view is only looked up and handed to the
 * superclass. A mask of dirty flags records what changed: bit 0x1 for the email LiveData, 0x2 for
 * the password LiveData, 0x4 for a new model and 0x8 for a full refresh. Setters and change
 * callbacks set bits and request a rebind, and executeBindings later takes and clears the mask
 * under the lock and pushes only the affected values into the views. Text typed by the user goes
 * the other way through two InverseBindingListener instances, which write the field's text back
 * into the matching MutableLiveData.
 */
package com.evberio.fitsw.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evberio.fitsw.R;
import com.evberio.fitsw.viewmodel.validations.AddClientViewModel;

/**
 * Only etEmailUpdate and etPasswordUpdate carry bound values. The other views are passed to the
 * superclass as plain references and never updated here.
 */
public class ActivityUpdateGoalBindingImpl extends ActivityUpdateGoalBinding {

    /**
     * Stays null, so mapBindings finds no included layouts through this table. The included
     * toolbar, note and summary layouts are bound by hand from their slots in the bindings array
     * instead.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array that mapBindings fills. Slots 12 through
     * 100 come from this table, while slots 0 to 11 are located through binding tags in the
     * layout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @Nullable
    private final com.evberio.fitsw.databinding.LayoutBaseToolbarBinding mboundView1;
    // variables
    private long mDirtyFlags = -1L;
    // listeners
    private InverseBindingListener etEmailUpdateandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the email field's text changes. The current text is read first and then stored
        // in model.editTextEmail with setValue, which reaches onFieldChange and marks bit 0x1
        // dirty.
        @Override
        public void onChange() {
            // Inverse of model.editTextEmail.get()
            // is model.editTextEmail.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etEmailUpdate);
            // localize variables for thread safety
            // model
            AddClientViewModel model = mModel;
            // model.editTextEmail
            androidx.lifecycle.MutableLiveData<String> modelEditTextEmail =
                    null;
            // model != null
            boolean modelJavaLangObjectNull =
                    false;
            // model.editTextEmail != null
            boolean modelEditTextEmailJavaLangObjectNull1 =
                    false;

            // Reading mModel once into a local keeps both null checks and the write on the same
            // model, even if setModel replaces it in between.
            modelJavaLangObjectNull = (model) != (null);
            // With no model set yet, the typed text is dropped and nothing is stored.
            if (modelJavaLangObjectNull) {

                modelEditTextEmail = model.getEditTextEmail();

                // A model whose getEditTextEmail returns null also drops the edit instead of
                // throwing.
                modelEditTextEmailJavaLangObjectNull1 = (modelEditTextEmail) != (null);
                if (modelEditTextEmailJavaLangObjectNull1) {

                    // LiveData.setValue must be called on the main thread, which is where TextView
                    // text watchers are called.
                    modelEditTextEmail.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Mirrors the email listener for etPasswordUpdate and model.editTextPassword. A stored value
     * leads to dirty bit 0x2 and a rebind.
     */
    private InverseBindingListener etPasswordUpdateandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.editTextPassword.get()
            // is model.editTextPassword.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etPasswordUpdate);
            // localize variables for thread safety
            // model
            AddClientViewModel model =
                    mModel;
            // model != null
            boolean modelJavaLangObjectNull =
                    false;
            // model.editTextPassword
            androidx.lifecycle.MutableLiveData<String> modelEditTextPassword =
                    null;
            // model.editTextPassword != null
            boolean modelEditTextPasswordJavaLangObjectNull1 =
                    false;

            // As with email, a missing model or a null editTextPassword leaves the typed text
            // unstored.
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                modelEditTextPassword = model.getEditTextPassword();

                modelEditTextPasswordJavaLangObjectNull1 = (modelEditTextPassword) != (null);
                if (modelEditTextPasswordJavaLangObjectNull1) {

                    // Storing the value leads to a rebind that passes this same string back to
                    // setText on etPasswordUpdate.
                    modelEditTextPassword.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    static {
        sIncludes = null;
        // The slot numbers here must match the indices the constructor reads from bindings.
        // Changing one side alone hands the superclass the wrong view or null.
        sViewsWithIds = new SparseIntArray();
        // Slot 12 is later bound as an AdapterClientNoteBinding and slots 13 to 18 as summary
        // layout bindings, rather than being cast to plain views.
        sViewsWithIds.put(R.id.topClientNote, 12);
        sViewsWithIds.put(R.id.stepSummaryLayout, 13);
        sViewsWithIds.put(R.id.activitySummaryLayout, 14);
        sViewsWithIds.put(R.id.caloriesSummaryLayout, 15);
        sViewsWithIds.put(R.id.heartRateSummaryLayout, 16);
        sViewsWithIds.put(R.id.weightSummaryLayout, 17);
        sViewsWithIds.put(R.id.bodyFatSummaryLayout, 18);
        sViewsWithIds.put(R.id.profile_goals, 19);
        sViewsWithIds.put(R.id.profile_frame_goals, 20);
        sViewsWithIds.put(R.id.profile_image, 21);
        sViewsWithIds.put(R.id.add_client_buttons, 22);
        sViewsWithIds.put(R.id.tv_client_account, 23);
        sViewsWithIds.put(R.id.clientAccountSwitch, 24);
        sViewsWithIds.put(R.id.welcome_email, 25);
        sViewsWithIds.put(R.id.tv_email_client, 26);
        sViewsWithIds.put(R.id.emailClientSwitch, 27);
        sViewsWithIds.put(R.id.call_buttons, 28);
        sViewsWithIds.put(R.id.client_message, 29);
        sViewsWithIds.put(R.id.client_email, 30);
        sViewsWithIds.put(R.id.client_phone, 31);
        sViewsWithIds.put(R.id.sugnUPdateLL, 32);
        sViewsWithIds.put(R.id.clientLL, 33);
        sViewsWithIds.put(R.id.client_sign_up_date, 34);
        sViewsWithIds.put(R.id.client_last_login_date, 35);
        sViewsWithIds.put(R.id.email_pw_layout, 36);
        sViewsWithIds.put(R.id.tvClientChangePw, 37);
        sViewsWithIds.put(R.id.et_display_name_update, 38);
        sViewsWithIds.put(R.id.etPhoneNumber, 39);
        sViewsWithIds.put(R.id.tagAndNotesCL, 40);
        sViewsWithIds.put(R.id.tvPreferencesTitle, 41);
        sViewsWithIds.put(R.id.btnCollapsePreferences, 42);
        sViewsWithIds.put(R.id.et_goals_update, 43);
        sViewsWithIds.put(R.id.et_likes_update, 44);
        sViewsWithIds.put(R.id.et_dislikes_update, 45);
        sViewsWithIds.put(R.id.et_injuries_update, 46);
        sViewsWithIds.put(R.id.groupPreferences, 47);
        sViewsWithIds.put(R.id.tvBioDataTitle, 48);
        sViewsWithIds.put(R.id.btnCollapseBioData, 49);
        sViewsWithIds.put(R.id.etDateOfBirthUpdate, 50);
        sViewsWithIds.put(R.id.tvSexUpdate, 51);
        sViewsWithIds.put(R.id.sexTypeSpinner, 52);
        sViewsWithIds.put(R.id.linear_layout_Measures, 53);
        sViewsWithIds.put(R.id.et_height, 54);
        sViewsWithIds.put(R.id.spinner_height, 55);
        sViewsWithIds.put(R.id.et_weight, 56);
        sViewsWithIds.put(R.id.spinner_weight, 57);
        sViewsWithIds.put(R.id.groupBioData, 58);
        sViewsWithIds.put(R.id.tvTagsTitle, 59);
        sViewsWithIds.put(R.id.btnCollapseTags, 60);
        sViewsWithIds.put(R.id.groupTags, 61);
        sViewsWithIds.put(R.id.tagSpinner, 62);
        sViewsWithIds.put(R.id.tagChipGroup, 63);
        sViewsWithIds.put(R.id.tvHintTag, 64);
        sViewsWithIds.put(R.id.tvClientProgramTitle, 65);
        sViewsWithIds.put(R.id.btnCollapsePrograms, 66);
        sViewsWithIds.put(R.id.programsRecycler, 67);
        sViewsWithIds.put(R.id.tvViewAllPrograms, 68);
        sViewsWithIds.put(R.id.tvNotesTitle, 69);
        sViewsWithIds.put(R.id.btnCollapseNotes, 70);
        sViewsWithIds.put(R.id.groupNotes, 71);
        sViewsWithIds.put(R.id.tvMostRecentLabel, 72);
        sViewsWithIds.put(R.id.btnViewAllNotes, 73);
        sViewsWithIds.put(R.id.btnAddNote, 74);
        sViewsWithIds.put(R.id.tvUploadsTitle, 75);
        sViewsWithIds.put(R.id.btnCollapseUploads, 76);
        sViewsWithIds.put(R.id.uploadsCL, 77);
        sViewsWithIds.put(R.id.tvOnlineParqLabel, 78);
        sViewsWithIds.put(R.id.btnCreateOnlineParq, 79);
        sViewsWithIds.put(R.id.btnHaveClientUpdate, 80);
        sViewsWithIds.put(R.id.barrierOnlineParq, 81);
        sViewsWithIds.put(R.id.tvContractLabel, 82);
        sViewsWithIds.put(R.id.btnUploadContract, 83);
        sViewsWithIds.put(R.id.progressContract, 84);
        sViewsWithIds.put(R.id.btnViewContract, 85);
        sViewsWithIds.put(R.id.barrierContract, 86);
        sViewsWithIds.put(R.id.tvOtherDocLabel, 87);
        sViewsWithIds.put(R.id.btnUploadOther, 88);
        sViewsWithIds.put(R.id.progressOther, 89);
        sViewsWithIds.put(R.id.btnViewOther, 90);
        sViewsWithIds.put(R.id.clientStatusCL, 91);
        sViewsWithIds.put(R.id.tvHealthDataTitle, 92);
        sViewsWithIds.put(R.id.btnCollapseHealth, 93);
        sViewsWithIds.put(R.id.healthDataGroup, 94);
        sViewsWithIds.put(R.id.tvNoData, 95);
        sViewsWithIds.put(R.id.tvClientAchievementsTitle, 96);
        sViewsWithIds.put(R.id.btnCollapseAchievements, 97);
        sViewsWithIds.put(R.id.achievementsRecycler, 98);
        sViewsWithIds.put(R.id.spinner_trainer_id, 99);
        sViewsWithIds.put(R.id.btnTick, 100);
    }

    /**
     * mapBindings walks the view tree under root into an array of 101 slots, indices 0 to 100,
     * using sViewsWithIds. The private constructor then takes the views out of that array.
     */
    public ActivityUpdateGoalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 101 must exceed the highest slot used, which is 100 for btnTick. Otherwise
        // mapBindings would have no room for that view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 101, sIncludes, sViewsWithIds));
    }

    private ActivityUpdateGoalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 tells the superclass how many observable local fields this binding tracks,
        // matching local ids 0 (email) and 1 (password) used by updateLiveDataRegistration and
        // onFieldChange. Each included layout slot is bound only when its view was found;
        // otherwise null is passed for that binding.
        super(bindingComponent, root, 2
                , (androidx.recyclerview.widget.RecyclerView) bindings[98]
                , (android.widget.FrameLayout) bindings[6]
                , bindings[14] != null ? com.evberio.fitsw.databinding.LayoutActivitySummaryBinding.bind((android.view.View) bindings[14]) : null
                , (android.widget.LinearLayout) bindings[22]
                , (androidx.constraintlayout.widget.Barrier) bindings[86]
                , (androidx.constraintlayout.widget.Barrier) bindings[81]
                , (android.widget.FrameLayout) bindings[10]
                , bindings[18] != null ? com.evberio.fitsw.databinding.LayoutStepSummaryBinding.bind((android.view.View) bindings[18]) : null
                , (android.widget.ImageButton) bindings[74]
                , (android.widget.ImageButton) bindings[97]
                , (android.widget.ImageButton) bindings[49]
                , (android.widget.ImageButton) bindings[93]
                , (android.widget.ImageButton) bindings[70]
                , (android.widget.ImageButton) bindings[42]
                , (android.widget.ImageButton) bindings[66]
                , (android.widget.ImageButton) bindings[60]
                , (android.widget.ImageButton) bindings[76]
                , (android.widget.Button) bindings[79]
                , (android.widget.Button) bindings[80]
                , (android.widget.Button) bindings[100]
                , (android.widget.ImageButton) bindings[83]
                , (android.widget.ImageButton) bindings[88]
                , (android.widget.Button) bindings[73]
                , (android.widget.Button) bindings[85]
                , (android.widget.Button) bindings[90]
                , (android.widget.LinearLayout) bindings[28]
                , (android.widget.FrameLayout) bindings[7]
                , bindings[15] != null ? com.evberio.fitsw.databinding.LayoutStepSummaryBinding.bind((android.view.View) bindings[15]) : null
                , (android.widget.Switch) bindings[24]
                , (android.widget.Button) bindings[30]
                , (android.widget.LinearLayout) bindings[33]
                , (android.widget.TextView) bindings[35]
                , (android.widget.Button) bindings[29]
                , (android.widget.Button) bindings[31]
                , (android.widget.TextView) bindings[34]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[91]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.Switch) bindings[27]
                , (android.widget.LinearLayout) bindings[36]
                , (com.rengwuxian.materialedittext.MaterialEditText) bindings[50]
                , (com.rengwuxian.materialedittext.MaterialEditText) bindings[45]
                , (com.rengwuxian.materialedittext.MaterialEditText) bindings[38]
                , (com.rengwuxian.materialedittext.MaterialEditText) bindings[2]
                , (com.rengwuxian.materialedittext.MaterialEditText) bindings[43]
                , (com.rengwuxian.materialedittext.MaterialEditText) bindings[54]
                , (com.rengwuxian.materialedittext.MaterialEditText) bindings[46]
                , (com.rengwuxian.materialedittext.MaterialEditText) bindings[44]
                , (com.rengwuxian.materialedittext.MaterialEditText) bindings[3]
                , (com.rengwuxian.materialedittext.MaterialEditText) bindings[39]
                , (com.rengwuxian.materialedittext.MaterialEditText) bindings[56]
                , (androidx.constraintlayout.widget.Group) bindings[58]
                , (androidx.constraintlayout.widget.Group) bindings[71]
                , (androidx.constraintlayout.widget.Group) bindings[47]
                , (androidx.constraintlayout.widget.Group) bindings[61]
                , (androidx.constraintlayout.widget.Group) bindings[94]
                , (android.widget.FrameLayout) bindings[8]
                , bindings[16] != null ? com.evberio.fitsw.databinding.LayoutStepSummaryBinding.bind((android.view.View) bindings[16]) : null
                , (android.widget.LinearLayout) bindings[53]
                , (android.widget.RelativeLayout) bindings[20]
                , (android.widget.LinearLayout) bindings[19]
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[21]
                , (androidx.recyclerview.widget.RecyclerView) bindings[67]
                , (android.widget.ProgressBar) bindings[84]
                , (android.widget.ProgressBar) bindings[89]
                , (android.widget.FrameLayout) bindings[4]
                , (android.widget.Spinner) bindings[52]
                , (android.widget.Spinner) bindings[55]
                , (android.widget.Spinner) bindings[99]
                , (android.widget.Spinner) bindings[57]
                , (android.widget.FrameLayout) bindings[5]
                , bindings[13] != null ? com.evberio.fitsw.databinding.LayoutStepSummaryBinding.bind((android.view.View) bindings[13]) : null
                , (android.widget.RelativeLayout) bindings[32]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
                , (com.google.android.material.chip.ChipGroup) bindings[63]
                , (com.evberio.fitsw.customview.Spinner2) bindings[62]
                , bindings[12] != null ? com.evberio.fitsw.databinding.AdapterClientNoteBinding.bind((android.view.View) bindings[12]) : null
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.TextView) bindings[48]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[96]
                , (android.widget.TextView) bindings[37]
                , (android.widget.TextView) bindings[65]
                , (android.widget.TextView) bindings[82]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[92]
                , (android.widget.TextView) bindings[64]
                , (android.widget.TextView) bindings[72]
                , (android.widget.TextView) bindings[95]
                , (android.widget.TextView) bindings[69]
                , (android.widget.TextView) bindings[78]
                , (android.widget.TextView) bindings[87]
                , (android.widget.TextView) bindings[41]
                , (android.widget.TextView) bindings[51]
                , (android.widget.TextView) bindings[59]
                , (android.widget.TextView) bindings[75]
                , (android.widget.TextView) bindings[68]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[77]
                , (android.widget.FrameLayout) bindings[9]
                , bindings[17] != null ? com.evberio.fitsw.databinding.LayoutStepSummaryBinding.bind((android.view.View) bindings[17]) : null
                , (android.widget.LinearLayout) bindings[25]
                );
        // Clearing the tag that mapBindings used to find each of these views returns the tag to
        // ordinary use once the mapping is done.
        this.activityDataLayout.setTag(null);
        this.bodyFatDataLayout.setTag(null);
        this.caloriesDataLayout.setTag(null);
        this.conttent.setTag(null);
        this.etEmailUpdate.setTag(null);
        this.etPasswordUpdate.setTag(null);
        this.heartRateDataLayout.setTag(null);
        // Slot 11 holds the included toolbar, kept here as a private binding. If that view is
        // absent, mboundView1 stays null.
        this.mboundView1 = (bindings[11] != null) ? com.evberio.fitsw.databinding.LayoutBaseToolbarBinding.bind((android.view.View)bindings[11]) : null;
        this.recentNoteCard.setTag(null);
        this.stepDataLayout.setTag(null);
        this.topLayout.setTag(null);
        this.weightDataLayout.setTag(null);
        // Links root to this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // Starting with a full invalidation makes the first executeBindings read both LiveData
        // values and attach both text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assignment rather than OR replaces any pending bits with 0x8 alone. That is enough
        // because 0x8 is part of both masks 0xd and 0xe, so both fields are reread, and it is also
        // the only bit that installs the text watchers.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // Schedules executeBindings to run later instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do. The mask is zero only after
            // a pass has taken it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The result tells the caller whether the variable id belongs to this layout.
        boolean variableSet = true;
        // 3 is the id of the "model" variable
        if (3 == variableId) {
            // Id 3 is the only variable this layout accepts. A value that is not an
            // AddClientViewModel fails this cast with a ClassCastException.
            setModel((com.evberio.fitsw.viewmodel.validations.AddClientViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.evberio.fitsw.viewmodel.validations.AddClientViewModel Model) {
        // mModel is written outside the lock. executeBindings reads it once into a local, so a
        // single pass always works with one model.
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x4 is in both masks 0xd and 0xe. A new model therefore rereads both values and
            // moves both LiveData registrations to the new model, but does not reinstall the
            // watchers, which needs 0x8.
            mDirtyFlags |= 0x4L;
        }
        // Uses the same id 3 as setVariable, so listeners on this binding learn that the model
        // variable changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for email and 1 for
        // password. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                // The unchecked cast holds because slot 0 is only ever registered with the email
                // LiveData.
                return onChangeModelEditTextEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelEditTextPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelEditTextEmail(androidx.lifecycle.MutableLiveData<java.lang.String> ModelEditTextEmail, int fieldId) {
        // A LiveData change arrives with fieldId BR._all, so every email update sets bit 0x1.
        // Returning true tells the superclass to request a rebind.
        if (fieldId == com.evberio.fitsw.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelEditTextPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ModelEditTextPassword, int fieldId) {
        // Same rule as for email, but the password LiveData sets bit 0x2.
        if (fieldId == com.evberio.fitsw.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the mask and zeroing it in one synchronized block means a change that arrives
        // while views are being updated sets fresh bits and gets its own pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evberio.fitsw.viewmodel.validations.AddClientViewModel Model = mModel;
        java.lang.String modelEditTextEmailGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> ModelEditTextPassword = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> ModelEditTextEmail = null;
        java.lang.String modelEditTextPasswordGet = null;

        // 0xf covers all four bits, so with an empty mask no LiveData is read or re-registered.
        if ((dirtyFlags & 0xfL) != 0) {

            // For example, a mask of 0x2 (only password changed) gives 0x2 & 0xd = 0, which skips
            // this block, while 0x2 & 0xe = 0x2 runs the password block. A mask of 0x4 or 0x8 runs
            // both blocks.
            if ((dirtyFlags & 0xdL) != 0) {

                if (Model != null) {
                    // read model.editTextEmail
                    ModelEditTextEmail = Model.getEditTextEmail();
                }
                // Registering even when the value is null lets the superclass drop its observer on
                // a previous model's LiveData. With a LiveData, it is observed under local id 0,
                // so later changes reach onFieldChange.
                updateLiveDataRegistration(0, ModelEditTextEmail);

                // A null model, a null LiveData or a LiveData with no value yet leaves the string
                // null, and null is then passed to setText.
                if (ModelEditTextEmail != null) {
                    // read model.editTextEmail.get()
                    modelEditTextEmailGet = ModelEditTextEmail.getValue();
                }
            }
            // 0xe is 0x2, 0x4 and 0x8 combined, so only the password LiveData, a new model or a
            // full refresh lead to a reread here.
            if ((dirtyFlags & 0xeL) != 0) {

                if (Model != null) {
                    // read model.editTextPassword
                    ModelEditTextPassword = Model.getEditTextPassword();
                }
                // Same registration rule as for email, under local id 1.
                updateLiveDataRegistration(1, ModelEditTextPassword);

                if (ModelEditTextPassword != null) {
                    // read model.editTextPassword.get()
                    modelEditTextPasswordGet = ModelEditTextPassword.getValue();
                }
            }
        }
        // Reuses mask 0xd, so setText runs only when modelEditTextEmailGet was computed above.
        // Outside that case the null default would wipe the field.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etEmailUpdate, modelEditTextEmailGet);
        }
        // Only a full invalidation installs the watchers, so they are attached at construction and
        // again after each invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {

            // The three null callbacks leave the inverse listener as the only receiver of text
            // changes. That listener is what carries typed text back into the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etEmailUpdate, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etEmailUpdateandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPasswordUpdate, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPasswordUpdateandroidTextAttrChanged);
        }
        // Like the email branch, the password text is pushed only when bit 0x2, 0x4 or 0x8 is set.
        if ((dirtyFlags & 0xeL) != 0) {

            // When the change came from typing, this writes back the same string the user just
            // entered through etPasswordUpdateandroidTextAttrChanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPasswordUpdate, modelEditTextPasswordGet);
        }
    }
}
