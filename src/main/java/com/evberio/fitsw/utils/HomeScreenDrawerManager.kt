/*
 * Builds and runs the home screen's navigation drawer with the MaterialDrawer library. At
 * construction it creates one item per screen. It then chooses a layout for trainer, gym or client
 * accounts and turns item clicks into fragment swaps, activity launches or HomeScreenActivity
 * calls. Callers construct it, then call createDrawer, then configureDrawerItems, because the
 * drawer and header are late-initialised there and most other methods use them. A click goes from
 * the listener in createDrawer to triggerDrawerAction, which dispatches on the item's numeric id
 * and finishes in setSelection to keep the right item highlighted. Group open states are kept in
 * private SharedPreferences keyed by id and reapplied when items are configured, and the header
 * and badges can be refreshed later from PrefManager data.
 */
package com.evberio.fitsw.utils

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.facebook.Profile
import com.evberio.fitsw.R
import com.evberio.fitsw.activity.base.HomeScreenActivity
import com.evberio.fitsw.activity.progress.EnterProgressActivity
import com.evberio.fitsw.activity.progress.LevelLeaderboardActivity
import com.evberio.fitsw.fragment.achievements.AchievementsFragment
import com.evberio.fitsw.fragment.app.AssessmentClientListFragment
import com.evberio.fitsw.fragment.app.BlogFragment
import com.evberio.fitsw.fragment.app.ChooseClientFragment
import com.evberio.fitsw.fragment.app.ClientListFragment
import com.evberio.fitsw.fragment.app.ClientProgressFragment
import com.evberio.fitsw.fragment.app.ExerciseProgressFragment
import com.evberio.fitsw.fragment.app.ExerciseProgressFragmentTrainer
import com.evberio.fitsw.fragment.app.HelpCenterFragment
import com.evberio.fitsw.fragment.app.LevelsFragment
import com.evberio.fitsw.fragment.app.MaxScheduleFragment
import com.evberio.fitsw.fragment.app.MetricsListFragment
import com.evberio.fitsw.fragment.app.MyTrainerFragment
import com.evberio.fitsw.fragment.app.PaymentFragment
import com.evberio.fitsw.fragment.app.PictureFragment
import com.evberio.fitsw.fragment.app.ProfileFragment
import com.evberio.fitsw.fragment.app.ProgressFragment
import com.evberio.fitsw.fragment.app.ScheduleFragment
import com.evberio.fitsw.fragment.app.SettingsFragment
import com.evberio.fitsw.fragment.app.TimerFragment
import com.evberio.fitsw.fragment.app.TrainerListFragment
import com.evberio.fitsw.fragment.calendar.EventCalendarFragment
import com.evberio.fitsw.fragment.dashboard.DashboardFragment
import com.evberio.fitsw.fragment.diet.DietClientFragment
import com.evberio.fitsw.fragment.diet.DietFoodFragment
import com.evberio.fitsw.fragment.diet.DietFragment
import com.evberio.fitsw.fragment.diet.MaxDietFoodFragment
import com.evberio.fitsw.fragment.liveclasses.LiveClassFragment
import com.evberio.fitsw.fragment.messages.MessagesFragmentHolder
import com.evberio.fitsw.fragment.notifications.NotificationsFeedFragment
import com.evberio.fitsw.fragment.parq.PARQClientListFragment
import com.evberio.fitsw.fragment.parq.PARQ_Fragment
import com.evberio.fitsw.fragment.programs.ProgramListV2Fragment
import com.evberio.fitsw.fragment.recipes.RecipesFragment
import com.evberio.fitsw.fragment.task.TaskFragment
import com.evberio.fitsw.fragment.task.TasksDashboardFragment
import com.evberio.fitsw.fragment.workout.WorkoutClientFragment
import com.evberio.fitsw.fragment.workout.WorkoutExerciseFragment
import com.evberio.fitsw.fragment.workout.WorkoutFragment
import com.evberio.fitsw.model.ListDashboard
import com.evberio.fitsw.model.User
import com.mikepenz.materialdrawer.AccountHeader
import com.mikepenz.materialdrawer.AccountHeaderBuilder
import com.mikepenz.materialdrawer.Drawer
import com.mikepenz.materialdrawer.DrawerBuilder
import com.mikepenz.materialdrawer.holder.BadgeStyle
import com.mikepenz.materialdrawer.holder.StringHolder
import com.mikepenz.materialdrawer.model.ExpandableBadgeDrawerItem
import com.mikepenz.materialdrawer.model.ExpandableDrawerItem
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem
import com.mikepenz.materialdrawer.model.ProfileDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.Badgeable
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.IProfile
import com.mikepenz.materialdrawer.util.AbstractDrawerImageLoader
import com.mikepenz.materialdrawer.util.DrawerImageLoader
import com.squareup.picasso.Picasso
import java.util.ArrayList

/**
 * Shows no screens itself: every screen change goes back through activity.replaceFragment or
 * another activity method, and the toolbar is handed to the drawer so the library can attach its
 * toggle to it.
 */
