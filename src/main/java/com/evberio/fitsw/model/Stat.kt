/*
 * Represents one recorded stat for a metric, with an optional numeric value and optional hours,
 * minutes and seconds, and parcels it so it can cross Android component boundaries. Nullable
 * numbers are written as a 1/0 presence flag followed by the value, and non-null ones are written
 * bare. The Parcel constructor reads every field back in the same order.
 */
package com.evberio.fitsw.model

import android.os.Parcel
import android.os.Parcelable

data class Stat(
    var stats_id: Int?,
    var metric_id: Int,
    var date: String,
    var value: Float?,
    var notes: String,
    var unit: String?,
    var hours: Int?,
    var minutes: Int?,
    var seconds: Int?,
    ): Parcelable {
    /**
     * date and notes are asserted non-null, so a parcel holding null at either position makes this
     * throw NullPointerException. metric_id has no flag because it can never be null.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readInt(),
        parcel.readString()!!,
        if (parcel.readInt() != 0) parcel.readFloat() else null,
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val stats_id = this.stats_id
        if (stats_id != null) {
            parcel.writeInt(1)
            parcel.writeInt(stats_id)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(metric_id)
        parcel.writeString(date)
        val value = this.value
        // A value of 2.5f is written as int 1 then float 2.5, while null writes only 0, so the
        // reader must check the flag before calling readFloat.
        if (value != null) {
            parcel.writeInt(1)
            parcel.writeFloat(value)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(notes)
        parcel.writeString(unit)
        val hours = this.hours
        if (hours != null) {
            parcel.writeInt(1)
            parcel.writeInt(hours)
        } else {
            parcel.writeInt(0)
        }
        val minutes = this.minutes
        if (minutes != null) {
            parcel.writeInt(1)
            parcel.writeInt(minutes)
        } else {
            parcel.writeInt(0)
        }
        val seconds = this.seconds
        if (seconds != null) {
            parcel.writeInt(1)
            parcel.writeInt(seconds)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Stat> = object : Parcelable.Creator<Stat> {
            override fun createFromParcel(parcel: Parcel): Stat {
                return Stat(parcel)
            }

            override fun newArray(size: Int): Array<Stat?> {
                return arrayOfNulls(size)
            }
        }
    }
}
