/*
 * Wraps a single Stat in a mutable, Parcelable holder object.
 */
package com.evberio.fitsw.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class StatHolder (var stat: Stat) : Parcelable
