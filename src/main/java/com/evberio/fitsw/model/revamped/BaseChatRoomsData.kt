/*
 * Lets a chat-room summary be passed as a Parcelable. It holds a TypeMap, RoomMap entries keyed by
 * string, a string-to-Int map and a total new-message count. Each map is written as its size
 * followed by key/value pairs. The Creator rebuilds the maps in that same order, delegating nested
 * objects to their own writeToParcel and CREATOR.
 */
package com.evberio.fitsw.model.revamped

import android.os.Parcel
import android.os.Parcelable

data class BaseChatRoomsData (
    val type_map: TypeMap,
    val room_map: Map<String, RoomMap>,
    val member_room_map: Map<String, Int>,
    val total_new_message_count: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        type_map.writeToParcel(parcel, 0)

        // The size comes first so the reader knows how many pairs to consume, and an empty map
        // writes just 0.
        parcel.writeInt(room_map.size)
        room_map.entries.forEach {
            parcel.writeString(it.key)
            it.value.writeToParcel(parcel, 0)
        }

        parcel.writeInt(member_room_map.size)
        member_room_map.entries.forEach {
            parcel.writeString(it.key)
            parcel.writeInt(it.value)
        }

        // Written last, so it must be read after both maps.
        parcel.writeInt(total_new_message_count)
    }

    class Creator : Parcelable.Creator<BaseChatRoomsData> {
        override fun createFromParcel(parcel: Parcel) = BaseChatRoomsData(
            type_map = TypeMap.CREATOR.createFromParcel(parcel),

            room_map = (0 until parcel.readInt()).associate {
                // The !! throws if a null string is read back as a key.
                parcel.readString()!! to RoomMap.CREATOR.createFromParcel(parcel)
            },

            member_room_map = (0 until parcel.readInt()).associate {
                parcel.readString()!! to parcel.readInt()
            },

            total_new_message_count = parcel.readInt()
        )

        override fun newArray(size: Int): Array<BaseChatRoomsData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseChatRoomsData> = Creator()
    }
}
