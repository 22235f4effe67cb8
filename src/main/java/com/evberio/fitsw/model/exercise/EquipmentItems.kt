/*
 * Holds one equipment entry, an id and a name, and flattens it into an Android Parcel: the id is
 * written and read before the name, so both sides stay in step.
 */
package com.evberio.fitsw.model.exercise

import android.os.Parcel
import android.os.Parcelable

data class EquipmentItems(var equipmentId: Int, var equipment : String) : Parcelable {
    /**
     * Throws if the name slot was written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(equipmentId)
        parcel.writeString(equipment)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EquipmentItems> {
        override fun createFromParcel(parcel: Parcel): EquipmentItems {
            return EquipmentItems(parcel)
        }

        override fun newArray(size: Int): Array<EquipmentItems?> {
            return arrayOfNulls(size)
        }
    }
}
