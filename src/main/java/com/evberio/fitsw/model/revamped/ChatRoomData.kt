/*
 * Bundles a list of rooms with one separate chat_room and parcels them by delegating to ChatRoom's
 * own layout. The rooms go first as a count and that many ChatRoom records, then chat_room
 * follows, and CREATOR reads them back in that order.
 */
package com.evberio.fitsw.model.revamped

import android.os.Parcel
import android.os.Parcelable

data class ChatRoomData(
    val rooms: List<ChatRoom>,
    val chat_room: ChatRoom
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(rooms.size)
        for(room in rooms){
            room.writeToParcel(parcel, 0)
        }
        // chat_room comes after the rooms, so reading it depends on consuming exactly rooms.size
        // ChatRoom records first.
        chat_room.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatRoomData> = object : Parcelable.Creator<ChatRoomData> {
            override fun createFromParcel(`in`: Parcel): ChatRoomData {
                val rooms_size = `in`.readInt()
                val rooms = ArrayList<ChatRoom>(rooms_size)
                for(i in 0 until rooms_size) {
                    val room_item = ChatRoom.CREATOR.createFromParcel(`in`)
                    rooms.add(room_item)
                }
                val chat_room = ChatRoom.CREATOR.createFromParcel(`in`)
                return ChatRoomData(rooms,chat_room)
            }

            override fun newArray(size: Int): Array<ChatRoomData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
