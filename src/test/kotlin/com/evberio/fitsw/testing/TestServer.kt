package com.evberio.fitsw.testing

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.evberio.fitsw.R
import com.evberio.fitsw.activity.base.HomeScreenActivity
import com.evberio.fitsw.model.User
import com.evberio.fitsw.utils.PrefManager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mikepenz.fastadapter.FastAdapter
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.io.File
import java.net.BindException
import java.net.URI
import com.mikepenz.materialdrawer.R as DrawerR

/**
 * The stand-in server (stubs/server) for the tests: it runs in this JVM on the port of the app's
 * base-URL setting, so the app's own network code reaches it over real HTTP.
 */
object TestServer {
    /**
     * The running server's reset, kept in the system properties: a Runnable is shared by every
     * Robolectric sandbox, so a server started from one sandbox serves (and resets for) them all.
     */
    private const val RESET_KEY = "fitsw.testserver.reset"

    private val roles = mapOf("trainer" to 101, "trainer2" to 102, "gym" to 201, "client" to 301)

    /**
     * Starts the server once per JVM; later calls do nothing. While another test run on this
     * machine holds the port, it waits for it (up to ten minutes).
     */
    fun start() {
        val props = System.getProperties()
        synchronized(props) {
            if (props[RESET_KEY] != null) return
            val server = bind(URI(RuntimeEnvironment.getApplication().getString(R.string.server_base_url)).port)
            props[RESET_KEY] = Runnable { server.reset() }
        }
    }

    private fun bind(port: Int): StubServer {
        val end = System.nanoTime() + 600_000_000_000L
        while (true) {
            try {
                return StubServer(port)
            } catch (busy: BindException) {
                if (System.nanoTime() > end) throw IllegalStateException("port $port stays taken", busy)
                Thread.sleep(500)
            }
        }
    }

    /** Puts the seed data back, and forgets any snackbar an earlier test left showing. */
    fun reset() {
        start()
        (System.getProperties()[RESET_KEY] as Runnable).run()
        forgetSnackbars()
    }

    /**
     * Material's SnackbarManager outlives a test, and its old snackbar's timeout is dropped with the
     * looper's queue; left current, it makes a later snackbar wait behind a weak reference that a
     * garbage collection can clear before it shows.
     */
    private fun forgetSnackbars() {
        val type = Class.forName("com.google.android.material.snackbar.SnackbarManager")
        val manager = type.getDeclaredMethod("getInstance").apply { isAccessible = true }.invoke(null)
        for (name in listOf("currentSnackbar", "nextSnackbar")) {
            type.getDeclaredField(name).apply { isAccessible = true }.set(manager, null)
        }
    }

    /** Stores the seed user of the role ("trainer", "trainer2", "gym", "client") as a login would. */
    fun signIn(role: String): User {
        val id = roles[role] ?: throw IllegalArgumentException("unknown role $role")
        val users = JsonParser.parseString(File("stubs/server/seed.json").readText())
            .asJsonObject.getAsJsonArray("users").map { it.asJsonObject }
        fun seed(userId: Int): JsonObject? = users.firstOrNull { it["id"].asInt == userId }
        val u = seed(id)!!
        val type = u["type"].asString
        val trainer = seed(u["trainer_id"].asInt)
        val data = User.DataNoArray().apply {
            email = u["email"].asString
            accessToken = u["token"].asString
            userIdNumber = id.toString()
            user_name = u["name"].asString
            isUserAClient = type == "client"
            this.trainer = if (type == "trainer") "1" else "0"
            gym = if (type == "gym") "1" else "0"
            gymId = u["gym_id"].asInt.toString()
            if (type == "client" && trainer != null) {
                trainerName = trainer["name"].asString
                trainerUserIDNumber = trainer["id"].asInt.toString()
            }
        }
        val user = User(data)
        PrefManager.getInstance(RuntimeEnvironment.getApplication()).user = user
        return user
    }
}

/** The text of the snackbar the activity shows, if any. */
fun snackbar(activity: Activity): String? = activity.window.decorView
    .findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

/** Runs what the main looper has queued. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/**
 * The app started as at launch, for the signed-in user. The drawer's image loader uses Picasso,
 * whose provider the system would start.
 */
fun launchHome(): HomeScreenActivity {
    Robolectric.setupContentProvider(PicassoProvider::class.java)
    return Robolectric.buildActivity(HomeScreenActivity::class.java).setup().get()
}

/** The drawer's rows, as listed. */
fun drawerAdapter(home: HomeScreenActivity) =
    home.findViewById<RecyclerView>(DrawerR.id.material_drawer_recycler_view).adapter as FastAdapter<*>

/** Taps the drawer's row with the drawer open (opened without animation). */
fun clickDrawerRow(home: HomeScreenActivity, id: Long) {
    home.findViewById<DrawerLayout>(DrawerR.id.material_drawer_layout).openDrawer(GravityCompat.START, false)
    val recycler = home.findViewById<RecyclerView>(DrawerR.id.material_drawer_recycler_view)
    val position = drawerAdapter(home).getPosition(id)
    recycler.scrollToPosition(position)
    idle()
    recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    idle()
}

/**
 * Idles the main looper, giving the app's HTTP calls time to come back, until the condition
 * holds; fails the test when it does not within the time.
 */
fun idleUntil(timeoutMs: Long = 5000, condition: () -> Boolean) {
    val end = System.nanoTime() + timeoutMs * 1_000_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        if (System.nanoTime() > end) throw AssertionError("condition not met within $timeoutMs ms")
        Thread.sleep(10)
    }
}
