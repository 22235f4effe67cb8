/*
 * Lists the members of one ChatRoom, one row per entry of members_map in the map's iteration
 * order, with each member's picture and user name. removeUser deletes a member by key and notifies
 * the row at the given position, except when the key is the current user's.
 */
package com.evberio.fitsw.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evberio.fitsw.R
import com.evberio.fitsw.adapter.viewholder.BaseViewHolder
import com.evberio.fitsw.databinding.AdapterListMessagesMembersSingleBinding
import com.evberio.fitsw.model.User
import com.evberio.fitsw.model.revamped.ChatRoom
import com.evberio.fitsw.utils.GlideApp

class GroupMessagesMembersAdapter(var chatRoom: ChatRoom?,
                                  val user: User)
    : RecyclerView.Adapter<GroupMessagesMembersAdapter.ViewHolder>() {

    /**
     * Each position gets its own view type, so a holder is only reused for the same row.
     */
    override fun getItemViewType(position: Int) = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        AdapterListMessagesMembersSingleBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    /**
     * members_map is assumed non-null whenever chatRoom is set. With no room a single row is
     * counted, and bind leaves that row as inflated.
     */
    override fun getItemCount() = if (chatRoom != null) chatRoom!!.members_map.size else 1

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewHolder(val binding: AdapterListMessagesMembersSingleBinding) :
        BaseViewHolder(binding.root) {

        override fun bind(position: Int) {

            // The map is copied to a list of key/value pairs on each bind so the position can
            // index it. Here second is the member value.
            val element = chatRoom?.members_map?.toList()?.get(position)

            element?.apply {
                // Without a profile_pic no image is requested, and the view keeps what it already
                // shows.
                if (!second.profile_pic.isNullOrEmpty()) {
                    GlideApp.with(itemView.context)
                        .load(second.profile_pic)
                        .placeholder(R.drawable.ic_pic)
                        .circleCrop()
                        .into(binding.profilePicture)
                }
                binding.tvClientName.text = second.user_name
            }
        }
    }

    // The current user can't be removed from the room
    fun removeUser(key: String, position: Int) {
        // A key equal to user.dataNoArray.userIdNumber makes the call do nothing, with no
        // notification.
        if (key != user.dataNoArray.userIdNumber) {
            // The caller must pass the position that matches key, since only that row is notified
            // as removed.
            chatRoom?.members_map?.remove(key)

            notifyItemRemoved(position)
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
