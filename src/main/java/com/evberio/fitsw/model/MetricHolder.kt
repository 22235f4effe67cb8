/*
 * Wraps a single Metric so it can be passed as a Parcelable. Its parcel layout is exactly the
 * Metric's own, with no extra flag, because the wrapped value cannot be null.
 */
package com.evberio.fitsw.model

import android.os.Parcel
import android.os.Parcelable

data class MetricHolder(
    val metric: Metric,
    ): Parcelable {
    constructor(parcel: Parcel) : this(
        Metric.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Must mirror the constructor, which reads exactly one Metric through Metric.CREATOR.
        metric.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MetricHolder> = object : Parcelable.Creator<MetricHolder> {
            override fun createFromParcel(parcel: Parcel): MetricHolder {
                return MetricHolder(parcel)
            }

            override fun newArray(size: Int): Array<MetricHolder?> {
                return arrayOfNulls(size)
            }
        }
    }
}
