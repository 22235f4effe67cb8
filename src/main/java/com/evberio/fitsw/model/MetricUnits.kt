/*
 * Holds a list of Units and parcels it as an int count followed by each element's own encoding.
 * The list is rebuilt through the Units creator supplied by kotlinx.parcelize.
 */
package com.evberio.fitsw.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import java.util.ArrayList

data class MetricUnits(
    var units: MutableList<Units>,
    ): Parcelable {
    constructor(parcel: Parcel) : this(
        // element count followed by each unit
        kotlin.run {
            val size = parcel.readInt()
            val list = ArrayList<Units>(size)
            // Each element is read with the creator that parcelableCreator supplies for Units. The
            // loop runs exactly the written count, so an empty list is encoded as just 0 and comes
            // back empty.
            repeat(size) { list.add(parcelableCreator<Units>().createFromParcel(parcel)) }
            list
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val units = this.units
        parcel.writeInt(units.size)
        for (unit in units) {
            unit.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MetricUnits> = object : Parcelable.Creator<MetricUnits> {
            override fun createFromParcel(parcel: Parcel): MetricUnits {
                return MetricUnits(parcel)
            }

            override fun newArray(size: Int): Array<MetricUnits?> {
                return arrayOfNulls(size)
            }
        }
    }
}
