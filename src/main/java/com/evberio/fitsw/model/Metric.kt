/*
 * Carries one metric record, with its optional categorization and list of progress data points,
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * fields in the same order. Each nullable number or nested object is preceded by an int flag, 1
 * when present and 0 when null, while strings rely on writeString accepting null. CREATOR, exposed
 * as a static field, is what the platform uses to rebuild instances, and it delegates to the
 * Parcel constructor.
 */
package com.evberio.fitsw.model

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class Metric(
    var assessment_id: Int?,
    var assessment_name: String?,
    var user_id_number: String?,
    var description: String?,
    var preferred_order: Int?,
    var integration_id: Int?,
    var metric_id: Int?,
    var unit: String?,
    var unit_id: String?,
    var categorization: MetricCategorizationItem?,
    var progress_data: MutableList<MetricProgressDataPoint>?
    ): Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, because a Parcel carries no
     * field names and shifting any read misaligns every later field. For example, assessment_id 5
     * arrives as 1 then 5, and a null assessment_id arrives as a single 0.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) MetricCategorizationItem.CREATOR.createFromParcel(parcel) else null,
        // presence flag, then the element count followed by each data point
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            // Capacity comes from the written count, so an empty list (flag 1, count 0) comes back
            // empty rather than null.
            val list = ArrayList<MetricProgressDataPoint>(size)
            repeat(size) { list.add(MetricProgressDataPoint.CREATOR.createFromParcel(parcel)) }
            list
        } else null
    )

    /**
     * The flags argument is not used, and nested objects are written with 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val assessment_id = this.assessment_id
        if (assessment_id != null) {
            parcel.writeInt(1)
            parcel.writeInt(assessment_id)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(assessment_name)
        parcel.writeString(user_id_number)
        parcel.writeString(description)
        val preferred_order = this.preferred_order
        if (preferred_order != null) {
            parcel.writeInt(1)
            parcel.writeInt(preferred_order)
        } else {
            parcel.writeInt(0)
        }
        val integration_id = this.integration_id
        if (integration_id != null) {
            parcel.writeInt(1)
            parcel.writeInt(integration_id)
        } else {
            parcel.writeInt(0)
        }
        val metric_id = this.metric_id
        if (metric_id != null) {
            parcel.writeInt(1)
            parcel.writeInt(metric_id)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(unit)
        parcel.writeString(unit_id)
        val categorization = this.categorization
        if (categorization != null) {
            parcel.writeInt(1)
            categorization.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val progress_data = this.progress_data
        // A list of two points is written as 1, then 2, then each point's own encoding, so the
        // reader knows how many nested records follow.
        if (progress_data != null) {
            parcel.writeInt(1)
            parcel.writeInt(progress_data.size)
            for (point in progress_data) {
                point.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Metric> = object : Parcelable.Creator<Metric> {
            override fun createFromParcel(parcel: Parcel): Metric {
                return Metric(parcel)
            }

            override fun newArray(size: Int): Array<Metric?> {
                return arrayOfNulls(size)
            }
        }
    }
}
