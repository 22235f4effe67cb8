/*
 * Shows one tab of a messaging screen as a list. For tab index type 0, 1 or 2 it picks which list
 * to load and which adapter to show, based on whether the user is a gym, a trainer or neither; the
 * list holds direct chats, group chats or a user picker. Data comes from the activity-scoped
 * MessagesViewModel: loadChatRooms fills baseChatRooms, and its arrival triggers setView, which
 * may also load trainer or client lists before setAdapter builds the adapter. Adapters call back
 * through the three listener interfaces to open a chat, to confirm adding a member to chatRoomId,
 * or to collect checked ids into usersForMulti for createChatRoom. On the group list, a swipe plus
 * a confirmation deletes a room, and the row is removed only after the chatRooms LiveData next
 * emits.
 */
package com.evberio.fitsw.fragment.messages

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evberio.fitsw.R
import com.evberio.fitsw.activity.message.MessagesActivity
import com.evberio.fitsw.adapter.ChatUserSelectAdapter
import com.evberio.fitsw.adapter.GroupMessagesAdapter
import com.evberio.fitsw.adapter.MessagesAdapter
import com.evberio.fitsw.databinding.FragmentMessagesByTypeBinding
import com.evberio.fitsw.fragment.base.BaseFragment
import com.evberio.fitsw.model.User
import com.evberio.fitsw.model.revamped.BaseChatRoomsData
import com.evberio.fitsw.model.revamped.ChatRoomData
import com.evberio.fitsw.model.revamped.user.ExternalUser
import com.evberio.fitsw.viewmodel.MessagesViewModel
import com.evberio.fitsw.viewmodel.app.MessengerViewModel
import kotlin.properties.Delegates
import org.mortbay.log.Log

/**
 * Acts as the listener for all three adapters it creates, so every row click or check arrives in
 * the overrides below.
 */
