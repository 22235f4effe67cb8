/*
 * Packs a chat room's owner, privacy value, members, messages, preview text, other participant ids
 * and a single Other into a Parcel and back. Each nullable field gets an int marker first, 0 for
 * null and 1 for present, and collections then add their size before their elements. Nested Other
 * and Message values write their own layouts inline, so the read side must call their creators at
 * exactly the points where writeToParcel wrote them.
 */
package com.evberio.fitsw.model.revamped

import android.os.Parcel
import android.os.Parcelable

data class RoomMap(val owner_id: Int?, val is_private: Int?, val members_map: Map<String, Other>?, val messages: List<Message>?,
                   val last_message: String?, val last_message_author_pic: String?, val others: List<Int>?, val shared: Int?,
                   val other: Other?) : Parcelable {
    /**
     * Needed because the map is built with nullable String keys, matching what readString returns,
     * and then cast to the declared type.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt(),
            kotlin.run {
                // Members layout is marker, size, then for each entry a key string followed by
                // that Other's fields; a size of 0 gives an empty range and an empty map.
                if (parcel.readInt() == 0) null else kotlin.run {
                    val size = parcel.readInt()
                    val tempMap = LinkedHashMap<String?, Other>(size)
                    for (i in 1..size) {
                        tempMap[parcel.readString()] = Other.createFromParcel(parcel)
                    }
                    tempMap as Map<String, Other>
                }
            }, kotlin.run {
        // Each Message is read by its own CREATOR, so this depends on Message reading back exactly
        // what its writeToParcel wrote.
        if (parcel.readInt() == 0) null else kotlin.run {
            val size = parcel.readInt()
            val tempList = ArrayList<Message>(size)
            for (i in 1..size) {
                tempList.add(Message.CREATOR.createFromParcel(parcel))
            }
            tempList
        }
    }, parcel.readString(), parcel.readString(), kotlin.run {
        if (parcel.readInt() == 0) null else kotlin.run {
            val size = parcel.readInt()
            val tempList = ArrayList<Int>(size)
            for (i in 1..size) {
                tempList.add(parcel.readInt())
            }
            tempList
        }
    }, if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else Other.createFromParcel(parcel))

    /**
     * Must emit fields in the constructor's order; owner_id 7 with is_private null writes 1, 7, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (owner_id != null) {
            parcel.writeInt(1); parcel.writeInt(owner_id)
        } else {
            parcel.writeInt(0)
        }
        if (is_private != null) {
            parcel.writeInt(1); parcel.writeInt(is_private)
        } else {
            parcel.writeInt(0)
        }
        if (members_map != null) {
            // Entries go out in the map's iteration order, which the LinkedHashMap on the read
            // side keeps.
            parcel.writeInt(1); parcel.writeInt(members_map.size); members_map.forEach {
                parcel.writeString(it.key); it.value.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (messages != null) {
            parcel.writeInt(1); parcel.writeInt(messages.size); messages.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        // Both preview strings go without a marker because writeString and readString carry null
        // themselves.
        parcel.writeString(last_message)
        parcel.writeString(last_message_author_pic)
        if (others != null) {
            parcel.writeInt(1); parcel.writeInt(others.size); others.forEach { parcel.writeInt(it) }
        } else {
            parcel.writeInt(0)
        }
        if (shared != null) {
            parcel.writeInt(1); parcel.writeInt(shared)
        } else {
            parcel.writeInt(0)
        }
        if (other != null) {
            parcel.writeInt(1); other.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RoomMap> {
        override fun createFromParcel(parcel: Parcel): RoomMap {
            return RoomMap(parcel)
        }

        override fun newArray(size: Int): Array<RoomMap?> {
            return arrayOfNulls(size)
        }
    }
}
