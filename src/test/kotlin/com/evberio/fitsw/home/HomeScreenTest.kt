/*
 * Robolectric tests of HomeScreenActivity and its drawer, which is run by HomeScreenDrawerManager
 * (imported as D). Each test signs a role in to TestServer and then launches the home screen with
 * launch(), which idles the looper before returning. The tests then drive the drawer by item id
 * and read back the fragment in homeContainer, the toolbar title, the drawer rows, their badges
 * and their expand state, or the intents started. Group expand state and badge counts are kept in
 * PrefManager, and this carries over between launches within one test.
 */
package com.evberio.fitsw.home

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.evberio.fitsw.R
import com.evberio.fitsw.activity.base.HomeScreenActivity
import com.evberio.fitsw.activity.progress.EnterProgressActivity
import com.evberio.fitsw.activity.progress.LevelLeaderboardActivity
import com.evberio.fitsw.fragment.app.ChooseClientFragment
import com.evberio.fitsw.fragment.app.ClientListFragment
import com.evberio.fitsw.fragment.app.ExerciseProgressFragment
import com.evberio.fitsw.fragment.app.ExerciseProgressFragmentTrainer
import com.evberio.fitsw.fragment.app.MetricsListFragment
import com.evberio.fitsw.fragment.app.TimerFragment
import com.evberio.fitsw.fragment.app.TrainerListFragment
import com.evberio.fitsw.fragment.calendar.EventCalendarFragment
import com.evberio.fitsw.fragment.dashboard.DashboardFragment
import com.evberio.fitsw.model.User
import com.evberio.fitsw.testing.TestServer
import com.evberio.fitsw.testing.clickDrawerRow
import com.evberio.fitsw.testing.drawerAdapter
import com.evberio.fitsw.testing.idle
import com.evberio.fitsw.testing.idleUntil
import com.evberio.fitsw.testing.launchHome
import com.evberio.fitsw.utils.HomeScreenDrawerManager as D
import com.evberio.fitsw.utils.PrefManager
import com.mikepenz.materialdrawer.model.interfaces.Badgeable
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.Nameable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.mikepenz.materialdrawer.R as DrawerR

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    /**
     * Starts the test server and resets it before every test, so each test begins from the
     * server's reset state.
     */
    @Before
    fun setUp() {
        TestServer.start()
        TestServer.reset()
    }

    // Each role gets its drawer layout and its home screen, titled with the home item's name.
    @Test
    fun eachRoleOpensItsDrawerAndHomeScreen() {
        // Per role: the home fragment class, the toolbar title and the top-level drawer rows in
        // order; the gym drawer has no Calendar or Inbox, and the client drawer has no
        // Information.
        val expected = mapOf(
            "trainer" to Triple(ClientListFragment::class.java, "Clients",
                listOf("Clients", "Calendar", "Workouts", "Progress", "Events", "Libraries", "Inbox", "Tools", "Account", "Information")),
            "gym" to Triple(TrainerListFragment::class.java, "Trainers",
                listOf("Trainers", "Clients", "Metrics", "Timer", "Account", "Information")),
            "client" to Triple(DashboardFragment::class.java, "Dashboard",
                listOf("Dashboard", "Calendar", "Workouts", "Progress", "Events", "Libraries", "Inbox", "Tools", "Account")))
        // Each role signs in and gets a fresh home screen; signIn returns the User whose id the
        // home fragment must receive.
        for ((role, home) in expected) {
            val user = TestServer.signIn(role)
            val activity = launch()
            assertEquals(role, home.third, drawerRows(activity))
            assertEquals(role, home.first, shown(activity).javaClass)
            assertEquals(role, home.second, activity.tvToolBarTitle.text.toString())
            // lastSelected holds the selected item's name, the same text as the title.
            assertEquals(role, home.second, activity.lastSelected)
            // The home fragment is given the signed-in user as its "user" argument.
            val argUser = shown(activity).requireArguments().getParcelable<User>("user")!!
            assertEquals(role, user.dataNoArray.userIdNumber, argUser.dataNoArray.userIdNumber)
        }
    }

    // A drawer item swaps in its screen with its title; the metrics screen puts its category
    // editor link in the toolbar while it is shown.
    @Test
    fun drawerItemOpensItsScreenWithItsTitle() {
        TestServer.signIn("gym")
        val activity = launch()
        // Switching to the metrics screen brings up the category editor text at the top right, and
        // switching to the timer hides it again.
        clickDrawerRow(activity, D.METRICS)
        assertTrue(shown(activity) is MetricsListFragment)
        assertEquals("Metrics", activity.tvToolBarTitle.text.toString())
        assertEquals("Metrics", activity.lastSelected)
        assertEquals(View.VISIBLE, activity.tvTopRightMessage.visibility)
        assertEquals(activity.getString(R.string.category_editor), activity.tvTopRightMessage.text.toString())
        clickDrawerRow(activity, D.TIMER)
        assertTrue(shown(activity) is TimerFragment)
        assertEquals("Timer", activity.tvToolBarTitle.text.toString())
        assertEquals(View.GONE, activity.tvTopRightMessage.visibility)
        // Exercise progress: trainers get the trainer variant, clients the other.
        for ((role, screen) in listOf("trainer" to ExerciseProgressFragmentTrainer::class.java,
                "client" to ExerciseProgressFragment::class.java)) {
            TestServer.signIn(role)
            val home = launch()
            // The Tools group's expand state is remembered across launches, and tapping an open
            // group would close it, so it is tapped only when closed.
            if (!isExpanded(home, D.GROUP_TOOLS)) clickDrawerRow(home, D.GROUP_TOOLS)
            clickDrawerRow(home, D.EXERCISE_PROGRESS)
            assertEquals(role, screen, shown(home).javaClass)
        }
    }

    // Log out asks first, then clears the stored user and closes the home screen.
    @Test
    fun logoutClearsTheStoredUserAfterConfirming() {
        TestServer.signIn("client")
        val activity = launch()
        clickDrawerRow(activity, D.GROUP_ACCOUNT)
        clickDrawerRow(activity, D.LOGOUT)
        // Log out only opens a confirmation; the stored user is cleared once its positive button
        // is pressed.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the work the confirmation queued before the stored user and the finishing state are
        // read.
        idle()
        assertNull(PrefManager.getInstance(activity).user)
        assertTrue(activity.isFinishing)
    }

    // RECORD and COMMUNITY start their activities and leave the highlight on the shown screen.
    @Test
    fun recordAndCommunityStartActivitiesAndKeepTheHighlight() {
        TestServer.signIn("client")
        val activity = launch()
        // The actions are triggered through the manager rather than by tapping rows, with the
        // matching drawer item passed in.
        val manager = activity.drawerManager
        manager.triggerDrawerAction(D.RECORD, manager.record)
        // nextStartedActivity removes the intent it returns, so the second call further down reads
        // the community intent.
        val record = shadowOf(activity).nextStartedActivity
        assertEquals(EnterProgressActivity::class.java.name, record.component!!.className)
        // The progress screen gets the signed-in client's id and name as extras, and the whole
        // user as "user_detail".
        assertEquals("301", record.getStringExtra("client_id"))
        assertEquals("Cody Client", record.getStringExtra("client_name"))
        assertEquals("301", record.getParcelableExtra<User>("user_detail")!!.dataNoArray.userIdNumber)
        manager.triggerDrawerAction(D.COMMUNITY, manager.community)
        val community = shadowOf(activity).nextStartedActivity
        assertEquals(LevelLeaderboardActivity::class.java.name, community.component!!.className)
        // The leaderboard takes the id under "clientId", not "client_id".
        assertEquals("301", community.getStringExtra("clientId"))
        // Neither action changes the selection: the dashboard item stays selected and the
        // dashboard stays shown.
        assertTrue(manager.getDrawerItem(D.CLIENT_DASHBOARD)!!.isSelected)
        assertTrue(shown(activity) is DashboardFragment)
    }

    // COMMUNITY's leaderboard lists the caller's circle by points.
    @Test
    fun leaderboardListsTheCircleByPoints() {
        TestServer.signIn("client")
        val intent = Intent(context(), LevelLeaderboardActivity::class.java)
            .putExtra("clientId", "301").putExtra("clientName", "Cody Client")
        val activity = Robolectric.buildActivity(LevelLeaderboardActivity::class.java, intent).setup().get()
        val list = activity.findViewById<ListView>(R.id.lvLeaderboard)
        // The leaderboard sets its adapter after its request answers, so the test idles until it
        // exists.
        idleUntil { list.adapter != null }
        val rows = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
        // Rows are ranked by points, highest first, each as rank, name, level and points.
        assertEquals(listOf("1. Cody Client · level 2 · 50 points", "2. Cleo Client · level 1 · 20 points"), rows)
        assertEquals("Community", activity.tvToolBarTitle.text.toString())
    }

    // A group opened by a tap is open again the next time the home screen starts.
    @Test
    fun groupExpandStateIsRemembered() {
        TestServer.signIn("trainer")
        val first = launch()
        // Tapping Tools opens it, so its child rows such as Timer join the list.
        clickDrawerRow(first, D.GROUP_TOOLS)
        assertTrue("Timer" in drawerRows(first))
        // A new home screen reads the remembered state: Tools is open again, and Libraries, never
        // tapped, stays closed.
        val again = launch()
        assertTrue(isExpanded(again, D.GROUP_TOOLS))
        assertTrue("Timer" in drawerRows(again))
        assertFalse(isExpanded(again, D.GROUP_LIBRARIES))
        // Tapping Tools again closes it, and that too is remembered by the next launch.
        clickDrawerRow(again, D.GROUP_TOOLS)
        assertFalse(isExpanded(launch(), D.GROUP_TOOLS))
    }

    // The server's new-message count and the stored notification count show on the badges;
    // opening a screen clears its count.
    @Test
    fun badgesShowCountsAndClearWhenTheScreenOpens() {
        TestServer.signIn("trainer")
        // The notification count is stored before launch so the badges read it as the drawer is
        // built.
        PrefManager.getInstance(context()).newNotifications = 2
        val activity = launch()
        // The message count comes from the server after launch, so the test waits until it has
        // been stored.
        idleUntil { PrefManager.getInstance(activity).newMessages > 0 }
        val messages = PrefManager.getInstance(activity).newMessages
        // Opening Inbox shows its child rows with their badges.
        clickDrawerRow(activity, D.GROUP_INBOX)
        assertEquals(messages.toString(), badge(activity, D.MESSAGES))
        assertEquals("2", badge(activity, D.NOTIFICATIONS))
        // The Inbox group's badge is the sum of its children's counts.
        assertEquals((messages + 2).toString(), badge(activity, D.GROUP_INBOX))
        // Opening notifications sets the stored count to 0, removes its badge and drops it from
        // the group's sum.
        clickDrawerRow(activity, D.NOTIFICATIONS)
        assertEquals(0, PrefManager.getInstance(activity).newNotifications)
        assertNull(badge(activity, D.NOTIFICATIONS))
        assertEquals(messages.toString(), badge(activity, D.GROUP_INBOX))
    }

    // A trainer picks a client, and the calendar opens for that client.
    @Test
    fun calendarOpensForTheChosenClient() {
        val activity = openCalendarFor("Cody Client")
        val calendar = shown(activity) as EventCalendarFragment
        assertEquals("301", calendar.requireArguments().getString("client_id"))
        assertEquals("Cody Client", calendar.requireArguments().getString("client_name"))
        assertEquals("Calendar", activity.tvToolBarTitle.text.toString())
    }

    // The chosen client's screen locks the drawer behind a back button; back (the toolbar's
    // button) returns to the picker with the drawer restored, also when a group was opened while
    // the picker showed.
    @Test
    fun backButtonModeReturnsToTheDrawerScreen() {
        val activity = openCalendarFor("Cleo Client", D.GROUP_EVENTS)
        val drawerLayout = activity.findViewById<DrawerLayout>(DrawerR.id.material_drawer_layout)
        // While a client's calendar is shown, the drawer is locked closed and the toolbar shows a
        // back button.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawerLayout.getDrawerLockMode(GravityCompat.START))
        // Back returns to the client picker and unlocks the drawer; the calendar item stays
        // selected with its title, and a group opened while the picker showed stays open.
        navigationButton(activity).performClick()
        idle()
        assertTrue(shown(activity) is ChooseClientFragment)
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawerLayout.getDrawerLockMode(GravityCompat.START))
        assertTrue(activity.drawerManager.getDrawerItem(D.EVENT_CALENDAR)!!.isSelected)
        assertEquals("Calendar", activity.tvToolBarTitle.text.toString())
        assertTrue(isExpanded(activity, D.GROUP_EVENTS))
    }

    /** Calendar, then (with a group tapped first, when given) the client picked. */
    private fun openCalendarFor(name: String, groupTapped: Long? = null): HomeScreenActivity {
        TestServer.signIn("trainer")
        val activity = launch()
        clickDrawerRow(activity, D.EVENT_CALENDAR)
        // The group is tapped while the picker shows, so back-button mode must keep that expand
        // state.
        if (groupTapped != null) clickDrawerRow(activity, groupTapped)
        assertEquals("Calendar", activity.tvToolBarTitle.text.toString())
        // The picker screen's root view is itself the client list.
        val list = shown(activity).requireView() as ListView
        // The clients arrive from the server, so the test waits until the list has rows before
        // reading them.
        idleUntil { list.adapter != null && list.adapter.count > 0 }
        val names = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
        assertEquals(listOf("Cody Client", "Cleo Client"), names)
        // The click goes by the client's position in the list; no row view is needed.
        list.performItemClick(null, names.indexOf(name), 0)
        idle()
        return activity
    }

    private fun context(): Context = org.robolectric.RuntimeEnvironment.getApplication()

    private fun launch(): HomeScreenActivity {
        val activity = launchHome()
        idle()
        return activity
    }

    /**
     * The screen shown is the fragment in homeContainer; the test fails here if there is none.
     */
    private fun shown(activity: HomeScreenActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.homeContainer)!!

    /** The names of the drawer's rows, as listed (the header has none). */
    private fun drawerRows(activity: HomeScreenActivity): List<String> {
        val adapter = drawerAdapter(activity)
        // Items that are not Nameable, or have no name, are dropped, so the header adds no row.
        return (0 until adapter.itemCount).mapNotNull { (adapter.getItem(it) as? Nameable<*>)?.name?.getText(activity) }
    }

    private fun isExpanded(activity: HomeScreenActivity, id: Long) =
        (activity.drawerManager.getDrawerItem(id) as IDrawerItem<*>).isExpanded

    /**
     * Null when the item has no badge, as after its count is cleared.
     */
    private fun badge(activity: HomeScreenActivity, id: Long): String? =
        (activity.drawerManager.getDrawerItem(id) as Badgeable<*>).badge?.text?.toString()

    /** The toolbar's navigation button (the drawer toggle, or back in back-button mode). */
    private fun navigationButton(activity: HomeScreenActivity) =
        (0 until activity.toolbar.childCount).map { activity.toolbar.getChildAt(it) }.first { it is ImageButton }
}
