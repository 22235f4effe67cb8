/*
 * Carries one user's profile and chat details between Android components by flattening every field
 * into a Parcel and rebuilding it. writeToParcel and the Parcel constructor must agree field for
 * field. Each nullable number, the account type and the selected flag are preceded by an int
 * marker, 0 for null and 1 for present, while the two strings are written bare. CREATOR is the
 * entry point the framework and RoomMap use to read an instance back.
 */
package com.evberio.fitsw.model.revamped

import android.os.Parcel
import android.os.Parcelable

data class Other(val user_name: String?, val user_id_number: Int?, val gym_id: Int?, val user_trainer_id: Int?, val gym: Int?,
                 val trainer: Int?, val account_type: AccountType?, val new_message_count: Int?, val room_id: Int?, val profile_pic: String?, var selected: Boolean?) : Parcelable {
    /**
     * Reads in the same order writeToParcel writes. Each condition consumes the marker before the
     * value, so a null field takes one int and a present field takes two.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else AccountType.valueOf(parcel.readString()!!), if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt() != 0)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(user_name)
        // For example, user_id_number 42 writes 1 then 42, while null writes only 0.
        if (user_id_number != null) {
            parcel.writeInt(1)
            parcel.writeInt(user_id_number)
        } else {
            parcel.writeInt(0)
        }
        if (gym_id != null) {
            parcel.writeInt(1)
            parcel.writeInt(gym_id)
        } else {
            parcel.writeInt(0)
        }
        if (user_trainer_id != null) {
            parcel.writeInt(1)
            parcel.writeInt(user_trainer_id)
        } else {
            parcel.writeInt(0)
        }
        if (gym != null) {
            parcel.writeInt(1)
            parcel.writeInt(gym)
        } else {
            parcel.writeInt(0)
        }
        if (trainer != null) {
            parcel.writeInt(1)
            parcel.writeInt(trainer)
        } else {
            parcel.writeInt(0)
        }
        // The enum travels as its name and is rebuilt with valueOf, so the name must still match
        // an AccountType constant.
        if (account_type != null) {
            parcel.writeInt(1)
            parcel.writeString(account_type.name)
        } else {
            parcel.writeInt(0)
        }
        if (new_message_count != null) {
            parcel.writeInt(1)
            parcel.writeInt(new_message_count)
        } else {
            parcel.writeInt(0)
        }
        if (room_id != null) {
            parcel.writeInt(1)
            parcel.writeInt(room_id)
        } else {
            parcel.writeInt(0)
        }
        // profile_pic, like user_name, needs no marker because writeString and readString carry
        // null themselves.
        parcel.writeString(profile_pic)
        // Copied to a local because selected is a var, which Kotlin will not smart cast; true
        // writes 1 then 1, false writes 1 then 0, and null writes 0.
        val selected = selected
        if (selected != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (selected) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Other> {
        override fun createFromParcel(parcel: Parcel): Other {
            return Other(parcel)
        }

        override fun newArray(size: Int): Array<Other?> {
            return arrayOfNulls(size)
        }
    }
}
