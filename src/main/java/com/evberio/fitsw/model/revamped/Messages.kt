/*
 * Holds one chat message like Message but with author_id as a String, so its parcel layout is an
 * int, four strings, then an int. ChatRoom writes and reads its message list through this type.
 */
package com.evberio.fitsw.model.revamped

import android.os.Parcel
import android.os.Parcelable

data class Messages(
    val id: Int,
    val message: String,
    val attachment: String,
    val author_id: String,
    val sent_at: String,
    val roomId:Int
):Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(message)
        parcel.writeString(attachment)
        parcel.writeString(author_id)
        parcel.writeString(sent_at)
        parcel.writeInt(roomId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Messages> = object : Parcelable.Creator<Messages> {
            override fun createFromParcel(`in`: Parcel): Messages {
                // Every string field uses `!!`, so a null string at any of the four string
                // positions throws instead of building a record.
                return Messages(
                    `in`.readInt(),
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readInt(),
                )
            }

            override fun newArray(size: Int): Array<Messages?> {
                return arrayOfNulls(size)
            }
        }
    }
}
