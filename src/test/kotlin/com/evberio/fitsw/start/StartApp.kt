package com.evberio.fitsw.start

import com.evberio.fitsw.activity.base.HomeScreenActivity
import com.evberio.fitsw.testing.TestServer
import com.evberio.fitsw.testing.drawerAdapter
import com.evberio.fitsw.testing.idle
import com.evberio.fitsw.testing.idleUntil
import com.evberio.fitsw.testing.launchHome
import com.evberio.fitsw.utils.PrefManager
import com.mikepenz.materialdrawer.model.interfaces.Badgeable
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.Nameable
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app the way its host does: the stand-in server runs, a user of it is signed in as a
 * login leaves it, and the launcher activity opens. Prints the title and the drawer's items.
 *
 *   mvn -B -o test -Dtest=StartApp -Drole=trainer     (trainer, trainer2, gym or client)
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val role = System.getProperty("role")?.takeIf { it.isNotBlank() } ?: "trainer"
        TestServer.start()
        TestServer.reset()
        val user = TestServer.signIn(role)
        val activity = launchHome()
        // The start data comes from the server: the metric units, and the new-message count for
        // the badges (given a moment more, as it may be 0).
        val prefs = PrefManager.getInstance(activity)
        idleUntil { prefs.metricUnits.units.isNotEmpty() }
        val end = System.currentTimeMillis() + 1000
        while (prefs.newMessages == 0 && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(10)
        }
        idle()

        val adapter = drawerAdapter(activity)
        val out = StringBuilder()
        out.append("\n=== ${user.dataNoArray.user_name} <${user.dataNoArray.email}> signed in as $role\n")
        out.append("title: ${activity.tvToolBarTitle.text}\n")
        out.append("drawer:\n")
        for (i in 0 until adapter.itemCount) {
            val item = adapter.getItem(i) as? IDrawerItem<*> ?: continue
            val name = (item as? Nameable<*>)?.name?.getText(activity) ?: continue
            out.append("  ").append(row(activity, item, name))
            if (item.subItems.isNotEmpty()) {
                val subs = item.subItems.map { row(activity, it as IDrawerItem<*>, (it as Nameable<*>).name?.getText(activity) ?: "") }
                out.append(if (item.isExpanded) " (open)" else "").append(": ").append(subs.joinToString(", "))
            }
            out.append('\n')
        }
        println(out)
    }

    private fun row(activity: HomeScreenActivity, item: IDrawerItem<*>, name: String): String {
        val badge = (item as? Badgeable<*>)?.badge?.text?.toString().orEmpty()
        val selected = if (item.isSelected) " *" else ""
        return name + (if (badge.isNotEmpty()) " [$badge]" else "") + selected
    }
}
