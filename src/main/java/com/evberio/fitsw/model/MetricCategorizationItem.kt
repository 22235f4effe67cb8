package com.evberio.fitsw.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The category a metric is filed under, and the metric's place in it.
 */
data class MetricCategorizationItem(
    var category_id: Int?,
    var category: String?,
    var preferred_order: Int?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        writeOptionalInt(parcel, category_id)
        parcel.writeString(category)
        writeOptionalInt(parcel, preferred_order)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MetricCategorizationItem> = object : Parcelable.Creator<MetricCategorizationItem> {
            override fun createFromParcel(parcel: Parcel): MetricCategorizationItem {
                return MetricCategorizationItem(parcel)
            }

            override fun newArray(size: Int): Array<MetricCategorizationItem?> {
                return arrayOfNulls(size)
            }
        }

        /** A nullable Int is a 1/0 presence flag, followed by the value only when it is there. */
        internal fun writeOptionalInt(parcel: Parcel, value: Int?) {
            if (value != null) {
                parcel.writeInt(1)
                parcel.writeInt(value)
            } else {
                parcel.writeInt(0)
            }
        }
    }
}