class MessagesByTypeFragment : BaseFragment(), MessagesAdapter.Listener, GroupMessagesAdapter.Listener,
    ChatUserSelectAdapter.Listener {

    private lateinit var binding: FragmentMessagesByTypeBinding
    private lateinit var viewModel: MessagesViewModel
    private lateinit var messengerViewModel: MessengerViewModel
    /**
     * Tab index from the arguments; it is -1 when absent, which matches no branch in setView.
     * Reading it before onViewCreated assigns it throws IllegalStateException.
     */
    private var type: Int by Delegates.notNull<Int>()
    private lateinit var user: User
    /**
     * Both are derived from the user's dataNoArray flags, which hold "1" for true. setView checks
     * isGym before isTrainer, so a user with both flags is handled as a gym.
     */
    private var isTrainer = false
    private var isGym = false
    /**
     * Picker modes from the arguments: single select adds one member to chatRoomId, and multi
     * select gathers checked ids for a new room. setAdapter tests single select first.
     */
    private var isMultiSelect: Boolean = false
    private var isSingleSelect = false
    internal lateinit var baseChatRoomsData: BaseChatRoomsData
    /**
     * User ids ticked in the multi-select picker. Checking the same id twice stores it twice, and
     * each uncheck removes one matching value.
     */
    private var usersForMulti: ArrayList<Int> = arrayListOf()
    private lateinit var adapter: MessagesAdapter
    private lateinit var selectAdapter: ChatUserSelectAdapter
    /**
     * Each flag is set once its multi-select adapter is built, so later setAdapter calls reuse
     * selectAdapter instead of building a new one.
     */
    private var firstTabLoaded: Boolean = false
    private var secondTabLoaded: Boolean = false
    private lateinit var groupMessagesAdapter: GroupMessagesAdapter
    /**
     * Pending removal: set when a delete is confirmed and consumed by the chatRooms observer in
     * onViewCreated, which removes row mLayoutPosition.
     */
    private var shouldRemoveChat = false
    private var mLayoutPosition = -1
    /**
     * Becomes true once base rooms have been delivered; from then on onResume reloads them.
     */
    private var isStarted = false

    companion object {
        /**
         * user must not be null, because onViewCreated unwraps it with !!. chatRoomId matters only
         * for the single-select add-member flow.
         */
        fun newInstance(user: User?, type: Int, isMultiSelect: Boolean, isSingleSelect: Boolean, chatRoomId: String) = MessagesByTypeFragment().apply {
            arguments = Bundle().apply {
                putParcelable("user", user)
                putInt("type", type)
                putBoolean("is_multi_select", isMultiSelect)
                putBoolean("is_single_select", isSingleSelect)
                putString("chat_room_id", chatRoomId)
            }
        }
    }

    /**
     * Trainer or client list from the view model. Whether it has been set decides which
     * MessagesAdapter or ChatUserSelectAdapter variant setAdapter builds.
     */
    internal lateinit var externalUserData: List<ExternalUser>

    private lateinit var chatRoomData: ChatRoomData

    private var chatRoomId = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both view models are scoped to the activity, so this fragment shares their LiveData with
        // the activity and with any other fragment that requests them.
        viewModel = ViewModelProvider(requireActivity())[MessagesViewModel::class.java]
        messengerViewModel = ViewModelProvider(requireActivity())[MessengerViewModel::class.java]
        binding = FragmentMessagesByTypeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // arguments must be present and must hold a user; otherwise the !! unwraps throw.
        arguments.let {
            user = it?.getParcelable<User>("user")!!
            type = it!!.getInt("type", -1)
            isMultiSelect = it.getBoolean("is_multi_select")
            isSingleSelect = it.getBoolean("is_single_select")
            chatRoomId = it.getString("chat_room_id", "")
        }
        // Buttons and title start hidden. setView shows create-group on the group tab for gyms and
        // trainers, and setAdapter shows the title and Done in single-select mode.
        binding.btnCreateGroup.visibility = View.GONE
        binding.tvTitle.visibility = View.GONE
        binding.btnDone.visibility = View.GONE
        binding.btnDone.setOnClickListener {
            activity?.onBackPressed()
        }

        binding.btnCreateGroup.setOnClickListener {
            viewModel.setCreateNewGroupClick(true)
        }
        isTrainer = user.dataNoArray?.trainer == "1"

        isGym = user.dataNoArray?.gym == "1"

        getBaseChatRoomData(type)

        viewModel.listDoneClick.observe(requireActivity()) {
            createChatRoom()
        }

        // A confirmed delete is followed by a chatRooms emission, and only then is the swiped row
        // removed; the flag stops other emissions from removing rows.
        viewModel.chatRooms.observe(requireActivity()) {
            if (shouldRemoveChat) {
                groupMessagesAdapter.removeChat(mLayoutPosition)
                shouldRemoveChat = false
            }
        }
        super.onViewCreated(view, savedInstanceState)
    }

    private fun getBaseChatRoomData(type: Int) {
        // Skipped when the fragment is not attached, since observing viewLifecycleOwner needs the
        // view to exist.
        if (isAdded) {
            viewModel.loadChatRooms()
            viewModel.baseChatRooms.observe(viewLifecycleOwner) {
                if (it != null) {
                    baseChatRoomsData = it
                    setView(type)
                    isStarted = true
                }
            }
        }
    }

    private fun createChatRoom() {
        // Creates a room from every id currently checked in usersForMulti, then forgets them: the
        // page's Done observer outlives its picker, and a later picker's Done reaches it.
        viewModel.createChatRoom(ArrayList(usersForMulti))
        usersForMulti.clear()
        // Stores the latest room data each time chatRooms emits; this observer is tied to the
        // fragment, not to its view.
        viewModel.chatRooms.observe(this) {
            chatRoomData = it
            Log.info("Rooms in chat: $it")
        }
    }

    override fun onResume() {
        // Skipped until the first delivery of base rooms has set isStarted.
        if(isStarted) {
            getBaseChatRoomData(type)
        }
        super.onResume()
    }

    private fun setView(type: Int) {
        // Case table for tabs 0/1/2: a gym gets trainers, clients, groups; a trainer gets rooms
        // only, clients, groups; any other user gets rooms with fetchGymDataUser set, plain rooms,
        // groups. Only gym and trainer group tabs show create-group.
        if (isGym) {
            when (type) {
                0 -> {
                    binding.btnCreateGroup.visibility = View.GONE
                    viewModel.getTrainerList()
                    // The list arrives asynchronously; each emission replaces externalUserData and
                    // rebuilds the adapter.
                    viewModel.trainers.observe(viewLifecycleOwner) {
                        if (this::baseChatRoomsData.isInitialized) {
                            externalUserData = it
                            setAdapter(isGroupChat = false,fetchGymDataUser = false)
                        }
                    }
                }
                1 -> {
                    binding.btnCreateGroup.visibility = View.GONE
                    viewModel.getClientList()
                    viewModel.clients.observe(viewLifecycleOwner) {
                        if (this::baseChatRoomsData.isInitialized) {
                            externalUserData = it
                            setAdapter(isGroupChat = false,fetchGymDataUser = false)
                        }
                    }
                }
                2 -> {
                    binding.btnCreateGroup.visibility = View.VISIBLE
                    setAdapter(isGroupChat = true, fetchGymDataUser = false)
                }
            }
        } else if (isTrainer) {
            when (type) {
                0 -> {
                    binding.btnCreateGroup.visibility = View.GONE
                    setAdapter(isGroupChat = false,fetchGymDataUser = false)
                }
                1 -> {
                    binding.btnCreateGroup.visibility = View.GONE
                    viewModel.getClientList()
                    viewModel.clients.observe(viewLifecycleOwner) {
                        if (this::baseChatRoomsData.isInitialized) {
                            externalUserData = it
                            setAdapter(isGroupChat = false,fetchGymDataUser = false)
                        }
                    }
                }
                2 -> {
                    binding.btnCreateGroup.visibility = View.VISIBLE
                    setAdapter(isGroupChat = true, fetchGymDataUser = false)
                }
            }
        } else {
            when (type) {
                0 -> {
                    binding.btnCreateGroup.visibility = View.GONE
                    setAdapter(isGroupChat = false, fetchGymDataUser = true)
                }
                1 -> {
                    binding.btnCreateGroup.visibility = View.GONE
                    setAdapter(isGroupChat = false, fetchGymDataUser = false)
                }
                2 -> {
                    binding.btnCreateGroup.visibility = View.GONE
                    setAdapter(isGroupChat = true, fetchGymDataUser = false)
                }
            }
        }
    }

    private fun setAdapter(isGroupChat: Boolean, fetchGymDataUser: Boolean) {
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerSelect.layoutManager = manager
        // Branch order matters: single select wins over every other flag, including group tabs.
        // Multi select on a group tab matches no branch and leaves the recycler's adapter
        // unchanged.
        if (isSingleSelect) {
            binding.tvTitle.visibility = View.VISIBLE
            binding.btnDone.visibility = View.VISIBLE
            selectAdapter = if (this::externalUserData.isInitialized) ChatUserSelectAdapter(externalUserData, isSingleSelect, baseChatRoomsData, this, user)
            else ChatUserSelectAdapter(null, isSingleSelect, baseChatRoomsData, this, user)
            binding.recyclerSelect.adapter = selectAdapter
        } else if (!isMultiSelect && !isGroupChat && !this::externalUserData.isInitialized) {
            adapter = MessagesAdapter(null, baseChatRoomsData, user, this, fetchGymDataUser)
            binding.recyclerSelect.adapter = adapter
        } else if (!isMultiSelect && !isGroupChat && this::externalUserData.isInitialized) {
            adapter = MessagesAdapter(externalUserData, baseChatRoomsData, user, this, fetchGymDataUser)
            binding.recyclerSelect.adapter = adapter
        } else if (!isGroupChat && isMultiSelect) {
            // The first call with a user list builds the list-based picker, and the first call
            // without one builds the room-based picker. Any later call reuses selectAdapter, so a
            // refreshed client list, for example, does not rebuild it.
            if (this::externalUserData.isInitialized && !firstTabLoaded) {
                firstTabLoaded = true
                selectAdapter = ChatUserSelectAdapter(externalUserData, isSingleSelect, null, this, user)
            }
            if (!secondTabLoaded && !this::externalUserData.isInitialized) {
                secondTabLoaded = true
                selectAdapter = ChatUserSelectAdapter(null, isSingleSelect, baseChatRoomsData, this, user)
            }
            binding.recyclerSelect.adapter = selectAdapter
        } else if (isGroupChat && !isMultiSelect) {
            // Each call builds a fresh adapter and attaches swipe handling for its rows.
            groupMessagesAdapter = GroupMessagesAdapter(baseChatRoomsData, user, this)
            binding.recyclerSelect.adapter = groupMessagesAdapter
            attachItemTouchHelper()
        }
    }

    private fun attachItemTouchHelper() {
        val simpleItemTouchCallback =
            object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.START or ItemTouchHelper.END, ItemTouchHelper.START or ItemTouchHelper.END) {
                override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false
                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    // layoutPosition is the row as currently drawn, which onItemSwiped maps to a
                    // room.
                    onItemSwiped(viewHolder.layoutPosition)
                }
            }
        val itemTouchHelper = ItemTouchHelper(simpleItemTouchCallback)
        itemTouchHelper.attachToRecyclerView(binding.recyclerSelect)
    }

    /**
     * Swiping only asks for confirmation. The row index is mapped to a room through type_map.custom,
     * the order the group adapter lists its rooms in.
     */
    fun onItemSwiped(layoutPosition: Int) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        val message = getString(R.string.are_you_sure_remove_this_user)
        builder.setTitle(getString(R.string.alert))
            .setMessage(message).setPositiveButton(R.string.ok) { _, _ ->
                val roomId = Math.abs(baseChatRoomsData.type_map.custom[layoutPosition]).toString()
                viewModel.deleteChatRoom(roomId)
                mLayoutPosition = layoutPosition
                shouldRemoveChat = true
            }.setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
                // The swiped row has slid out of view; rebuilding the group adapter draws it
                // again.
                setAdapter(true, false)
            }.setOnCancelListener {
                // Dismissing with back or an outside tap restores the row the same way.
                setAdapter(true, false)
            }
        builder.create().show()
    }

    override fun onItemClickedMessages(client: ExternalUser?, roomId: String, chatType: String) {
        // In multi-select mode rows are for checking, so taps open nothing.
        if (!isMultiSelect) {
            openChat(client, roomId, client?.user_name, null, chatType)
        }
    }

    override fun onItemClickedGroupMessages(room: String?, names: String?, avatar: String?) {
        openChat(null, room, names, avatar, "group")
    }

    override fun onItemClickedUserSelect(currentUser: String) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
        val message = getString(R.string.are_you_sure_add_this_user)
        builder.setTitle(getString(R.string.alert))
            .setMessage(message).setPositiveButton(R.string.ok) { _, _ ->
                messengerViewModel.addChatMember(currentUser, chatRoomId)
                activity?.onBackPressed()
            }.setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }.setOnCancelListener {
            }
        builder.create().show()
    }

    override fun onItemCheckedUserSelect(currentUser: Int, add: Boolean) {
        // remove takes the value, not an index, so unchecking id 7, for example, removes the first
        // 7 wherever it sits.
        if (add) usersForMulti.add(currentUser)
        else usersForMulti.remove(currentUser)
        Log.info("Users for multi are: $usersForMulti")
    }

    private fun openChat(client: ExternalUser?, room: String?, names: String?, avatar: String?, chatType: String) {
        val b = Bundle()
        val intent = Intent(activity, MessagesActivity::class.java)

        // The client fields are defaults; the chatType branches below may overwrite name, id and
        // avatar.
        b.putString("client_id", client?.user_id_number)
        b.putString("client_name", client?.user_name)
        b.putString("client_avatar", client?.profile_pic)

        // Example: a gym chat with no names shows "Gym" but keeps the client's id. A trainer chat
        // with no names takes name, id and avatar from the user's trainer fields, falling back to
        // "Trainer" when the name is null or empty. When names is null for any other type, the
        // last two branches store null over the client's name.
        if (names == null && chatType == "gym") {
            b.putString("client_name", "Gym")
        } else if (names == null && chatType == "trainer") {
            if (user.dataNoArray.trainerName != null && user.dataNoArray.trainerName != "") {
                b.putString("client_name", user.dataNoArray.trainerName)
            } else {
                b.putString("client_name", "Trainer")
            }
            b.putString("client_id", user.dataNoArray.trainerUserIDNumber)
            b.putString("client_avatar", user.dataNoArray.trainerProfilePic)
        } else if (chatType == "client_trainer") {
            b.putString("client_name", names)
            b.putString("client_id", client?.user_id_number)
        } else {
            b.putString("client_name", names)
            b.putString("client_id", client?.user_id_number)
        }

        // An explicit avatar, as group rows pass, wins over both the client and the trainer
        // pictures.
        if (avatar != null) b.putString("client_avatar", avatar)
        b.putString("room_id", room)
        b.putParcelable("user_detail", user)
        b.putString("type", chatType)

        intent.putExtras(b)
        startActivity(intent)
    }
}
