/*
 * Carries one progress entry of a metric between screens as a Parcelable. Each nullable number is
 * written as a presence flag, then the value only when it is there. The parcel constructor reads
 * the fields back in the same order, so both sides must change together.
 */
package com.evberio.fitsw.model

import android.os.Parcel
import android.os.Parcelable
import com.evberio.fitsw.model.MetricCategorizationItem.Companion.writeOptionalInt

/**
 * One logged value of a metric: a number, or hours, minutes and seconds for a time metric.
 */
data class MetricProgressDataPoint(
    var stats_id: Int?,
    var date: String?,
    var value: Float?,
    var hours: Int?,
    var minutes: Int?,
    var seconds: Int?,
    var notes: String?
) : Parcelable {
    /**
     * Kotlin evaluates the arguments left to right, so each flag is read just before its value.
     * For example, value null and hours 2 read 0 for value, then 1 and 2 for hours.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readFloat() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        writeOptionalInt(parcel, stats_id)
        parcel.writeString(date)
        // A local copy lets the var property smart-cast to Float for writeFloat.
        val value = this.value
        if (value != null) {
            parcel.writeInt(1)
            parcel.writeFloat(value)
        } else {
            parcel.writeInt(0)
        }
        writeOptionalInt(parcel, hours)
        writeOptionalInt(parcel, minutes)
        writeOptionalInt(parcel, seconds)
        parcel.writeString(notes)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MetricProgressDataPoint> = object : Parcelable.Creator<MetricProgressDataPoint> {
            override fun createFromParcel(parcel: Parcel): MetricProgressDataPoint {
                return MetricProgressDataPoint(parcel)
            }

            override fun newArray(size: Int): Array<MetricProgressDataPoint?> {
                return arrayOfNulls(size)
            }
        }
    }
}
