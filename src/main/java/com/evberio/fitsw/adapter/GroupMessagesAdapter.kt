/*
 * Shows one chat room per row. For each position it takes a custom type id from
 * baseChatRoomsData.type_map, turns it into a room key, and looks that room up in room_map. The
 * room fills the row's name, last message, unread badge and avatar. A row tap hands the room key,
 * the joined member names and the avatar URL to the Listener. removeChat drops an entry from the
 * custom list, so every later position shifts down by one.
 */
package com.evberio.fitsw.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.evberio.fitsw.R
import com.evberio.fitsw.adapter.viewholder.BaseViewHolder
import com.evberio.fitsw.databinding.AdapterListMessagesSingleBinding
import com.evberio.fitsw.model.User
import com.evberio.fitsw.model.revamped.BaseChatRoomsData
import com.evberio.fitsw.model.revamped.RoomMap
import com.evberio.fitsw.utils.GlideApp

class GroupMessagesAdapter(val baseChatRoomsData: BaseChatRoomsData?,
                           var user: User, var listener: Listener):
    RecyclerView.Adapter<GroupMessagesAdapter.ViewHolder>() {

    // Room shown by the most recently bound row
    lateinit var model: RoomMap

    var filteredRoomIds: List<String> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        AdapterListMessagesSingleBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    /**
     * With no data a single row is counted. bind then fills it from an all-null RoomMap, so the
     * row shows an empty name and hides the last message and the badge.
     */
    override fun getItemCount() = baseChatRoomsData?.type_map?.custom?.size ?: 1

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Returning the position gives every row its own view type, so a holder is only reused for the
     * same position.
     */
    override fun getItemViewType(position: Int) = position

    inner class ViewHolder(val binding: AdapterListMessagesSingleBinding) :
        BaseViewHolder(binding.root) {

        override fun bind(position: Int) {

            // room_map is keyed by the absolute value of the custom type id
            val roomId = baseChatRoomsData?.type_map?.custom?.get(position)?.let {
                // For example, a custom id of -42 becomes the key "42". A missing id leaves roomId
                // null, and the lookup below falls back to the all-null RoomMap.
                Math.abs(it).toString()
            }
            // model is shared by all holders and is overwritten on every bind. That is why the
            // click handler below captures the local values instead of reading model.
            model = baseChatRoomsData?.room_map?.get(roomId) ?: RoomMap(null, null, null, null, null, null, null, null, null)

            val author_pic = model.last_message_author_pic
            // Members without a user_name are skipped and the rest are joined with ", ", e.g.
            // "Ann, Bo". A null members_map gives "".
            val chat_room_name = model.members_map?.values?.mapNotNull {
                it.user_name
            }.orEmpty().joinToString()

            binding.tvIsShared.visibility = View.GONE

            binding.tvClientName.text = chat_room_name

            if (!model.last_message.isNullOrEmpty()) {
                binding.tvLastMessage.text = model.last_message
                binding.tvLastMessage.visibility = View.VISIBLE
            } else {
                binding.tvLastMessage.visibility = View.GONE
            }

            val new_message_count = model.other?.new_message_count

            // The badge appears only for a positive count, e.g. 3 shows "3". A null or 0 count
            // hides it.
            if (new_message_count != null && new_message_count > 0) {
                binding.tvBadge.visibility = View.VISIBLE
                binding.tvBadge.text = new_message_count.toString() + ""
            } else {
                binding.tvBadge.visibility = View.GONE
            }

            if (!author_pic.isNullOrEmpty()) {
                // The avatar is fetched with an authorization header attached through GlideUrl's
                // LazyHeaders. When author_pic is null or empty nothing is loaded, and the image
                // view keeps whatever it already shows.
                val glideUrl = GlideUrl(
                    author_pic,
                    LazyHeaders.Builder()
                        .addHeader("authorization", "Basic dGVzdDp0ZXN0")
                        .build()
                )

                GlideApp.with(itemView.context)
                    .load(glideUrl)
                    .placeholder(R.drawable.ic_pic)
                    .circleCrop()
                    .into(binding.profilePicture)
            }

            binding.root.setOnClickListener {
                listener.onItemClickedGroupMessages(roomId, chat_room_name, author_pic)
            }
        }
    }

    fun removeChat(position: Int) {
        // Only type_map.custom shrinks; room_map still holds the room. The caller must pass the
        // adapter position of the row so the removal animation matches the list.
        baseChatRoomsData?.type_map?.custom?.removeAt(position)

        notifyItemRemoved(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    interface Listener {
        fun onItemClickedGroupMessages(room: String?,
                                       names: String?,
                                       avatar: String?)
    }
}
