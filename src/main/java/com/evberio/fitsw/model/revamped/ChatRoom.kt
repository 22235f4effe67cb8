/*
 * Represents a chat room with an owner, a privacy flag, members keyed by string and a message
 * list, and flattens it into an Android Parcel and back. writeToParcel writes the three ints, then
 * the member count with each key and its MembersMap, then the message count with each Messages
 * record. CREATOR reads everything back in that same order, so the two must change together.
 */
package com.evberio.fitsw.model.revamped

import android.os.Parcel
import android.os.Parcelable

data class ChatRoom(
    val id: Int,
    val owner_id: Int,
    val is_private: Int,
    val members_map: MutableMap<String, MembersMap>,
    val messages: List<Messages>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(owner_id)
        parcel.writeInt(is_private)
        // Members are written as a count followed by key/value pairs
        parcel.writeInt(members_map.size)
        for ((k, v) in members_map) {
            parcel.writeString(k)
            // Each MembersMap writes its fields inline right after its key, which is why the
            // reader calls MembersMap.CREATOR at the matching point.
            v.writeToParcel(parcel,0)
        }
        // Messages use the same count-then-items layout, e.g. two messages give the int 2 followed
        // by two Messages records.
        parcel.writeInt(messages.size)
        for(messagesItem in messages) {
            messagesItem.writeToParcel(parcel, 0)
        }
    }



    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatRoom> = object : Parcelable.Creator<ChatRoom> {
            // Reads in writeToParcel's order; one field out of place shifts every later read.
            override fun createFromParcel(`in`: Parcel): ChatRoom {
                val id: Int = `in`.readInt()
                val owner_id: Int = `in`.readInt()
                val is_private: Int = `in`.readInt()
                val members_map_size: Int = `in`.readInt()
                val members_map: MutableMap<String, MembersMap> = mutableMapOf()
                for (i in 0 until members_map_size) {
                    val key = `in`.readString()!!
                    val value = MembersMap.CREATOR.createFromParcel(`in`)
                    members_map[key] = value
                }
                val msg_size = `in`.readInt()
                val messages = ArrayList<Messages>(msg_size)
                for(i in 0 until msg_size) {
                    val message_item = Messages.CREATOR.createFromParcel(`in`)
                    messages.add(message_item)
                }

                return ChatRoom(id, owner_id, is_private, members_map, messages)
            }

            override fun newArray(size: Int): Array<ChatRoom?> {
                return arrayOfNulls(size)
            }
        }
    }
}
