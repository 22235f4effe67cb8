/*
 * Parcelable entry for a metric: its id, notes and date string, plus an optional numeric value and
 * optional hours, minutes and seconds strings.
 */
package com.evberio.fitsw.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class StatToSend (var metric_id: String,
                       var notes: String,
                       var date: String,
                       var value: Float?,
                       var hours: String?,
                       var minutes: String?,
                       var seconds: String?
                       ) : Parcelable
