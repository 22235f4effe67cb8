package com.evberio.fitsw.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A client's metrics as the assessment screens knew them. Only the nested item, the metric handed
 * to the add/edit screen, is read.
 */
class AssessmentView {

    /** The metric being edited: its owner, id (as text), name and description. */
    @Parcelize
    data class AssessmentItem(
        var userIdNumber: String?,
        var assessmentID: String?,
        var assessmentName: String?,
        var assessmentDesc: String?,
        var assessmentUnit: String?
    ) : Parcelable
}
