/*
 * Decides the chat type and the list of room ids once in init. Each row then finds its room id,
 * either from the person's entry in member_room_map or from roomIds, reads that room from room_map
 * and fills in the name, last message, unread badge and avatar. A click passes the person, the
 * room id and the chat type to the listener.
 */
package com.evberio.fitsw.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evberio.fitsw.R
import com.evberio.fitsw.adapter.viewholder.BaseViewHolder
import com.evberio.fitsw.databinding.AdapterListMessagesSingleBinding
import com.evberio.fitsw.model.User
import com.evberio.fitsw.model.revamped.BaseChatRoomsData
import com.evberio.fitsw.model.revamped.RoomMap
import com.evberio.fitsw.model.revamped.user.ExternalUser
import com.evberio.fitsw.utils.GlideApp

/**
 * The one-to-one rows of an inbox page. With a list of people, one row per person, with the room
 * the user shares with them (member_room_map) when there is one. Without a list, one row per
 * private room of the page's kind: the gym rooms for the gym page (fetchGymDataUser, or a
 * trainer's page of his gym), else the trainer rooms. A row shows the last message and the user's
 * unread count in that room.
 */
class MessagesAdapter(
    private val externalUsers: List<ExternalUser>?,
    private val baseChatRoomsData: BaseChatRoomsData,
    private val user: User,
    private val listener: Listener,
    fetchGymDataUser: Boolean
) : RecyclerView.Adapter<MessagesAdapter.ViewHolder>() {

    private val chatType: String
    private val roomIds: List<String>

    init {
        // A user whose trainer flag is "1" always gets the gym rooms, whatever fetchGymDataUser
        // says.
        val gymRooms = fetchGymDataUser || user.dataNoArray?.trainer == "1"
        // With a list of people the chat type is client_trainer whatever the kind of room.
        chatType = if (externalUsers != null) "client_trainer" else if (gymRooms) "gym" else "trainer"
        // The ids in type_map are turned into absolute values and then strings, which bind uses as
        // keys into room_map; for example, -42 becomes "42".
        roomIds = (if (gymRooms) baseChatRoomsData.type_map.gym else baseChatRoomsData.type_map.trainer)
            .map { Math.abs(it).toString() }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        AdapterListMessagesSingleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    /**
     * When a list of people is given, its size sets the row count, however many rooms there are.
     */
    override fun getItemCount() = externalUsers?.size ?: roomIds.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewHolder(val binding: AdapterListMessagesSingleBinding) : BaseViewHolder(binding.root) {

        override fun bind(position: Int) {
            val roomId: String
            val client: ExternalUser?
            if (externalUsers != null) {
                client = externalUsers[position]
                // A person with no shared room gets an empty room id, which finds no room, so the
                // row shows no last message and no badge; a click still passes the empty id.
                roomId = baseChatRoomsData.member_room_map[client.user_id_number]?.toString() ?: ""
            } else {
                roomId = roomIds[position]
                val other = baseChatRoomsData.room_map[roomId]?.other
                // The row's person is built from the room's other member; a missing room gives a
                // person whose fields are all null.
                client = ExternalUser(other?.user_id_number?.toString(), other?.user_name, other?.profile_pic, null)
            }
            val room: RoomMap? = baseChatRoomsData.room_map[roomId]

            binding.tvIsShared.visibility = View.GONE
            binding.tvClientName.text = client.user_name

            if (!room?.last_message.isNullOrEmpty()) {
                binding.tvLastMessage.text = room?.last_message
                binding.tvLastMessage.visibility = View.VISIBLE
            } else {
                binding.tvLastMessage.visibility = View.GONE
            }

            // The badge reads the count stored on the other member's entry of the room and shows
            // only for counts above zero.
            val newMessageCount = room?.other?.new_message_count
            if (newMessageCount != null && newMessageCount > 0) {
                binding.tvBadge.text = newMessageCount.toString()
                binding.tvBadge.visibility = View.VISIBLE
            } else {
                binding.tvBadge.visibility = View.GONE
            }

            // The default picture is set first, so a recycled row does not keep the previous
            // person's photo while Glide loads, or when this person has none.
            binding.profilePicture.setImageResource(R.drawable.ic_pic)
            if (!client.profile_pic.isNullOrEmpty()) {
                GlideApp.with(itemView.context).load(client.profile_pic)
                    .placeholder(R.drawable.ic_pic).circleCrop().into(binding.profilePicture)
            }

            // The listener is set again on every bind, so it captures this row's person and room
            // id rather than those of the row's earlier position.
            binding.root.setOnClickListener {
                listener.onItemClickedMessages(client, roomId, chatType)
            }
        }
    }

    interface Listener {
        fun onItemClickedMessages(client: ExternalUser?, roomId: String, chatType: String)
    }
}
