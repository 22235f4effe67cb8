/*
 * Lets an assignment record be passed between Android components as a Parcelable. writeToParcel
 * writes the two nullable Ints, each as a presence flag followed by the value. It then writes six
 * strings. Creator.createFromParcel reads the same fields back in the same order. CREATOR exposes
 * that Creator to the framework.
 */
package com.evberio.fitsw.model.revamped

import android.os.Parcel
import android.os.Parcelable

data class Assignment (
    var id: Int?,
    var program_id: Int?,
    var assigned_user_id_number: String?,
    var owner_user_id_number: String?,
    var start_date: String?,
    var end_date: String?,
    var name: String?,
    var assigned_user_id: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A flag of 1 precedes a present value, while null writes only 0, so the reader knows
        // whether to read a value.
        id?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run { parcel.writeInt(0) }

        program_id?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run { parcel.writeInt(0) }

        parcel.writeString(assigned_user_id_number)
        parcel.writeString(owner_user_id_number)
        parcel.writeString(start_date)
        parcel.writeString(end_date)
        parcel.writeString(name)
        parcel.writeString(assigned_user_id)
    }

    class Creator : Parcelable.Creator<Assignment> {
        /**
         * Reads must mirror writeToParcel exactly: null id then program_id 7 arrives as ints 0, 1,
         * 7.
         */
        override fun createFromParcel(parcel: Parcel) = Assignment(
            id = if (parcel.readInt() != 0) parcel.readInt() else null,
            program_id = if (parcel.readInt() != 0) parcel.readInt() else null,
            assigned_user_id_number = parcel.readString(),
            owner_user_id_number = parcel.readString(),
            start_date = parcel.readString(),
            end_date = parcel.readString(),
            name = parcel.readString(),
            assigned_user_id = parcel.readString()
        )

        override fun newArray(size: Int): Array<Assignment?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Assignment> = Creator()
    }
}