class HomeScreenDrawerManager(
    val activity: HomeScreenActivity,
    private val drawerToolbar: Toolbar
) {
    /**
     * Id of the last selected screen item, used to restore the highlight after RECORD,
     * COMMUNITY or a group. 0 means none, and no item uses 0.
     */
    var currentMenuIdentifier: Long = 0L

    /**
     * Numeric ids for drawer items. triggerDrawerAction dispatches on them, the drawer looks items
     * up and positions by them, and the six GROUP_ ids are also SharedPreferences keys, so
     * renumbering a group loses its saved open state. All values are distinct.
     */
    companion object {
        const val CLIENT_LIST: Long = 1
        const val WORKOUTS: Long = 2
        const val TASKS: Long = 3
        const val NUTRITIONS: Long = 4
        const val PROGRESS: Long = 5
        const val PICTURES: Long = 6
        const val SCHEDULE: Long = 7
        const val TIMER: Long = 8
        const val MESSAGES: Long = 9
        const val PARQ: Long = 10
        const val EXERCISE_LIST: Long = 11
        const val FOOD_LIST: Long = 12
        const val PROFILE: Long = 13
        const val UPGRADE: Long = 14
        const val LOGOUT: Long = 15
        const val RATE_US: Long = 16
        const val HELP_CENTER: Long = 17
        const val SETTINGS: Long = 18
        const val MY_TRAINER: Long = 19
        const val PAYMENTS: Long = 20
        const val BLOG: Long = 21
        const val TRAINER_LIST: Long = 22
        const val METRICS: Long = 23
        const val EXERCISE_PROGRESS: Long = 24
        const val PROGRAMS: Long = 25
        const val CLIENT_DASHBOARD: Long = 26
        const val RECORD: Long = 40
        const val COMMUNITY: Long = 41
        const val DEBUG_ITEM: Long = 42
        const val LEVELS: Long = 39
        const val NOTIFICATIONS: Long = 27
        const val LIVE_CLASSES: Long = 28
        const val ACHIEVEMENTS: Long = 29
        const val RECIPES: Long = 30
        const val EVENT_CALENDAR: Long = 31
        const val MAX_NUTRITION_TRACKER: Long = 32

        const val GROUP_EVENTS: Long = 33
        const val GROUP_LIBRARIES: Long = 34
        const val GROUP_INBOX: Long = 35
        const val GROUP_TOOLS: Long = 36
        const val GROUP_ACCOUNT: Long = 37
        const val GROUP_INFO: Long = 38

        private const val TAG = "HomeScreenDrawerManager"

    }

    /**
     * Header listener that ignores profile changes; with a single profile and the switcher list
     * turned off in createDrawer there is nothing to switch to.
     */
    private class AccountHeaderListener: AccountHeader.OnAccountHeaderListener {
        override fun onProfileChanged(
            view: View?,
            profile: IProfile<*>,
            currentProfile: Boolean
        ): Boolean {
            return false
        }
    }

    /**
     * Both are set in createDrawer; any method that touches them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var myDrawer:Drawer
    private lateinit var header:AccountHeader
    /**
     * The profile put into the header by createDrawer; updateProfile rewrites the header only once
     * this is non-null.
     */
    private var primaryProfile: IProfile<ProfileDrawerItem>? = null
    /**
     * Fixed flavor string that the pictures label and the PICTURES, SCHEDULE and FOOD_LIST
     * dispatch compare against.
     */
    val flavor = "ldmfit"
    /**
     * Signed-in user read from PrefManager in init and again in updateProfile; passed to most
     * fragment factories and may be null.
     */
    var user: User?
    private val isTrainer: Boolean
    private val isGym: Boolean
    /**
     * Separate private preferences file that holds only the open or closed state of the drawer
     * groups.
     */
    var drawerPrefs: SharedPreferences
    /**
     * Header picture address, set once in init, with a fixed fallback address when the user has no
     * picture, so withIcon always gets a string.
     */
    private var profilePic: String

    //Drawer Items:
    val clientList: PrimaryDrawerItem
    val workouts: PrimaryDrawerItem
    val tasks: PrimaryDrawerItem
    val nutritions: PrimaryDrawerItem
    val progress: PrimaryDrawerItem
    val pictures: PrimaryDrawerItem
    val schedule: PrimaryDrawerItem
    val timer: PrimaryDrawerItem
    /**
     * messages and notifications are the only primary items built with a badge; updateBadge later
     * writes their text.
     */
    val messages: PrimaryDrawerItem
    val parq: PrimaryDrawerItem
    val exerciseList: PrimaryDrawerItem
    val foodList: PrimaryDrawerItem
    val profile: PrimaryDrawerItem
    val upgrade: PrimaryDrawerItem
    val logout: PrimaryDrawerItem
    val rate: PrimaryDrawerItem
    val helpCenter: PrimaryDrawerItem
    val settings: PrimaryDrawerItem
    val myTrainer: PrimaryDrawerItem
    val payments: PrimaryDrawerItem
    val blog: PrimaryDrawerItem
    val trainerList: PrimaryDrawerItem
    val assessmentList: PrimaryDrawerItem
    val exerciseProgress: PrimaryDrawerItem
    val programs: PrimaryDrawerItem
    val clientDashboard: PrimaryDrawerItem
    val notifications: PrimaryDrawerItem
    val liveClasses: PrimaryDrawerItem
    val achievements: PrimaryDrawerItem
    val recipes: PrimaryDrawerItem
    val eventCalendar: PrimaryDrawerItem
    val nutritionTracker: PrimaryDrawerItem
    val record: PrimaryDrawerItem
    val community: PrimaryDrawerItem
    val levels: PrimaryDrawerItem

    /**
     * Group headers are not selectable, so a click only opens or closes them; configureDrawerItems
     * gives them children per role. groupInbox is the badge-capable variant.
     */
    val groupEvents: ExpandableDrawerItem
    val groupLibraries: ExpandableDrawerItem
    val groupInbox: ExpandableBadgeDrawerItem
    val groupTools: ExpandableDrawerItem
    val groupAccount: ExpandableDrawerItem
    val groupInfo: ExpandableDrawerItem

    /**
     * Built unselectable; triggerDrawerAction runs no branch for its id.
     */
    val debugItem:PrimaryDrawerItem

    /**
     * Read from the activity on every access rather than cached.
     */
    private val resources:Resources
        get() = activity.resources

    /**
     * The start item for the role, tested trainer first, then gym, then client. It matches the
     * first item configureDrawerItems adds for that role and the fragment in homeFragmentType.
     */
    val homeDrawer:PrimaryDrawerItem
        get() {
            return when {
                isTrainer -> {
                    clientList
                }
                isGym -> {
                    trainerList
                }
                else -> {
                    clientDashboard
                }
            }
        }

    /**
     * Fragment class of the start screen, chosen in the same role order as homeDrawer so the two
     * stay paired; for a trainer that is ClientListFragment, the screen the CLIENT_LIST item
     * opens.
     */
    val homeFragmentType: Class<out Fragment>
        get() {
            return when {
                isTrainer -> {
                    ClientListFragment::class.java
                }
                isGym -> {
                    TrainerListFragment::class.java
                }
                else -> {
                    DashboardFragment::class.java
                }
            }
        }

    init {
        // Registers the image loader the drawer library uses for header and item pictures; the
        // anonymous loader holds on to this activity.
        DrawerImageLoader.init(object : AbstractDrawerImageLoader() {
            override fun set(imageView: ImageView, uri: Uri, placeholder: Drawable, tag: String?) {
                when {
                    // While a Facebook profile is signed in, every requested image becomes that
                    // profile's 50 by 50 picture and the given uri is ignored.
                    Profile.getCurrentProfile() != null -> {
                        val profileUri: Uri = Profile.getCurrentProfile().getProfilePictureUri(50, 50)
                        Picasso.get().load(profileUri).placeholder(R.drawable.ic_pic).fit().centerCrop().into(imageView)

                    }
                    // Glide refuses to start a load for a destroyed activity, so the load is
                    // skipped then; with no Facebook profile and a destroyed activity nothing is
                    // loaded into the view.
                    !activity.isDestroyed -> {
                        GlideApp.with(activity)
                            .load(uri)
                            .placeholder(R.drawable.ic_pic)
                            .centerCrop()
                            .into(imageView)
                    }
                }

            }

            override fun cancel(imageView: ImageView) {
                Picasso.get().cancelRequest(imageView)
            }
        })


        // User and role data come from PrefManager once. Later changes reach this object only
        // through updateProfile, and the role flags never change.
        val prefManager: PrefManager = PrefManager.getInstance(activity)
        user = prefManager.user
        // When user or its data is null, the safe call yields null and String?.equals returns
        // false, so a missing user counts as a plain client. A user with both flags set to "1" is
        // treated as a trainer wherever isTrainer is tested first.
        isTrainer = user?.dataNoArray?.trainer.equals("1")
        isGym = user?.dataNoArray?.gym.equals("1")
        drawerPrefs = activity.getSharedPreferences(
            "com.evberio.fitsw.drawermanager",
            Context.MODE_PRIVATE
        )
        profilePic = user?.dataNoArray?.profilePic ?: "http://www.null.com./null.jpg"

        // Each primary item gets its id, a label that also becomes its tag, and a tinted icon
        // through createPrimaryDrawerItem.
        clientList = createPrimaryDrawerItem(
            CLIENT_LIST,
            this.getString(R.string.client_dashboard_text),
            R.drawable.ic_dashboard
        )
        workouts = createPrimaryDrawerItem(
            WORKOUTS,
            this.getString(R.string.workout_text),
            R.drawable.ic_workout
        )
        tasks = createPrimaryDrawerItem(
            TASKS,
            this.getString(R.string.tasks_text),
            R.drawable.ic_task
        )
        nutritions = createPrimaryDrawerItem(
            NUTRITIONS,
            this.getString(R.string.diet_text),
            R.drawable.ic_diet
        )
        progress = createPrimaryDrawerItem(
            PROGRESS,
            this.getString(R.string.progress_text),
            R.drawable.ic_progress
        )

        // The label depends on the flavor and on isGym and isTrainer, so those must already be
        // set. triggerDrawerAction repeats the same test for the PICTURES title, so both places
        // have to change together.
        val picStr:String = if(flavor ==  "pulsefitness" && !(isGym || isTrainer)) {
            this.getString(R.string.styky_progress)
        } else {
            this.getString(R.string.picture)
        }

        pictures = createPrimaryDrawerItem(
                PICTURES,
                picStr,
                R.drawable.ic_picture
        )
        schedule = createPrimaryDrawerItem(
                SCHEDULE,
                this.getString(R.string.schedule),
                R.drawable.schedule_c
        )
        timer = createPrimaryDrawerItem(
            TIMER,
            this.getString(R.string.timer),
            R.drawable.ic_timer
        )

        // The badge background is a drawable. If it cannot be loaded, let yields null and the item
        // keeps the default badge style. The empty text is replaced later through updateBadge.
        messages = createPrimaryDrawerItem(
            MESSAGES,
            this.getString(R.string.messages_beta),
            R.drawable.ic_messaging)
            .withBadgeStyle(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.new_message_badge,
                    null
                )?.let {
                    BadgeStyle().withBadgeBackground(it)
                        .withTextColor(Color.WHITE)
                }
            )
            .withBadge("")

        parq = createPrimaryDrawerItem(
            PARQ,
            this.getString(R.string.parq),
            R.drawable.ic_parq
        )
        exerciseList = createPrimaryDrawerItem(
            EXERCISE_LIST,
            this.getString(R.string.exercise_list),
            R.drawable.ic_exercise_list
        )
        foodList = createPrimaryDrawerItem(
            FOOD_LIST,
            this.getString(R.string.diet_list),
            R.drawable.ic_food_list
        )
        profile = createPrimaryDrawerItem(
            PROFILE,
            this.getString(R.string.profile_text),
            R.drawable.ic_profile
        )
        upgrade = createPrimaryDrawerItem(
            UPGRADE,
            this.getString(R.string.upgrade),
            R.drawable.ic_upgrade
        )
        logout = createPrimaryDrawerItem(
            LOGOUT,
            this.getString(R.string.logout_text),
            R.drawable.ic_logout
        )
        rate = createPrimaryDrawerItem(
            RATE_US,
            this.getString(R.string.rate_text),
            R.drawable.ic_rate_us
        )
        helpCenter = createPrimaryDrawerItem(
            HELP_CENTER,
            this.getString(R.string.help_center),
            R.drawable.ic_help_center
        )
        settings = createPrimaryDrawerItem(
            SETTINGS,
            this.getString(R.string.settings),
            R.drawable.ic_settings
        )
        myTrainer = createPrimaryDrawerItem(
            MY_TRAINER,
            this.getString(R.string.my_trainer),
            R.drawable.ic_my_trainer
        )
        payments = createPrimaryDrawerItem(
            PAYMENTS,
            this.getString(R.string.payments),
            R.drawable.ic_payments
        )
        blog = createPrimaryDrawerItem(
            BLOG,
            this.getString(R.string.blog),
            R.drawable.ic_blog
        )
        trainerList = createPrimaryDrawerItem(
            TRAINER_LIST,
            this.getString(R.string.trainer_dashboard_text),
            R.drawable.ic_trainer_list
        )
        assessmentList = createPrimaryDrawerItem(
            METRICS,
            this.getString(R.string.metrics),
            R.drawable.ic_assessment_list
        )
        exerciseProgress = createPrimaryDrawerItem(
            EXERCISE_PROGRESS,
            this.getString(R.string.exercise_progress_text),
            R.drawable.ic_history
        )
        programs = createPrimaryDrawerItem(
            PROGRAMS,
            this.getString(R.string.program),
            R.drawable.program_icon
        )
        clientDashboard = createPrimaryDrawerItem(
            CLIENT_DASHBOARD,
            this.getString(R.string.dashboard),
            R.drawable.ic_client_dashboard
        )
        record = createPrimaryDrawerItem(
            RECORD,
            this.getString(R.string.Record),
            R.drawable.ic_baseline_notes_24
        )
        community = createPrimaryDrawerItem(
            COMMUNITY,
            this.getString(R.string.community),
            R.drawable.ic_dashboard
        )
        // Same badge setup as messages, so both inbox entries render their counts alike.
        notifications = createPrimaryDrawerItem(
            NOTIFICATIONS,
            this.getString(R.string.notifications),
            R.drawable.ic_notifications
        )
            .withBadgeStyle(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.new_message_badge,
                    null
                )?.let {
                    BadgeStyle().withBadgeBackground(it)
                        .withTextColor(Color.WHITE)
                }
            )
            .withBadge("")
        // The remaining screens use the same helper, so each label is also the item's tag.
        liveClasses = createPrimaryDrawerItem(LIVE_CLASSES, this.getString(R.string.live_classes), R.drawable.live_classes)
        achievements = createPrimaryDrawerItem(ACHIEVEMENTS, this.getString(R.string.achievements), R.drawable.ic_trophy)
        recipes = createPrimaryDrawerItem(RECIPES, this.getString(R.string.recipes), R.drawable.ic_hamburger)
        eventCalendar = createPrimaryDrawerItem(EVENT_CALENDAR,this.getString(R.string.calendar), R.drawable.ic_calendar)
        nutritionTracker = createPrimaryDrawerItem(MAX_NUTRITION_TRACKER,this.getString(R.string.tracker), R.drawable.ic_diet)
        levels = createPrimaryDrawerItem(LEVELS,this.getString(R.string.levels), R.drawable.ic_baseline_bar_chart)


        // Group ids are set explicitly because triggerDrawerAction, setSelection and the saved
        // expansion prefs recognise groups only by id or type.
        groupEvents = ExpandableDrawerItem().withName(this.getString(R.string.events)).withIdentifier(
            GROUP_EVENTS
        ).withSelectable(false)
        groupLibraries = ExpandableDrawerItem().withName(this.getString(R.string.libraries)).withIdentifier(
            GROUP_LIBRARIES
        ).withSelectable(false)
        // The inbox group takes the same badge style but no initial text.
        groupInbox = ExpandableBadgeDrawerItem().withName(this.getString(R.string.inbox)).withIdentifier(
            GROUP_INBOX
        ).withSelectable(false)
            .withBadgeStyle(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.new_message_badge,
                    null
                )?.let {
                    BadgeStyle().withBadgeBackground(it)
                        .withTextColor(Color.WHITE)
                }
            )
        groupTools = ExpandableDrawerItem().withName(this.getString(R.string.tools)).withIdentifier(
            GROUP_TOOLS
        ).withSelectable(false)
        groupAccount = ExpandableDrawerItem().withName(this.getString(R.string.account)).withIdentifier(
            GROUP_ACCOUNT
        ).withSelectable(false)
        groupInfo = ExpandableDrawerItem().withName(this.getString(R.string.information)).withIdentifier(
            GROUP_INFO
        ).withSelectable(false)


        /*DEBUG*/
        debugItem = this.createPrimaryDrawerItem(DEBUG_ITEM,"DEBUG_ITEM", R.drawable.info).withSelectable(false)
    }

    /**
     * Builds the account header and the drawer, stores both in the late-initialised fields and
     * returns the drawer. It adds no items; configureDrawerItems does that afterwards.
     */
    fun createDrawer(): Drawer {

        // One header profile is built from the user's name, email and picture and kept in
        // primaryProfile for updateProfile. The options that follow stop that single profile from
        // opening a switcher list or appearing in one.
        val headerBuilder = AccountHeaderBuilder()
            .withActivity(activity)
            .withHeaderBackground(R.color.app_base_color)
            .withTextColor(Color.WHITE)
            .addProfiles(
                ProfileDrawerItem().withName(user?.dataNoArray?.user_name).withEmail(user?.dataNoArray?.email).withIcon(
                    profilePic
            ).also { primaryProfile = it })
            .withAlternativeProfileHeaderSwitching(false)

        headerBuilder.withSelectionListEnabledForSingleProfile(false)

        headerBuilder.withCurrentProfileHiddenInList(true)

        // Tapping or long-pressing the header picture opens the profile screen through
        // pictureClicked.
        headerBuilder.withOnAccountHeaderProfileImageListener(object : AccountHeader.OnAccountHeaderProfileImageListener {
            override fun onProfileImageClick(view: View, profile: IProfile<*>, current: Boolean): Boolean {
                pictureClicked()
                return false
            }

            override fun onProfileImageLongClick(view: View, profile: IProfile<*>, current: Boolean): Boolean {
                pictureClicked()
                return false
            }
        })

        header = headerBuilder.withOnAccountHeaderListener(AccountHeaderListener()).build()

        // withActionBarDrawerToggle(true) makes the library create the toggle that showBackButton
        // and restoreDrawerState later dereference with !!.
        val drawerBuilder = DrawerBuilder()
            .withActivity(activity)
            .withTranslucentStatusBar(false)
            .withActionBarDrawerToggle(true)
            .withToolbar(drawerToolbar)
            .withAccountHeader(header)
            .withOnDrawerItemClickListener(object : Drawer.OnDrawerItemClickListener {
                override fun onItemClick(
                    view: View?,
                    position: Int,
                    drawerItem: IDrawerItem<*>
                ): Boolean {
                    Log.d(TAG, "drawerItemClicked $drawerItem")
                    // The tag holds the item's label from createPrimaryDrawerItem, so lastSelected
                    // records the label of the screen opened, not its id.
                    val sName: String = drawerItem.tag.toString()
                    // Upgrade, rate and feedback leave the current screen in place, so they must
                    // not overwrite lastSelected.
                    if (sName != resources.getString(R.string.feedback) &&
                        sName != resources.getString(R.string.upgrade) &&
                        sName != resources.getString(R.string.rate_text)
                    ) {
                        activity.lastSelected = sName
                    }

                    // The workout, diet and tasks screens keep their toolbar menu. Any other
                    // choice clears it, so menu entries from the previous screen are not left
                    // behind.
                    if (activity.lastSelected != resources.getString(R.string.workout_text) &&
                        activity.lastSelected != activity.resources.getString(R.string.diet_text) &&
                        activity.lastSelected != activity.resources.getString(R.string.tasks_text)
                    ) {
                        drawerToolbar.menu.clear()
                    }

                    // Dispatch runs before the two activity calls below, so any count that
                    // MESSAGES or NOTIFICATIONS resets is already 0 when they run.
                    triggerDrawerAction(drawerItem.identifier, drawerItem)

                    activity.setNumberOfNewMessage()
                    activity.setNumberOfNewNotifications()
                    // Returning false leaves the library's default click handling in place.
                    return false
                }
            })

        // The built drawer is kept for every later method and also returned to the caller.
        myDrawer = drawerBuilder.build()
        return myDrawer
    }


    /**
     * Maps an item id to its action. Most ids replace the fragment with a role-specific screen
     * titled by the item's name, a few call activity methods or start activities, and group ids
     * save their open state. It may also be called directly with a null item, in which case the
     * group branch saves nothing.
     */
    fun triggerDrawerAction(identifier: Long,drawerItem: IDrawerItem<*>?) {
        when {
            identifier == CLIENT_LIST ->
                replaceFragment(ClientListFragment.newInstance(user), clientList.name)
            // In the role-split branches here and below, trainers and gyms get one fragment class
            // and plain clients another.
            identifier == WORKOUTS -> {
                if (isTrainer || isGym)
                    replaceFragment(WorkoutClientFragment.newInstance(user), workouts.name)
                else
                    replaceFragment(WorkoutFragment.newInstance(user), workouts.name)
            }
            identifier == TASKS -> {
                if (isTrainer || isGym)
                    replaceFragment(TasksDashboardFragment.newInstance(user), tasks.name)
                else
                    replaceFragment(TaskFragment.newInstance(user), tasks.name)
            }
            // Handled entirely by the activity, with no fragment swap here.
            identifier == MAX_NUTRITION_TRACKER -> {
                activity.onNutritionTrackerClicked()
            }
            identifier == NUTRITIONS -> {
                if (isTrainer || isGym)
                    replaceFragment(DietClientFragment.newInstance(user), nutritions.name)
                else
                    replaceFragment(DietFragment.newInstance(user), nutritions.name)
            }
            identifier == PROGRESS -> {
                if (isTrainer || isGym)
                    replaceFragment(ProgressFragment.newInstance(user), progress.name)
                else
                    replaceFragment(ClientProgressFragment.newInstance(user), progress.name)
            }
            // Starts a separate activity for the signed-in user's own id and name; setSelection
            // then puts the drawer highlight back on the screen underneath.
            identifier == RECORD -> {
                val enterProgress = Intent(activity, EnterProgressActivity::class.java)
                enterProgress.putExtra("user_detail", user)
                enterProgress.putExtra("client_id", user?.dataNoArray?.userIdNumber)
                enterProgress.putExtra("client_name", user?.dataNoArray?.user_name)
                enterProgress.putExtra("from_activity", "trainer")
                activity.startActivity(enterProgress)
            }
            // Also a separate activity, so it gets the same highlight restore as RECORD.
            identifier == COMMUNITY -> {
                val communityIntent = Intent(activity, LevelLeaderboardActivity::class.java)
                communityIntent.putExtra("clientId", user?.dataNoArray?.userIdNumber)
                communityIntent.putExtra("clientName", user?.dataNoArray?.user_name)
                activity.startActivity(communityIntent)
            }
            // Both branches build the same fragment; only the title differs, matching the label
            // chosen in init.
            identifier == PICTURES -> {
                val pictureFragment: PictureFragment
                if (flavor == "pulsefitness" && !(isTrainer || isGym)) {
                    pictureFragment = PictureFragment.newInstance(user, null)
                    replaceFragment(pictureFragment, this.getString(R.string.styky_progress))
                } else {
                    pictureFragment = PictureFragment.newInstance(user, null)
                    replaceFragment(pictureFragment, pictures.name)
                }
            }
            // SCHEDULE and FOOD_LIST choose their fragment class by flavor rather than by role.
            identifier == SCHEDULE -> {
                if(flavor == "themaxchallenge") {
                    replaceFragment(
                        MaxScheduleFragment.newInstance(user),
                        schedule.name
                    )
                } else {
                    replaceFragment(
                        ScheduleFragment.newInstance(user),
                        schedule.name
                    )
                }
            }
            identifier == TIMER ->
                replaceFragment(TimerFragment.newInstance(user), timer.name)
            // Zeroes the stored new-message count after the screen is shown; NOTIFICATIONS does
            // the same for its own count.
            identifier == MESSAGES -> {
                replaceFragment(
                    MessagesFragmentHolder.newInstance(user, false, false, "", true),
                    messages.name
                )
                val prefManager: PrefManager = PrefManager.getInstance(activity)
                prefManager.newMessages = 0
            }
            identifier == PARQ -> {
                if (isTrainer || isGym)
                    replaceFragment(PARQClientListFragment.newInstance(user), parq.name)
                else
                    replaceFragment(PARQ_Fragment.newInstance(user), parq.name)
            }
            identifier == EXERCISE_LIST -> {
                replaceFragment(
                    WorkoutExerciseFragment.newInstance(user),
                    exerciseList.name
                )
            }
            identifier == FOOD_LIST -> {
                if(flavor == "themaxchallenge") {
                    replaceFragment(
                        MaxDietFoodFragment.newInstance(user),
                        foodList.name
                    )
                } else {
                    replaceFragment(
                        DietFoodFragment.newInstance(user),
                        foodList.name
                    )
                }
            }
            identifier == PROFILE ->
                replaceFragment(ProfileFragment.newInstance(user), profile.name)
            identifier == UPGRADE ->
                activity.upgradeUser()
            // Asks the activity to show its logout dialog; nothing is cleared here.
            identifier == LOGOUT -> {
                activity.showLogoutUserDialog()
            }
            identifier == RATE_US ->
                activity.goToPlayStore()
            identifier == HELP_CENTER ->
                replaceFragment(HelpCenterFragment.newInstance(user), helpCenter.name)
            identifier == SETTINGS ->
                replaceFragment(SettingsFragment.newInstance(user), settings.name)
            identifier == MY_TRAINER ->
                replaceFragment(MyTrainerFragment.newInstance(user), myTrainer.name)
            identifier == PAYMENTS ->
                replaceFragment(PaymentFragment.newInstance(user), payments.name)
            identifier == BLOG ->
                replaceFragment(BlogFragment.newInstance(user), blog.name)
            identifier == TRAINER_LIST ->
                replaceFragment(TrainerListFragment.newInstance(user), trainerList.name)
            // Only trainers and gyms have a screen here. For a plain client no branch runs, and
            // the client layout does not include this item.
            identifier == METRICS -> {
                if (isTrainer) {
                    replaceFragment(
                        AssessmentClientListFragment.newInstance(user),
                        assessmentList.name
                    )
                }
                else if (isGym) {
                    replaceFragment(MetricsListFragment.newInstance(user), assessmentList.name)
                }
            }
            identifier == EXERCISE_PROGRESS -> {
                if (isTrainer || isGym)
                    replaceFragment(
                        ExerciseProgressFragmentTrainer.newInstance(user),
                        exerciseProgress.name
                    )
                else
                    replaceFragment(
                        ExerciseProgressFragment.newInstance(user),
                        exerciseProgress.name
                    )
            }
            identifier == PROGRAMS ->
                replaceFragment(ProgramListV2Fragment.newInstance(user), programs.name)
            // Besides the swap, clears the activity's programs-prompted flag and reloads its
            // initial data every time the dashboard is opened.
            identifier == CLIENT_DASHBOARD -> {
                replaceFragment(DashboardFragment.newInstance(user), clientDashboard.name)
                activity.setProgramsPrompted(false)
                activity.queryInitData()
            }
            identifier == NOTIFICATIONS -> {
                replaceFragment(NotificationsFeedFragment.newInstance(user), notifications.name)
                val prefManager: PrefManager = PrefManager.getInstance(activity)
                prefManager.newNotifications = 0
            }
            identifier == LIVE_CLASSES -> {
                replaceFragment(LiveClassFragment.newInstance(user), liveClasses.name)
            }
            identifier == ACHIEVEMENTS -> {
                replaceFragment(AchievementsFragment.newInstance(user,null), achievements.name)
            }
            identifier == RECIPES -> {
                replaceFragment(RecipesFragment.newInstance(user),recipes.name)
            }
            // Trainers and gyms first pick a client. The listener then swaps in that client's
            // calendar and shows the back arrow, and a null choice is ignored. Clients go straight
            // to their own calendar with a null id and their own name.
            identifier == EVENT_CALENDAR -> {
                if (isTrainer || isGym) {
                    val chooseClientFragment = ChooseClientFragment.newInstance(user, true)
                    chooseClientFragment.setListener(object : ChooseClientFragment.Companion.ChooseClientListener {
                        override fun onSingleClientChosen(client: ListDashboard.ListDashboard_Detail?) {
                            if (client != null) {
                                replaceFragment(EventCalendarFragment.newInstance(user,client.clientIDNumber,client.clientDisplayName),eventCalendar.name)
                                activity.showBackButton()
                            }
                        }
                    })
                    replaceFragment(chooseClientFragment,eventCalendar.name)
                } else {
                    replaceFragment(EventCalendarFragment.newInstance(user,null,user?.dataNoArray?.user_name),eventCalendar.name)
                }
            }
            // Same two-step flow as EVENT_CALENDAR, ending in LevelsFragment for the chosen client
            // or for the user.
            identifier == LEVELS -> {
                if (isTrainer || isGym) {
                    val chooseClientFragment = ChooseClientFragment.newInstance(user, true)
                    chooseClientFragment.setListener(object : ChooseClientFragment.Companion.ChooseClientListener {
                        override fun onSingleClientChosen(client: ListDashboard.ListDashboard_Detail?) {
                            if (client != null) {
                                replaceFragment(LevelsFragment.newInstance(client.clientIDNumber,client.clientDisplayName),levels.name)
                                activity.showBackButton()
                            }
                        }
                    })
                    replaceFragment(chooseClientFragment,levels.name)
                } else {
                    replaceFragment(LevelsFragment.newInstance(null,user?.dataNoArray?.user_name),levels.name)
                }
            }
            // Every id not matched above except DEBUG_ITEM lands here. Only the six group ids act,
            // storing the group's isExpanded state as read at click time under its id, and
            // expandSelectDrawers reads that on the next configure.
            identifier != DEBUG_ITEM -> {
                when (identifier) {
                    GROUP_EVENTS, GROUP_INFO, GROUP_ACCOUNT, GROUP_TOOLS, GROUP_INBOX, GROUP_LIBRARIES -> {
                        if (drawerItem != null) {
                            Log.d(
                                TAG,
                                "onItemClick: saving pref $identifier ${drawerItem.isExpanded}"
                            )
                            saveExpandedPref(identifier, drawerItem.isExpanded)
                        }
                    }
                }
            }

        }

        // Also runs for groups and activity-launching items. setSelection handles RECORD,
        // COMMUNITY and groups by restoring the previous highlight.
        setSelection(drawerItem, false)
    }

    /**
     * Fills the groups and adds the top-level items for the role, then sets lastSelected to the
     * home item's tag and reopens saved groups. Needs createDrawer to have run first.
     */
    fun configureDrawerItems() {
        // These three groups get the same children for every role, but each layout below decides
        // whether the group is shown at all.
        groupEvents.setSubItems(tasks, nutritions)
        groupInbox.setSubItems(messages, notifications)
        groupInfo.setSubItems(helpCenter)

        // Trainers see every group, and their metrics item opens the client assessment list.
        if (isTrainer) {
            groupLibraries.setSubItems(programs, exerciseList, assessmentList, foodList, recipes)
            groupTools.setSubItems(pictures, exerciseProgress, payments, parq, liveClasses, timer, schedule)
            groupAccount.setSubItems(profile, settings, logout)
            myDrawer.addItems(clientList, eventCalendar, workouts, progress, groupEvents, groupLibraries, groupInbox, groupTools, groupAccount, groupInfo)
            val drawerItem = myDrawer.getDrawerItem(CLIENT_LIST)
            activity.lastSelected = drawerItem?.tag.toString()

        } else if (isGym) {
            // Gyms get a short list with only the Account and Info groups. Items such as messages
            // are absent, so updateBadge finds nothing for them.
            groupAccount.setSubItems(profile, settings, logout)
            myDrawer.addItems(trainerList, clientList, assessmentList, timer, groupAccount, groupInfo)
            val drawerItem = myDrawer.getDrawerItem(TRAINER_LIST)
            activity.lastSelected = drawerItem?.tag.toString()
        } else {
            // Clients get no Info group; helpCenter is placed under Account instead, and the
            // metrics item is left out.
            groupLibraries.setSubItems(programs, exerciseList, foodList, recipes)
            groupTools.setSubItems(pictures, exerciseProgress, payments, parq, liveClasses, timer, schedule)
            groupAccount.setSubItems(profile,myTrainer,achievements,settings,helpCenter, logout)
            myDrawer.addItems(clientDashboard, eventCalendar, workouts, progress, groupEvents, groupLibraries, groupInbox, groupTools, groupAccount)
            val drawerItem = myDrawer.getDrawerItem(CLIENT_DASHBOARD)
            activity.lastSelected = drawerItem?.tag.toString()
        }
        // Runs after addItems because it needs adapter positions, which exist only once the items
        // are added.
        expandSelectDrawers()
    }

    /**
     * The name is stored both as the label and as the tag, so changing a label also changes the
     * strings that the click listener compares. Icons are tinted with drawer_icon_color.
     */
    private fun createPrimaryDrawerItem(identifier: Long, name: String, iconResId:Int): PrimaryDrawerItem {
        return PrimaryDrawerItem()
            .withIdentifier(identifier)
            .withName(name)
            .withIcon(ResourcesCompat.getDrawable(resources, iconResId, null))
            .withIconColorRes(R.color.drawer_icon_color)
            .withIconTintingEnabled(true)
            .withTextColorRes(R.color.black)
            .withTag(name)
    }

    /**
     * Sets the badge text of the item with this id and redraws its row. Ids absent from the
     * current layout, and items without badge support, are ignored.
     */
    fun updateBadge(identifier:Long,badge:StringHolder) {
        val drawerItem = myDrawer.getDrawerItem(identifier)

        if (drawerItem is Badgeable<*>) {
            drawerItem.withBadge(badge)

            // withBadge changes only the item model, so the row is redrawn through the adapter at
            // the item's current position.
            val adapter = myDrawer.adapter
            adapter.notifyItemChanged(myDrawer.getPosition(identifier))
        }
    }

    /**
     * Turns the toolbar into a back arrow for a nested screen: the drawer indicator is hidden, the
     * drawer is locked closed, and the navigation icon calls onBackPressed. The !! holds because
     * createDrawer enabled the toggle, and restoreDrawerState undoes all three changes.
     */
    fun showBackButton() {
        val actionBarDrawerToggle = myDrawer.actionBarDrawerToggle!!
        actionBarDrawerToggle.isDrawerIndicatorEnabled = false
        myDrawer.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                myDrawer.onDrawerNavigationListener =
            object : Drawer.OnDrawerNavigationListener {
                // Returning true tells the library the navigation click is handled.
                override fun onNavigationClickListener(clickedView: View): Boolean {
                    activity.onBackPressed()
                    return true
                }
            }
    }

    /**
     * Pairs with showBackButton; clearing the listener gives navigation clicks back to the drawer
     * toggle.
     */
    fun restoreDrawerState() {
        val actionBarDrawerToggle = myDrawer.actionBarDrawerToggle!!
        actionBarDrawerToggle.isDrawerIndicatorEnabled = true
        myDrawer.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        myDrawer.onDrawerNavigationListener = null
    }

    /**
     * Reloads the user from PrefManager and replaces the header profile with one built from the
     * fresh name, email and picture. user is overwritten even when PrefManager returns null, and
     * in that case the header is left unchanged.
     */
    fun updateProfile() {
        val prefManager: PrefManager = PrefManager.getInstance(activity)
        user = prefManager.user
        if (user != null) {
            val profilePic = user?.dataNoArray?.profilePic ?: "http://www.null.com./null.jpg"
            if (primaryProfile != null) {
                // Adding at index 1 and then removing index 0 leaves the new profile alone at
                // index 0, and the header always holds at least one profile in between.
                header.addProfile(ProfileDrawerItem().withName(user?.dataNoArray?.user_name).withEmail(user?.dataNoArray?.email).withIcon(profilePic), 1)
                header.removeProfile(0)
            }
        }
    }

    /**
     * Opens the same screen as the PROFILE item, titled with its name, without changing the drawer
     * highlight.
     */
    fun pictureClicked() {
        replaceFragment(ProfileFragment.newInstance(user), profile.name)
    }

    /**
     * Finds an item by the tag set in createPrimaryDrawerItem, that is, its label. A Long argument
     * picks the overload below instead.
     */
    fun getDrawerItem(tag:Any): IDrawerItem<*>? {
        return myDrawer.getDrawerItem(tag)
    }

    fun getDrawerItem(identifier:Long): IDrawerItem<*>? {
        return myDrawer.getDrawerItem(identifier)
    }

    /**
     * Highlights drawerItem and records its id, except in the cases described below. Any
     * exception, including a null item reaching the !!, is swallowed and reported as false.
     */
    fun setSelection(drawerItem: IDrawerItem<*>?, fireOnClick:Boolean):Boolean {
        try {
            Log.d(TAG, "setSelection: ${drawerItem?.identifier}")
            // RECORD and COMMUNITY open separate activities instead of swapping the fragment, and a
            // group only opens or closes. For these, the highlight goes back to
            // currentMenuIdentifier, so the drawer still marks the screen that stays underneath.
            if (drawerItem?.identifier == RECORD || drawerItem?.identifier == COMMUNITY || drawerItem is ExpandableDrawerItem) {
                myDrawer.setSelection(currentMenuIdentifier,fireOnClick)
            } else {
                // Stored before selecting, so a later RECORD, COMMUNITY or group click returns the
                // highlight to this id.
                currentMenuIdentifier = drawerItem?.identifier ?: 0
                myDrawer.setSelection(drawerItem!!, fireOnClick)
            }
            return true
        } catch (ignored: Exception) {
        }
        return false
    }

    /**
     * Selects by id without updating currentMenuIdentifier. With fireOnClick true, the click
     * listener and so triggerDrawerAction run as they would for a tap.
     */
    fun setSelection(identifier:Long, fireOnClick:Boolean):Boolean {
        try {
            myDrawer.setSelection(identifier, fireOnClick)
            return true
        } catch (ignored: Exception) {
        }
        return false
    }

    /**
     * The key is the id in decimal, so GROUP_INBOX (35) is saved under "35"; apply writes in the
     * background.
     */
    private fun saveExpandedPref(identifier: Long, isOpen:Boolean) {
        drawerPrefs.edit().putBoolean(identifier.toString(),isOpen).apply()
    }

    /**
     * A missing key reads as false, so every group starts closed until it has been opened once.
     */
    private fun getExpandedPref(identifier:Long):Boolean {
        return drawerPrefs.getBoolean(identifier.toString(),false)
    }

    /**
     * Each expansion inserts child rows and shifts later positions, so the position is looked up
     * again for each item instead of being computed up front. The loop walks a copy of the
     * top-level item list.
     */
    private fun expandSelectDrawers() {
        val extension = myDrawer.expandableExtension
        val drawerItems = ArrayList(myDrawer.drawerItems)
        for (item in drawerItems) {
            if (getExpandedPref(item.identifier)) {
                extension.expand(myDrawer.getPosition(item.identifier))
            }
        }
    }

    /**
     * Selects an item as if it were tapped, so the lastSelected update, menu clearing, action and
     * badge refresh in the click listener all run.
     */
    fun triggerDrawerSelection(identifier:Long):Boolean {

        return setSelection(identifier, true)
    }

    private fun getString(id:Int):String {
        return activity.getString(id)
    }

    /**
     * Thin wrappers around the activity. Calls that pass an item's name reach the StringHolder
     * overload, and calls that pass a plain string title reach this one.
     */
    private fun replaceFragment(fragment: Fragment, name: String) {
        activity.replaceFragment(fragment, name)
    }

    private fun replaceFragment(fragment: Fragment, holder: StringHolder?) {
        activity.replaceFragment(fragment, holder)
    }
}
