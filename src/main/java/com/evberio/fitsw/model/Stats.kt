/*
 * Bundles a list of Stat objects into one Parcelable value.
 */
package com.evberio.fitsw.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Stats (var stats: List<Stat>) : Parcelable
