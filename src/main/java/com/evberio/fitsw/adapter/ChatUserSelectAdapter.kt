/*
 * Fills a RecyclerView of user rows for picking chat participants, either by tapping a row (single
 * select) or by ticking a checkbox (multi select). Each bind takes one of two paths. If there is
 * no user list and the signed-in user belongs to a gym but is not a client, it searches the gym
 * chat room's members for the gym member and shows that one row. Otherwise it shows the external
 * user at the position. Picks go to the Listener, as a text id on a tap or an int id plus an add
 * flag on a tick. Ticks are also stored on the item's selected field so recycled rows redraw them.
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
import com.evberio.fitsw.databinding.AdapterListUsersCheckSingleBinding
import com.evberio.fitsw.model.User
import com.evberio.fitsw.model.revamped.BaseChatRoomsData
import com.evberio.fitsw.model.revamped.Other
import com.evberio.fitsw.model.revamped.user.ExternalUser
import com.evberio.fitsw.utils.GlideApp

/**
 * isSingleSelect chooses tap or checkbox mode, chatRoomsData is read only on the gym path, and
 * user is the signed-in user whose own entry gets no content.
 */
class ChatUserSelectAdapter(
    externalUserData: List<ExternalUser>?,
    var isSingleSelect: Boolean,
    var chatRoomsData: BaseChatRoomsData?,
    var listener: Listener,
    user: User
) : RecyclerView.Adapter<ChatUserSelectAdapter.ViewHolder>() {

    /**
     * When this is null and mUser fits the gym rule, binding takes the gym path.
     */
    var userDetail: List<ExternalUser>? = externalUserData
    var mUser: User = user

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            AdapterListUsersCheckSingleBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        // A null list still counts one row, the single gym member row; a list of 5 users gives 5
        // rows.
        return if (userDetail != null) userDetail!!.size else 1
    }

    /**
     * The id is just the position, so row 3 gets id 3.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    inner class ViewHolder(val binding: AdapterListUsersCheckSingleBinding) :
        BaseViewHolder(binding.root) {
        override fun bind(position: Int) {

            // Non-client gym user without a user list: show the gym member of the gym chat room
            if (mUser.dataNoArray.gym != null && !mUser.dataNoArray.isUserAClient && userDetail==null) {
                // Starts as an all-null Other so that, when no member matches, the row shows no
                // name and no picture.
                var other =
                    Other(null, null, null, null, null, null, null, null, null, null, null)
                // Only the first id in type_map's gym list is used as the room key into room_map.
                var gymRoomId: Long? =
                    if (chatRoomsData != null && chatRoomsData!!.type_map != null
                        && chatRoomsData!!.type_map!!.gym != null
                    ) {
                        chatRoomsData!!.type_map!!.gym!![0]
                    } else {
                        null
                    }
                if (chatRoomsData != null && chatRoomsData!!.room_map != null
                    && chatRoomsData!!.room_map!![gymRoomId.toString()] != null
                    && chatRoomsData!!.room_map!![gymRoomId.toString()]!!.members_map != null
                )
                    // Map keys are ignored; if several members have gym equal to 1, the last one
                    // iterated wins.
                    for ((_, values) in chatRoomsData!!.room_map!![
                        gymRoomId.toString()
                    ]!!.members_map!!) {
                        if (values.gym != null && values.gym!!.toInt() == 1) {
                            other = values
                        }
                    }

                if (other.profile_pic != null && other.profile_pic!!.isNotEmpty()) {
                    // This picture request carries a fixed Basic authorization header, while the
                    // user-list path loads its URL with no header.
                    val url =
                        GlideUrl(
                            other.profile_pic!!,
                            LazyHeaders.Builder().addHeader(
                                "authorization",
                                "Basic dGVzdDp0ZXN0"
                            ).build()
                        )
                    GlideApp.with(itemView.context).load(url)
                        .placeholder(R.drawable.ic_pic).circleCrop().into(binding.profilePicture)
                }
                binding.tvClientName.text = other.user_name;
                if (!isSingleSelect) {
                    // The listener is detached before isChecked is set, so restoring the stored
                    // state does not report a pick to the Listener.
                    binding.cbSelect.setOnCheckedChangeListener(null)
                    binding.cbSelect.isChecked = other.selected ?: false
                    binding.cbSelect.setOnCheckedChangeListener { buttonView, isChecked ->
                        other.selected = isChecked
                        if (isChecked) {
                            // A null id still updates selected but sends nothing to the Listener.
                            other.user_id_number?.let {
                                this@ChatUserSelectAdapter.listener.onItemCheckedUserSelect(
                                    it,
                                    true
                                )
                            }
                        } else {
                            other.user_id_number?.let {
                                this@ChatUserSelectAdapter.listener.onItemCheckedUserSelect(
                                    it,
                                    false
                                )
                            }
                        }
                    }
                } else {
                    // In single select the checkbox is hidden and a tap anywhere on the row sends
                    // the id as text.
                    binding.cbSelect.visibility = View.GONE
                    binding.root.setOnClickListener {
                        this@ChatUserSelectAdapter.listener.onItemClickedUserSelect(other.user_id_number.toString())
                    }
                }
            }
            else {

                val user = userDetail!![position]
                // A recycled row drops the picture (Glide's clear puts back the placeholder and stops
                // a load still on its way), name and listeners of the user it showed before.
                GlideApp.with(itemView.context).clear(binding.profilePicture)
                binding.tvClientName.text = null
                binding.root.setOnClickListener(null)
                binding.cbSelect.setOnCheckedChangeListener(null)
                // The signed-in user's own entry keeps the cleared row: no picture, no name and no
                // listeners.
                if (user.user_id_number != this@ChatUserSelectAdapter.mUser.dataNoArray.userIdNumber) {
                    // A null or empty URL skips loading, so the image view keeps whatever the
                    // clear above left.
                    if (user.profile_pic != null && user.profile_pic?.length ?: 0 > 0) {
                        GlideApp.with(itemView.context).load(user.profile_pic)
                            .placeholder(R.drawable.ic_pic).circleCrop()
                            .into(binding.profilePicture)
                    }

                    binding.tvClientName.text = user.user_name;
                    if (!isSingleSelect) {
                        binding.cbSelect.setOnCheckedChangeListener(null)
                        // The tick state comes from the item's selected field, with null read as
                        // unticked.
                        binding.cbSelect.isChecked = user.selected ?: false
                        binding.cbSelect.setOnCheckedChangeListener { buttonView, isChecked ->
                            user.selected = isChecked
                            if (isChecked) {
                                // Ids are text here and are parsed to Int, so "42" becomes 42; a
                                // non-numeric id throws NumberFormatException.
                                user.user_id_number?.let {
                                    this@ChatUserSelectAdapter.listener.onItemCheckedUserSelect(
                                        Integer.parseInt(it),
                                        true
                                    )
                                }
                            } else {
                                user.user_id_number?.let {
                                    this@ChatUserSelectAdapter.listener.onItemCheckedUserSelect(
                                        Integer.parseInt(it),
                                        false
                                    )
                                }
                            }
                        }
                    } else {
                        binding.cbSelect.visibility = View.GONE
                        binding.root.setOnClickListener {
                            // A null id is sent as an empty string.
                            this@ChatUserSelectAdapter.listener.onItemClickedUserSelect(user.user_id_number ?: "")
                        }
                    }
                }
            }
        }
    }

    /**
     * Implemented by the host: a tap reports one id as text, and a tick reports an int id with add
     * true on tick and false on untick.
     */
    interface Listener {
        fun onItemClickedUserSelect(currentUser: String)
        fun onItemCheckedUserSelect(currentUser: Int, add: Boolean)
    }
}
