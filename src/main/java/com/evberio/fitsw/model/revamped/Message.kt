/*
 * Holds one chat message with an Int author_id and parcels its six fields in constructor order:
 * id, the message and attachment strings, author_id, sent_at, then room_id. CREATOR reads them
 * back in that same order.
 */
package com.evberio.fitsw.model.revamped

import android.os.Parcel
import android.os.Parcelable

data class Message(
    val id: Int,
    val message: String,
    val attachment: String,
    val author_id: Int,
    val sent_at: String,
    val room_id: Int
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(message)
        parcel.writeString(attachment)
        parcel.writeInt(author_id)
        parcel.writeString(sent_at)
        parcel.writeInt(room_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Message> = object : Parcelable.Creator<Message> {
            override fun createFromParcel(`in`: Parcel): Message {
                // The three strings are non-null, so the `!!` reads throw only if the parcel holds
                // a null string where one was expected.
                return Message(
                    `in`.readInt(),
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readInt(),
                    `in`.readString()!!,
                    `in`.readInt()
                )
            }

            override fun newArray(size: Int): Array<Message?> {
                return arrayOfNulls(size)
            }
        }
    }
}
