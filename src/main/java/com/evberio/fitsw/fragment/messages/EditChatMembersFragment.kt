/*
 * Lists a chat room's members, lets the user remove one by swiping a row and confirming, and opens
 * a member picker on top to add people. The room and the current user arrive in the argument
 * bundle. The room is then replaced each time the activity-scoped MessengerViewModel publishes
 * one, and every update rebuilds the adapter. A confirmed swipe maps the row position to a key of
 * the room's members_map and asks the view model to delete that member, but the current user
 * cannot remove their own entry.
 */
package com.evberio.fitsw.fragment.messages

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
import com.evberio.fitsw.adapter.GroupMessagesMembersAdapter
import com.evberio.fitsw.databinding.FragmentEditChatMembersBinding
import com.evberio.fitsw.fragment.base.BaseFragment
import com.evberio.fitsw.model.User
import com.evberio.fitsw.model.revamped.ChatRoom
import com.evberio.fitsw.utils.Utils
import com.evberio.fitsw.viewmodel.app.MessengerViewModel

class EditChatMembersFragment : BaseFragment() {
    lateinit var binding: FragmentEditChatMembersBinding
    private lateinit var messengerViewModel: MessengerViewModel
    private lateinit var chatMembersAdapter: GroupMessagesMembersAdapter
    var chatRoom: ChatRoom? = null
    var user: User? = null

    companion object {
        @JvmStatic
        fun newInstance(chatRoom: ChatRoom?, user: User?): EditChatMembersFragment {
            val args = Bundle().apply {
                putParcelable("chat_room", chatRoom)
                putParcelable("user", user)
            }
            return EditChatMembersFragment().apply {
                arguments = args
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys "chat_room" and "user" must match the ones written in newInstance, or both
        // fields stay null.
        arguments?.let {
            chatRoom = it.getParcelable("chat_room")
            user = it.getParcelable("user")
        }
    }

    override fun onResume() {
        super.onResume()
        // This registers a further observer on the LiveData that onViewCreated already observes,
        // and each emission stores the room and rebuilds the list.
        messengerViewModel.chatRoom.observe(viewLifecycleOwner) {
            chatRoom = it
            setAdapter()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Because the ViewModel is scoped to the activity, it is shared with other fragments in
        // that activity. It must be assigned here, before onViewCreated and onResume start
        // observing it.
        messengerViewModel = ViewModelProvider(requireActivity()).get(MessengerViewModel::class.java)
        binding = FragmentEditChatMembersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setAdapter()
        attachItemTouchHelper()

        binding.btnAddUser.setOnClickListener {

            // The picker is added into fragmentHolder inside this fragment's own layout and put on
            // the back stack, so Back removes it. If chatRoom is null, the room id argument
            // becomes the text "null".
            activity?.supportFragmentManager?.apply {
                beginTransaction()?.apply {
                    add(
                        binding.fragmentHolder.id, MessagesFragmentHolder.newInstance(
                            user,
                            false,
                            true,
                            chatRoom?.id.toString(),
                            false
                        )
                    )
                    addToBackStack(null)
                    commit()
                }
            }


        }

        messengerViewModel.chatRoom.observe(viewLifecycleOwner) {
            chatRoom = it
            setAdapter()
        }

        binding.btnDone.setOnClickListener {
            activity?.onBackPressed()
        }
    }


    /**
     * A fresh adapter is built on every call, and rebinding all rows also moves a swiped-away row
     * back into place. The call throws if no user was passed in.
     */
    private fun setAdapter() {
        binding.rvExistingUserList.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        chatMembersAdapter = GroupMessagesMembersAdapter(chatRoom, user!!)
        binding.rvExistingUserList.adapter = chatMembersAdapter
    }

    private fun attachItemTouchHelper() {
        // Swiping a member sideways asks to remove them
        val callback = object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.START or ItemTouchHelper.END, ItemTouchHelper.START or ItemTouchHelper.END) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val position = viewHolder.layoutPosition
                onItemSwiped(position)
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                return false
            }
        }

        val helper = ItemTouchHelper(callback)
        helper.attachToRecyclerView(binding.rvExistingUserList)
    }

    fun onItemSwiped(position: Int) {
        val msg = getString(R.string.are_you_sure_delete)
        AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setTitle(
                getString(R.string.alert)
            )
            .setMessage(msg)
            .setPositiveButton(R.string.ok) { _, _ ->
                val user_to_delete_id = chatRoom?.members_map?.keys?.toMutableList()?.get(position) ?: ""
                // The id is compared with the current user's userIdNumber, so a swipe on the
                // user's own row only shows a message.
                if (user_to_delete_id != user?.dataNoArray?.userIdNumber
                ) {
                    val roomId = chatRoom?.id?.toString() ?: ""

                    // The list is not rebuilt here, so the swiped row stays gone until chatRoom
                    // emits again.
                    messengerViewModel.deleteChatMember(user_to_delete_id, roomId)


                } else {
                    Utils.showSnackbar(
                        requireContext(),
                        getString(R.string.you_cant_remove_yourself)
                    )

                    // The list is rebuilt to bring back the row that was swiped away.
                    setAdapter()
                }
            }
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
                // Cancelling also rebuilds the list so the swiped row reappears.
                setAdapter()
            }
            .setOnCancelListener {
                // Dismissing the dialog without pressing a button rebuilds the list in the same
                // way.
                setAdapter()
            }.create()
            .show()
    }
}
