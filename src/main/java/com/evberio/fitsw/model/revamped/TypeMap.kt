/*
 * Holds three lists of Long values, trainer, custom and gym, and moves them through a Parcel. The
 * lists are never null, so each is written as just its size followed by its values, with no
 * presence marker, and read back in the same order.
 */
package com.evberio.fitsw.model.revamped

import android.os.Parcel
import android.os.Parcelable

data class TypeMap(val trainer: List<Long>, val custom: MutableList<Long>, val gym: List<Long>) : Parcelable {
    /**
     * custom is rebuilt as an ArrayList, which satisfies its MutableList type.
     */
    constructor(parcel: Parcel) : this(kotlin.run {
        val size = parcel.readInt()
        val tempList = ArrayList<Long>(size)
        for (i in 1..size) {
            tempList.add(parcel.readLong())
        }
        tempList
    }, kotlin.run {
        val size = parcel.readInt()
        val tempList = ArrayList<Long>(size)
        for (i in 1..size) {
            tempList.add(parcel.readLong())
        }
        tempList
    }, kotlin.run {
        val size = parcel.readInt()
        val tempList = ArrayList<Long>(size)
        for (i in 1..size) {
            tempList.add(parcel.readLong())
        }
        tempList
    })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // trainer [5, 9] writes 2, 5, 9; an empty list writes only 0.
        parcel.writeInt(trainer.size); trainer.forEach { parcel.writeLong(it) }
        parcel.writeInt(custom.size); custom.forEach { parcel.writeLong(it) }
        parcel.writeInt(gym.size); gym.forEach { parcel.writeLong(it) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TypeMap> {
        override fun createFromParcel(parcel: Parcel): TypeMap {
            return TypeMap(parcel)
        }

        override fun newArray(size: Int): Array<TypeMap?> {
            return arrayOfNulls(size)
        }
    }
}
