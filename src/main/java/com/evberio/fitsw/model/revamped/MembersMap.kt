/*
 * Holds one chat member's user and room details and parcels its eight fields one after another in
 * constructor order, mixing strings and ints. CREATOR reads the same order, so changing either
 * sequence means changing both.
 */
package com.evberio.fitsw.model.revamped

import android.os.Parcel
import android.os.Parcelable

data class MembersMap(
    val user_name: String?,
    val user_id_number: Int,
    val gym: Int,
    val trainer: Int,
    val account_type: String,
    val new_message_count: Int,
    val room_id: Int,
    val profile_pic: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null, so a null user_name or profile_pic is written and comes back
        // as null from readString.
        parcel.writeString(user_name)
        parcel.writeInt(user_id_number)
        parcel.writeInt(gym)
        parcel.writeInt(trainer)
        parcel.writeString(account_type)
        parcel.writeInt(new_message_count)
        parcel.writeInt(room_id)
        parcel.writeString(profile_pic)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MembersMap> = object : Parcelable.Creator<MembersMap> {
            override fun createFromParcel(`in`: Parcel): MembersMap {
                // Reads in constructor order; only account_type uses `!!`, which throws if a null
                // string was read there.
                return MembersMap(
                    `in`.readString(),
                    `in`.readInt(),
                    `in`.readInt(),
                    `in`.readInt(),
                    `in`.readString()!!,
                    `in`.readInt(),
                    `in`.readInt(),
                    `in`.readString()
                )
            }

            override fun newArray(size: Int): Array<MembersMap?> {
                return arrayOfNulls(size)
            }
        }
    }
}
