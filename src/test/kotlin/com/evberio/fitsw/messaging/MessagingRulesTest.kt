package com.evberio.fitsw.messaging

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.evberio.fitsw.R
import com.evberio.fitsw.activity.message.MessagesActivity
import com.evberio.fitsw.adapter.ChatUserSelectAdapter
import com.evberio.fitsw.adapter.GroupMessagesAdapter
import com.evberio.fitsw.fragment.messages.EditChatMembersFragment
import com.evberio.fitsw.model.revamped.BaseChatRoomsData
import com.evberio.fitsw.model.revamped.user.AccountTag
import com.evberio.fitsw.model.revamped.user.ExternalUser
import com.evberio.fitsw.network.repository.MessagingRepository
import com.evberio.fitsw.testing.TestServer
import com.evberio.fitsw.testing.idle
import com.evberio.fitsw.testing.snackbar
import com.evberio.fitsw.viewmodel.MessagesViewModel
import com.evberio.fitsw.viewmodel.app.MessengerViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessagingRulesTest {

    private val crashes = watchCrashes()

    @Before
    fun setUp() {
        TestServer.start()
        TestServer.reset()
    }

    @After
    fun noCrash() = assertEquals(emptyList<Throwable>(), stopWatching(crashes))

    // The tabs follow the role; a client with a gym opens on his trainers, whose room shows.
    @Test
    fun inboxTabsFollowTheRole() {
        assertEquals(listOf("Trainers", "Clients", "Groups"), tabs(inbox("gym").second))
        assertEquals(listOf("Clients", "Groups"), tabs(inbox("trainer2").second))
        val client = inbox("client").second
        assertEquals(listOf("Gym", "Trainers", "Groups"), tabs(client))
        assertEquals(1, client.requireView().findViewById<ViewPager2>(R.id.pager).currentItem)
        assertEquals(listOf("Tara Trainer||1"), inboxRows(page(client, 1)))
        assertEquals(listOf("Trainers", "Groups"), tabs(inbox("client") { it.dataNoArray.gymId = "0" }.second))
    }

    // The inbox's pages are its own: none is left in the activity, a return from the back stack
    // shows each tab once, and once the inbox is gone no page listens for rooms or people.
    @Test
    fun inboxPagesComeAndGoWithTheInbox() {
        val (home, inbox) = inbox("trainer")
        val fm = home.supportFragmentManager
        assertEquals(listOf(inbox), fm.fragments)
        fm.beginTransaction().replace(R.id.homeContainer, Fragment()).addToBackStack(null).commit()
        idle()
        fm.popBackStack()
        idle()
        assertEquals(listOf("Gym", "Clients", "Groups"), tabs(inbox))
        page(inbox, 1)
        home.replaceFragment(Fragment(), "")
        idle()
        val vm = ViewModelProvider(home)[MessagesViewModel::class.java]
        assertEquals(listOf(false, false), listOf(vm.baseChatRooms.hasObservers(), vm.clients.hasObservers()))
    }

    // A chat opened from a person's row takes his picture along.
    @Test
    fun chatOpenedFromAPersonTakesHisPicture() {
        val (home, inbox) = inbox("trainer")
        pageFragment(page(inbox, 1)).onItemClickedMessages(ExternalUser("301", "Cody Client", "cody.png", null), "1", "client_trainer")
        assertEquals("cody.png", shadowOf(home).nextStartedActivity.getStringExtra("client_avatar"))
    }

    // A group row whose room is missing, or a group list without room data, shows a blank row.
    @Test
    fun groupRowWithoutItsRoomIsBlank() {
        val groups = page(inbox("trainer").second, 2)
        fun rows(data: BaseChatRoomsData?) =
            inboxRows(groups.apply { adapter = GroupMessagesAdapter(data, storedUser(), pageFragment(groups)) })
        assertEquals(listOf("||"), rows(null))
        assertEquals("||", rows(rooms().also { it.type_map.custom.add(0, 99L) })[0])
    }

    // A recycled pick-list row bound to the user's own entry shows and reports no one.
    @Test
    fun recycledRowOfYourOwnEntryIsBlank() {
        val picked = mutableListOf<String>()
        val adapter = ChatUserSelectAdapter(listOf(ExternalUser("301", "Cody Client", null, null), ExternalUser("101", "Tara Trainer", null, null)),
            true, null, object : ChatUserSelectAdapter.Listener {
                override fun onItemClickedUserSelect(currentUser: String) { picked.add(currentUser) }
                override fun onItemCheckedUserSelect(currentUser: Int, add: Boolean) {}
            }, TestServer.signIn("trainer"))
        val holder = adapter.createViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        adapter.bindViewHolder(holder, 0)
        adapter.bindViewHolder(holder, 1)
        holder.itemView.performClick()
        assertEquals(listOf("", "[]"), listOf(holder.binding.tvClientName.text.toString(), picked.toString()))
    }

    // A person's room, once loaded, takes the loading flag down.
    @Test
    fun privateRoomLoadEndsLoading() {
        TestServer.signIn("trainer")
        val vm = MessengerViewModel(RuntimeEnvironment.getApplication())
        vm.loadPrivateChatRoomMessages("301", 40, 0)
        settle { vm.chatRoomId.value == "1" }
        assertEquals(0, vm.loadingData.value)
    }

    // Declining the delete keeps the group, on the server and in the list.
    @Test
    fun deletingAGroupCanBeDeclined() {
        val groups = page(inbox("trainer").second, 2)
        pageFragment(groups).onItemSwiped(0)
        latestAlert().getButton(androidx.appcompat.app.AlertDialog.BUTTON_NEGATIVE).performClick()
        settle { groups.adapter!!.itemCount == 1 }
        assertEquals(listOf(3L), rooms().type_map.custom)
    }

    // The signed-in user cannot remove himself from a group.
    @Test
    fun youCannotRemoveYourselfFromAGroup() {
        val (home, inbox) = inbox("trainer")
        val chat = openChat(tapRow(home, inbox, 2, 0))
        chat.findViewById<ImageButton>(com.stfalcon.chatkit.R.id.chatkit_attachment_button).performClick()
        pickItem(1)
        chat.supportFragmentManager.fragments.filterIsInstance<EditChatMembersFragment>().single().onItemSwiped(0)
        confirm()
        assertEquals("You can't remove yourself from the group.", snackbar(chat))
        assertEquals(listOf("101", "301", "302"), roomMembers("3"))
    }

    // A picture to a person with no room yet makes the room and is shown.
    @Test
    fun pictureToAPersonWithNoRoomMakesTheRoom() {
        val (home, inbox) = inbox("gym")
        val clients = page(inbox, 1)
        settle { clients.adapter!!.itemCount == 2 }
        val chat = org.robolectric.Robolectric.buildActivity(MessagesActivity::class.java, tapRow(home, inbox, 1, 0)).setup().get()
        settle { chat.chatRoom != null }
        MessagingJobsTest.pickPicture(chat)
        chat.binding.input.button.performClick()
        settle { chatRows(chat).firstOrNull() == "out-image" }
        assertEquals(View.GONE, chat.binding.progressImage.visibility)
        assertNotNull(rooms().member_room_map["301"])
    }

    // A picture the room refuses stays attached, to be sent again.
    @Test
    fun refusedPictureStaysAttached() {
        val (home, inbox) = inbox("client")
        val chat = openChat(tapRow(home, inbox, 2, 0))
        MessagingRepository.deleteChatRoomMember(TestServer.signIn("trainer"), "301", "3").blockingGet()
        TestServer.signIn("client")
        MessagingJobsTest.pickPicture(chat)
        chat.binding.input.button.performClick()
        settle { snackbar(chat) == "Failed to send image" }
        assertEquals(View.GONE, chat.binding.progressImage.visibility)
        assertEquals(View.VISIBLE, chat.binding.ibCancelImage.visibility)
    }

    // A link without a scheme opens over https.
    @Test
    fun linkWithoutSchemeOpensOverHttps() {
        val trainer = TestServer.signIn("trainer")
        MessagingRepository.sendChatMessage(trainer, null, "1", "fitsw.test/plan.pdf").blockingGet()
        val (home, inbox) = inbox("trainer")
        val chat = openChat(tapRow(home, inbox, 1, 0))
        row(chat.binding.messagesList, 0).performClick()
        assertEquals("https://fitsw.test/plan.pdf", shadowOf(chat).nextStartedActivity.dataString)
    }

    // Sent by tag, a message reaches only the tag's clients.
    @Test
    fun messageByTagReachesOnlyTheTagsClients() {
        val trainer = TestServer.signIn("trainer")
        MessengerViewModel(RuntimeEnvironment.getApplication())
            .sendMessageMultiple("Beginners meet at 7", emptyList(), true, true, listOf(AccountTag(1, "Beginners")))
        settle { MessagingRepository.getChat(trainer, "301", 40, 0).blockingGet().data.last().message == "Beginners meet at 7" }
        assertEquals("Great, see you then.", MessagingRepository.getChat(trainer, "302", 40, 0).blockingGet().data.last().message)
    }

    // Scheduled messages are added, changed and deleted, the list reloaded after each.
    @Test
    fun scheduledMessagesAreAddedChangedAndDeleted() {
        TestServer.signIn("trainer")
        val vm = MessengerViewModel(RuntimeEnvironment.getApplication())
        vm.scheduleMessage("Weigh in", emptyList(), "2030-02-01 08:00:00", true, false, null)
        settle { vm.scheduledMessages.value!!.size == 2 }
        val added = vm.scheduledMessages.value!!.last()
        assertEquals("Weigh in", added.message)
        vm.updateScheduledMessage(added.id!!, "Weigh in early", emptyList(), "2030-02-01 07:00:00", true, false, null)
        settle { vm.scheduledMessages.value!!.last().message == "Weigh in early" }
        vm.deleteScheduledMessage(1)
        settle { vm.scheduledMessages.value!!.map { it.id } == listOf(added.id) }
    }
}
