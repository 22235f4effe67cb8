package com.evberio.fitsw.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * equals and hashCode still compare both id and unit. Only toString is overridden.
 */
@Parcelize
data class Units (var id : String, var unit : String?) : Parcelable {

    // Shown as the unit text only ("null" when there is none)
    override fun toString(): String {
        return unit.toString()
    }
}
