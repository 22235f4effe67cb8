package com.evberio.fitsw.activity.base

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.evberio.fitsw.R
import com.evberio.fitsw.billing.StoreBilling
import com.evberio.fitsw.fragment.diet.DietFragment
import com.evberio.fitsw.interfaces.FragmentWithBackPressed
import com.evberio.fitsw.model.MetricUnits
import com.evberio.fitsw.model.revamped.BaseChatRoomsData
import com.evberio.fitsw.network.repository.MessagingRepository
import com.evberio.fitsw.network.repository.MetricsRepository
import com.evberio.fitsw.utils.HomeScreenDrawerManager
import com.evberio.fitsw.utils.PrefManager
import com.evberio.fitsw.utils.Utils
import com.mikepenz.materialdrawer.holder.StringHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The app's start: the drawer laid out for the stored user's role (HomeScreenDrawerManager) over
 * the screen its items open, with that screen's name as the toolbar title.
 */
class HomeScreenActivity : BaseActivity() {

    lateinit var drawerManager: HomeScreenDrawerManager

    /** Tag (display name) of the drawer item whose screen is shown; set by the drawer manager. */
    var lastSelected: String = ""

    /** Reset when the client dashboard opens. */
    private var programsPrompted = false

    /** True while a screen opened on top of a drawer screen shows the back button. */
    private var backButtonShown = false

    private val disposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_screen)
        initToolbar(getString(R.string.app_name), null)
        // The drawer toggle keeps the toolbar's up arrow for the back-button mode.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        drawerManager = HomeScreenDrawerManager(this, toolbar)
        drawerManager.createDrawer()
        drawerManager.configureDrawerItems()
        val home = drawerManager.homeDrawer.identifier
        drawerManager.triggerDrawerSelection(home)
        // The client dashboard loads the start data itself when it opens.
        if (home != HomeScreenDrawerManager.CLIENT_DASHBOARD) queryInitData()
    }

    override fun onDestroy() {
        disposable.clear()
        super.onDestroy()
    }

    fun replaceFragment(fragment: Fragment, name: String) {
        supportFragmentManager.beginTransaction().replace(R.id.homeContainer, fragment).commit()
        initToolbar(name, null)
    }

    fun replaceFragment(fragment: Fragment, holder: StringHolder?) {
        replaceFragment(fragment, holder?.getText(this) ?: "")
    }

    fun showBackButton() {
        backButtonShown = true
        drawerManager.showBackButton()
    }

    fun setProgramsPrompted(prompted: Boolean) {
        programsPrompted = prompted
    }

    /**
     * Loads what the drawer and the screens read at start: the metric units, and the count of new
     * messages, which then goes on the badges.
     */
    fun queryInitData() {
        val prefManager = PrefManager.getInstance(this)
        val user = prefManager.user ?: return
        disposable.add(MetricsRepository.getMetricUnits(user)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val units: MetricUnits? = response.data
                if (response.success == "1" && units != null) prefManager.metricUnits = units
            }, { Log.e(TAG, "queryInitData: metric units", it) }))
        disposable.add(MessagingRepository.getChatRooms(user, null, null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val rooms: BaseChatRoomsData? = response.data
                if (response.success == "1" && rooms != null) {
                    prefManager.newMessages = rooms.total_new_message_count
                }
                setNumberOfNewMessage()
                setNumberOfNewNotifications()
            }, { Log.e(TAG, "queryInitData: chat rooms", it) }))
    }

    fun setNumberOfNewMessage() {
        drawerManager.updateBadge(HomeScreenDrawerManager.MESSAGES, badge(PrefManager.getInstance(this).newMessages))
        setInboxBadge()
    }

    fun setNumberOfNewNotifications() {
        drawerManager.updateBadge(HomeScreenDrawerManager.NOTIFICATIONS, badge(PrefManager.getInstance(this).newNotifications))
        setInboxBadge()
    }

    /** The collapsed inbox group shows both counts together. */
    private fun setInboxBadge() {
        val prefManager = PrefManager.getInstance(this)
        drawerManager.updateBadge(HomeScreenDrawerManager.GROUP_INBOX, badge(prefManager.newMessages + prefManager.newNotifications))
    }

    /** A count of 0 hides the badge. */
    private fun badge(count: Int) = StringHolder(if (count > 0) count.toString() else null)

    fun onNutritionTrackerClicked() {
        replaceFragment(DietFragment.newInstance(drawerManager.user), drawerManager.nutritionTracker.name)
    }

    fun upgradeUser() {
        val paid = StoreBilling.purchaseUpgrade(this, PrefManager.getInstance(this).user)
        Utils.showSnackbar(this, getString(if (paid) R.string.upgrade_paid else R.string.upgrade_unpaid))
    }

    fun showLogoutUserDialog() {
        AlertDialog.Builder(this)
            .setMessage(R.string.logout_confirm)
            .setPositiveButton(R.string.logout_text) { _, _ ->
                PrefManager.getInstance(this).user = null
                finish()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    fun goToPlayStore() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    /** The shown screen asks for permissions through this activity, so it gets the answer. */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        @Suppress("DEPRECATION")
        supportFragmentManager.findFragmentById(R.id.homeContainer)?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * The shown screen handles back first. A screen opened with the back button returns to the
     * screen of the selected drawer item, with the drawer restored.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val shown = supportFragmentManager.findFragmentById(R.id.homeContainer)
        if (shown is FragmentWithBackPressed && shown.onBackPressed()) return
        if (backButtonShown) {
            backButtonShown = false
            drawerManager.restoreDrawerState()
            drawerManager.triggerDrawerSelection(drawerManager.currentMenuIdentifier)
            return
        }
        super.onBackPressed()
    }

    companion object {
        private const val TAG = "HomeScreenActivity"
    }
}
