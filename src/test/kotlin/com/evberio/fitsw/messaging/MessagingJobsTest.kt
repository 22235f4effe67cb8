/*
 * Drives the app's messaging screens end to end under Robolectric against TestServer, from the
 * inbox's tabs and rows through chats, pictures, group editing and group creation to the group
 * messenger. Each test signs in a role and opens the inbox with the support helpers. It taps rows
 * to get the intents they start and builds the activities from them, then settles the main looper
 * until the screen matches. Results are checked both on screen and on the server, read back
 * through MessagingRepository. The server is reset before every test, and any error that an Rx
 * chain leaves unhandled fails the test afterwards.
 */
package com.evberio.fitsw.messaging

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageButton
import androidx.lifecycle.ViewModelProvider
import com.evberio.fitsw.R
import com.evberio.fitsw.activity.message.MessagesActivity
import com.evberio.fitsw.databinding.AdapterListMessagesMembersSingleBinding
import com.evberio.fitsw.databinding.AdapterListUsersCheckSingleBinding
import com.evberio.fitsw.databinding.FragmentMessagesByTypeBinding
import com.evberio.fitsw.fragment.messages.EditChatMembersFragment
import com.evberio.fitsw.fragment.messages.GroupMessengerActivity
import com.evberio.fitsw.fragment.messages.MessagesFragmentHolder
import com.evberio.fitsw.network.repository.MessagingRepository
import com.evberio.fitsw.service.FitswMessagingService
import com.evberio.fitsw.testing.TestServer
import com.evberio.fitsw.viewmodel.app.MessengerViewModel
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class MessagingJobsTest {

    /**
     * JUnit makes a new instance for each test, so each test installs its own RxJavaPlugins error
     * handler and starts with an empty list.
     */
    private val crashes = watchCrashes()

    @Before
    fun setUp() {
        TestServer.start()
        // Reset returns the server to the fixed data the assertions name: users 101 (Tara), 301
        // (Cody) and 302 (Cleo), and rooms 1 to 4, where room 3 is the group.
        TestServer.reset()
    }

    /**
     * stopWatching removes the handler before the list is compared, so one test's handler never
     * collects another test's errors.
     */
    @After
    fun noCrash() = assertEquals(emptyList<Throwable>(), stopWatching(crashes))

    // The trainer's inbox: gym, clients and groups, with last messages and his unread counts.
    @Test
    fun inboxShowsTheRolesTabsWithRoomsAndUnreadCounts() {
        val (_, inbox) = inbox("trainer")
        assertEquals(listOf("Gym", "Clients", "Groups"), tabs(inbox))
        // Rows read as "name|last message|unread", and any part whose view is hidden comes out
        // empty.
        assertEquals(listOf("Granite Gym|Staff meeting Friday at 5.|1"), inboxRows(page(inbox, 0)))
        val clients = page(inbox, 1)
        // The Clients page gets its adapter before its rows, so the count must be waited for.
        settle { clients.adapter!!.itemCount == 2 }
        // Cody's row shows no last message, and the next test shows that his room's newest message
        // is a picture.
        assertEquals(listOf("Cody Client||1", "Cleo Client|Great, see you then.|1"), inboxRows(clients))
        assertEquals(listOf("Tara Trainer, Cody Client, Cleo Client|I'm in.|"), inboxRows(page(inbox, 2)))
    }

    // A tapped inbox row opens its chat, which shows the conversation by day.
    @Test
    fun chatOpensAndShowsItsMessages() {
        val (home, inbox) = inbox("trainer")
        val chat = openChat(tapRow(home, inbox, 1, 0))
        assertEquals("Cody Client Chat", chat.tvToolBarTitle.text.toString())
        // The list is newest first, so each "date:" header comes after the messages of its day.
        assertEquals(listOf("in-image", "out:Your first program is up.", "date:May 02, 2024",
            "in:Cody Client:Thanks! Ready to start.", "out:Welcome aboard, Cody!", "date:May 01, 2024"), chatRows(chat))
        // A reply shows on the push that tells of it.
        val cody = TestServer.signIn("client").also { TestServer.signIn("trainer") }
        MessagingRepository.sendChatMessage(cody, "On my way", "1", null).blockingGet()
        // The push carries no data, so the chat can only show the reply by fetching it from the
        // server.
        Robolectric.setupService(FitswMessagingService::class.java).onMessageReceived(RemoteMessage.Builder("app@fcm").build())
        settle { chatRows(chat)[0] == "in:Cody Client:On my way" }
    }

    // A text to a room shows at once; to a person with no room it makes the room and shows,
    // and the next text goes to that room.
    @Test
    fun textIsSentAndShown() {
        val (home, inbox) = inbox("gym")
        page(inbox, 0)
        // For a gym, tab 0 is "Trainers", as MessagingRulesTest shows.
        val chat = openChat(tapRow(home, inbox, 0, 0))
        send(chat, "See you at six")
        settle { chatRows(chat)[0] == "out:See you at six" }
        assertEquals("", chat.binding.input.inputEditText.text.toString())

        val clients = page(inbox, 1)
        settle { clients.adapter!!.itemCount == 2 }
        val intent = tapRow(home, inbox, 1, 0)
        // Cody has no room with the gym, so the row's intent carries an empty room_id.
        assertEquals("", intent.getStringExtra("room_id"))
        // The activity is built directly because openChat waits for messages, and a chat with no
        // room has none.
        val newChat = Robolectric.buildActivity(MessagesActivity::class.java, intent).setup().get()
        settle { newChat.chatRoom != null }
        send(newChat, "Welcome to Granite Gym")
        settle { chatRows(newChat).firstOrNull() == "out:Welcome to Granite Gym" }
        val room = rooms().member_room_map["301"].toString()
        // The view model must switch to the new room; if it did not, the next text would make a
        // second room.
        assertEquals(room, ViewModelProvider(newChat)[MessengerViewModel::class.java].chatRoomId.value)
        send(newChat, "Classes start Monday")
        // Only the first two rows are compared, because date headers follow them.
        settle { chatRows(newChat).take(2) == listOf("out:Classes start Monday", "out:Welcome to Granite Gym") }
        // Both texts are stored, in order, in the one room, so the second text did not make
        // another.
        assertEquals(listOf("Welcome to Granite Gym", "Classes start Monday"),
            MessagingRepository.getChatRoom(storedUser(), room).blockingGet().data.chat_room.messages.map { it.message })
    }

    // A picked picture is uploaded to a signed URL and sent as the message's attachment.
    @Test
    fun pictureIsSentAndShown() {
        val (home, inbox) = inbox("trainer")
        val chat = openChat(tapRow(home, inbox, 1, 0))
        val bytes = pickPicture(chat)
        chat.binding.input.button.performClick()
        settle { chatRows(chat)[0] == "out-image" }
        assertEquals(View.GONE, chat.binding.progressImage.visibility)
        assertNull(chat.binding.ivImageToSend.drawable)
        // The newest message in room 1 holds the attachment URL. Fetching it proves that the bytes
        // reached the upload target.
        val url = MessagingRepository.getChatRoom(storedUser(), "1").blockingGet().data.chat_room.messages.last().attachment
        assertArrayEquals(bytes, java.net.URL(url).readBytes())
    }

    // Tapping a picture opens it.
    @Test
    fun attachmentOpens() {
        val (home, inbox) = inbox("trainer")
        val chat = openChat(tapRow(home, inbox, 1, 0))
        // Row 0 is Cody's picture, shown as "in-image" in the previous test.
        row(chat.binding.messagesList, 0).performClick()
        val opened = shadowOf(chat).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The attachment path "files/1.png" is opened against the server base URL.
        assertEquals(chat.getString(R.string.server_base_url) + "files/1.png", opened.dataString)
    }

    // The group's members are edited from its chat: a swipe removes one, the picker adds one;
    // each load or change ends with the loading flag down, and a closed editor follows no room.
    @Test
    fun groupMembersAreRemovedAndAdded() {
        val (home, inbox) = inbox("trainer")
        val chat = openChat(tapRow(home, inbox, 2, 0))
        val vm = ViewModelProvider(chat)[MessengerViewModel::class.java]
        assertEquals(0, vm.loadingData.value)
        // In a group chat, item 1 of the attachment button's dialog opens the member editor.
        chat.findViewById<ImageButton>(com.stfalcon.chatkit.R.id.chatkit_attachment_button).performClick()
        pickItem(1)
        val editor = chat.supportFragmentManager.fragments.filterIsInstance<EditChatMembersFragment>().single()
        fun members() = editor.binding.rvExistingUserList.let { list ->
            (0 until list.adapter!!.itemCount).map { AdapterListMessagesMembersSingleBinding.bind(row(list, it)).tvClientName.text.toString() } }
        assertEquals(listOf("Tara Trainer", "Cody Client", "Cleo Client"), members())

        // Position 2 is Cleo; the swipe only asks, and confirm() presses the positive button.
        editor.onItemSwiped(2)
        confirm()
        settle { members() == listOf("Tara Trainer", "Cody Client") }
        assertEquals(listOf("101", "301"), roomMembers("3"))
        assertEquals(0, vm.loadingData.value)

        editor.binding.btnAddUser.performClick()
        settle { chat.supportFragmentManager.fragments.any { it is MessagesFragmentHolder } }
        val picker = chat.supportFragmentManager.fragments.filterIsInstance<MessagesFragmentHolder>().single()
        assertEquals(listOf("Gym", "Clients"), tabs(picker))
        val clients = page(picker, 1)
        settle { clients.adapter!!.itemCount == 2 }
        // Row 1 of the picker's Clients page is Cleo.
        row(clients, 1).performClick()
        confirm()
        settle { members() == listOf("Tara Trainer", "Cody Client", "Cleo Client") }
        assertEquals(listOf("101", "301", "302"), roomMembers("3"))
        assertEquals(0, vm.loadingData.value)

        val shown = editor.binding.rvExistingUserList.adapter
        editor.binding.btnDone.performClick()
        // The room is cleared and loaded again after Done. A closed editor that still followed the
        // room would get a new adapter, and assertSame would fail.
        chat.chatRoom = null
        vm.loadChatRoomMessages("3", null, null)
        settle { chat.chatRoom != null }
        assertSame(shown, editor.binding.rvExistingUserList.adapter)
    }

    // A swiped group row is deleted once confirmed.
    @Test
    fun groupIsDeletedBySwipe() {
        val (_, inbox) = inbox("trainer")
        val groups = page(inbox, 2)
        // Groups row 0 is room 3, the only custom room.
        pageFragment(groups).onItemSwiped(0)
        confirm()
        settle { groups.adapter!!.itemCount == 0 }
        assertEquals(listOf("1", "2", "4"), rooms().room_map.keys.toList())
    }

    // The groups page's button opens the multi-select list; Done makes one group of the
    // checked, and a later group only its own.
    @Test
    fun groupIsCreatedFromTheMultiSelectList() {
        val (home, inbox) = inbox("trainer")
        fun createGroup(checked: List<Int>): List<String> {
            // This snapshot comes from its own fetch, so comparing it with later fetches shows
            // exactly the rooms added.
            val before = rooms().room_map.keys
            FragmentMessagesByTypeBinding.bind(pageFragment(page(inbox, 2)).requireView()).btnCreateGroup.performClick()
            // Create Group replaces the inbox in homeContainer with a picker that has no Groups
            // tab.
            settle { home.supportFragmentManager.findFragmentById(R.id.homeContainer) != inbox }
            val picker = home.supportFragmentManager.findFragmentById(R.id.homeContainer) as MessagesFragmentHolder
            assertEquals(listOf("Gym", "Clients"), tabs(picker))
            val clients = page(picker, 1)
            settle { clients.adapter!!.itemCount == 2 }
            val checks = (0..1).map { AdapterListUsersCheckSingleBinding.bind(row(clients, it)) }
            assertEquals(listOf("Cody Client", "Cleo Client"), checks.map { it.tvClientName.text.toString() })
            checked.forEach { checks[it].cbSelect.performClick() }
            picker.requireView().findViewById<View>(R.id.btnDone).performClick()
            settle { rooms().room_map.size > before.size }
            val quiet = System.currentTimeMillis() + 300
            // The extra 300 ms give any duplicate room time to appear, so that single() below
            // fails if Done made more than one.
            settle { System.currentTimeMillis() > quiet }    // a second room would come in by now
            // After Done, the inbox is back in homeContainer.
            assertEquals(inbox, home.supportFragmentManager.findFragmentById(R.id.homeContainer))
            // The Groups tab lists every custom room on the server, the new one included.
            val after = rooms()
            assertEquals(after.type_map.custom.size, page(inbox, 2).adapter!!.itemCount)
            return (after.room_map.keys - before).map { roomMembers(it) }.single()
        }
        // With both clients checked, the new group holds the trainer (101), Cody (301) and Cleo
        // (302).
        assertEquals(listOf("101", "301", "302"), createGroup(listOf(0, 1)))
        // Only Cody is checked this time, so a group holding Cleo too would show that the earlier
        // checks carried over.
        assertEquals(listOf("101", "301"), createGroup(listOf(0)))
        // The new group's row is last: its name joins the members, with no message and no badge.
        assertEquals("Tara Trainer, Cody Client||", inboxRows(page(inbox, 2)).last())
    }

    // The inbox's group messenger sends one message to all the trainer's clients.
    @Test
    fun groupMessengerSendsToAll() {
        val (home, _) = inbox("trainer")
        // This button starts the group messenger instead of showing it in place, so it is built
        // from the captured intent.
        home.tvTopRightMessage.performClick()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(GroupMessengerActivity::class.java.name, started.component!!.className)
        val messenger = Robolectric.buildActivity(GroupMessengerActivity::class.java, started).setup().get()
        messenger.findViewById<android.widget.EditText>(R.id.etGroupMessage).setText("Gym closed Monday")
        messenger.findViewById<View>(R.id.btnSendGroupMessage).performClick()
        settle { ShadowToast.getTextOfLatestToast() == "Message sent" }
        // The message must be the newest in the chat with each of the trainer's two clients.
        for (client in listOf("301", "302")) {
            assertEquals("Gym closed Monday", MessagingRepository.getChat(storedUser(), client, 40, 0).blockingGet().data.last().message)
        }
    }

    /**
     * The picture helper lives in the companion so that MessagingRulesTest can call it too.
     */
    companion object {
        /** Picks a picture from the gallery through the attachment button; gives its bytes. */
        fun pickPicture(chat: MessagesActivity): ByteArray {
            // The storage permission is granted first, so the app's check finds it held.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            chat.findViewById<ImageButton>(com.stfalcon.chatkit.R.id.chatkit_attachment_button).performClick()
            // Item 0 is picked in the attachment dialog and item 1 in the dialog that follows.
            // After that, the app starts the activity whose result is caught below.
            pickItem(0)
            pickItem(1)
            val request = shadowOf(chat).nextStartedActivityForResult
            val out = ByteArrayOutputStream()
            // An 8×8 PNG is encoded in memory. Its bytes are given to the app as the picture and
            // returned for comparison with the upload.
            ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", out)
            val uri = Uri.parse("content://gallery.test/pictures/7")
            // The URI is registered with the shadow resolver, so the app reads exactly these bytes
            // when it opens the returned URI.
            shadowOf(chat.contentResolver).registerInputStream(uri, out.toByteArray().inputStream())
            shadowOf(chat).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
            // The cancel button shows once the preview has been loaded, which means the picture is
            // attached and ready to send.
            settle { chat.binding.ibCancelImage.visibility == View.VISIBLE }
            return out.toByteArray()
        }
    }
}
