package com.evberio.fitsw.messaging

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.evberio.fitsw.R
import com.evberio.fitsw.activity.base.HomeScreenActivity
import com.evberio.fitsw.activity.message.MessagesActivity
import com.evberio.fitsw.databinding.AdapterListMessagesSingleBinding
import com.evberio.fitsw.fragment.messages.MessagesByTypeFragment
import com.evberio.fitsw.fragment.messages.MessagesFragmentHolder
import com.evberio.fitsw.model.User
import com.evberio.fitsw.network.repository.MessagingRepository
import com.evberio.fitsw.testing.TestServer
import com.evberio.fitsw.testing.clickDrawerRow
import com.evberio.fitsw.testing.drawerAdapter
import com.evberio.fitsw.testing.idle
import com.evberio.fitsw.testing.launchHome
import com.evberio.fitsw.utils.HomeScreenDrawerManager
import com.evberio.fitsw.utils.PrefManager
import com.google.android.material.tabs.TabLayout
import io.reactivex.plugins.RxJavaPlugins
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Collects what would crash the app: errors the app's Rx chains leave unhandled. */
fun watchCrashes(): MutableList<Throwable> = mutableListOf<Throwable>().also { list -> RxJavaPlugins.setErrorHandler { list.add(it) } }

fun stopWatching(crashes: List<Throwable>): List<Throwable> = crashes.also { RxJavaPlugins.setErrorHandler(null) }

/** Runs the main looper (with its clock, for layout frames) until the condition holds. */
fun settle(timeoutMs: Long = 5000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (condition()) return
        if (System.currentTimeMillis() > end) throw AssertionError("condition not met within $timeoutMs ms")
        Thread.sleep(10)
    }
}

/**
 * The app started for the role, with the inbox opened as the drawer opens it (Inbox, then
 * Messages); a gym's drawer has no inbox, so its inbox is put in the same place.
 */
fun inbox(role: String, adjust: (User) -> Unit = {}): Pair<HomeScreenActivity, MessagesFragmentHolder> {
    val user = TestServer.signIn(role).also(adjust)
    PrefManager.getInstance(RuntimeEnvironment.getApplication()).user = user
    val home = launchHome()
    fun shown() = home.supportFragmentManager.findFragmentById(R.id.homeContainer)
    if (role == "gym") {
        home.replaceFragment(MessagesFragmentHolder.newInstance(user, false, false, "", true), "Messages")
    } else {
        // The Inbox group opens with its remembered expand state.
        if (drawerAdapter(home).getPosition(HomeScreenDrawerManager.MESSAGES) < 0) clickDrawerRow(home, HomeScreenDrawerManager.GROUP_INBOX)
        clickDrawerRow(home, HomeScreenDrawerManager.MESSAGES)
    }
    settle { shown() is MessagesFragmentHolder }
    return home to shown() as MessagesFragmentHolder
}

fun tabs(holder: MessagesFragmentHolder): List<String> {
    val tabs = holder.requireView().findViewById<TabLayout>(R.id.tabs)
    return (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
}

/** Shows the page of the inbox (or picker) and gives its list once it has an adapter. */
fun page(holder: MessagesFragmentHolder, index: Int): RecyclerView {
    val pager = holder.requireView().findViewById<ViewPager2>(R.id.pager)
    pager.setCurrentItem(index, false)
    val inner = pager.getChildAt(0) as RecyclerView
    var list: RecyclerView? = null
    settle { list = inner.findViewHolderForAdapterPosition(index)?.itemView?.findViewById(R.id.recyclerSelect); list?.adapter != null }
    return list!!
}

fun pageFragment(list: RecyclerView): MessagesByTypeFragment = FragmentManager.findFragment(list)

/** The row at the position, made and bound by the list's adapter. */
@Suppress("UNCHECKED_CAST")
fun row(list: RecyclerView, position: Int): View {
    val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
    adapter.bindViewHolder(holder, position)
    return holder.itemView
}

/** Inbox rows as "name|last message|unread" (hidden parts empty). */
fun inboxRows(list: RecyclerView): List<String> = (0 until list.adapter!!.itemCount).map {
    val b = AdapterListMessagesSingleBinding.bind(row(list, it))
    fun TextView.shown() = if (visibility == View.VISIBLE) text.toString() else ""
    "${b.tvClientName.text}|${b.tvLastMessage.shown()}|${b.tvBadge.shown()}"
}

/** Taps the row of the inbox page and gives the intent it starts. */
fun tapRow(home: HomeScreenActivity, holder: MessagesFragmentHolder, pageIndex: Int, position: Int): Intent {
    row(page(holder, pageIndex), position).performClick()
    return shadowOf(home).nextStartedActivity
}

fun openChat(intent: Intent): MessagesActivity {
    val chat = Robolectric.buildActivity(MessagesActivity::class.java, intent).setup().get()
    settle { chat.binding.messagesList.adapter!!.itemCount > 0 }
    return chat
}

/** The conversation, newest first: "in:author:text", "out:text", "in-image", "out-image", "date:header". */
fun chatRows(chat: MessagesActivity): List<String> {
    val list = chat.binding.messagesList
    return (0 until list.adapter!!.itemCount).map { position ->
        val view = row(list, position)
        fun text(id: Int) = view.findViewById<TextView>(id).text.toString()
        when (list.adapter!!.getItemViewType(position)) {
            -130 -> "date:" + text(com.stfalcon.chatkit.R.id.chatkit_date_header_text)
            -131 -> "in-image"
            -132 -> "out-image"
            -133 -> "in:" + text(R.id.user) + ":" + text(R.id.messageText)
            else -> "out:" + text(R.id.messageText)
        }
    }
}

fun send(chat: MessagesActivity, text: String) {
    chat.binding.input.inputEditText.setText(text)
    chat.binding.input.button.performClick()
}

fun latestAlert(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

fun pickItem(position: Int) {
    latestAlert().listView.performItemClick(null, position, position.toLong())
    idle()
}

fun confirm() {
    latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    idle()
}

fun storedUser(): User = PrefManager.getInstance(RuntimeEnvironment.getApplication()).user!!

/** The stored user's rooms, as the server has them now. */
fun rooms() = MessagingRepository.getChatRooms(storedUser(), 40, 0).blockingGet().data

fun roomMembers(roomId: String) =
    MessagingRepository.getChatRoom(storedUser(), roomId).blockingGet().data.chat_room.members_map.keys.toList()
