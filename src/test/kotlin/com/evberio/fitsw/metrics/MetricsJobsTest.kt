/*
 * Drives the metrics screens end to end under Robolectric against TestServer, checking both what
 * each screen shows and what the server returns afterwards through MetricsRepository. Before each
 * test the server is started and reset, the trainer is signed in and the metric units are stored
 * in PrefManager. Each test then builds an activity or fragment, waits with idleUntil for rows to
 * be laid out, and acts on views, dialogs or adapter callbacks directly. The helpers read category
 * rows and their nested metric RecyclerViews in adapter order, find dialog buttons by their text,
 * and query the server's groupings for client "301". The real-spinner system property is set in
 * setUp and cleared in tearDown, so spinner picks behave as they do on a device.
 */
package com.evberio.fitsw.metrics

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.NumberPicker
import android.widget.Spinner
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.evberio.fitsw.R
import com.evberio.fitsw.activity.base.HomeScreenActivity
import com.evberio.fitsw.activity.progress.AddEditAssessmentItemActivity
import com.evberio.fitsw.activity.progress.EnterProgressActivity
import com.evberio.fitsw.activity.progress.MetricsListActivity
import com.evberio.fitsw.adapter.metrics.MetricsGroupingAdapter
import com.evberio.fitsw.adapter.metrics.MetricsListAdapter
import com.evberio.fitsw.fragment.app.MetricsListFragment
import com.evberio.fitsw.model.Metric
import com.evberio.fitsw.model.User
import com.evberio.fitsw.network.repository.MetricsRepository
import com.evberio.fitsw.testing.TestServer
import com.evberio.fitsw.testing.clickDrawerRow
import com.evberio.fitsw.testing.idle
import com.evberio.fitsw.testing.idleUntil
import com.evberio.fitsw.testing.launchHome
import com.evberio.fitsw.testing.snackbar
import com.evberio.fitsw.utils.HomeScreenDrawerManager
import com.evberio.fitsw.utils.PrefManager
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The metrics screens against the stand-in server (a tall screen, so every row is laid out). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class MetricsJobsTest {
    /**
     * Read through a getter on every access, so it is always the application Robolectric made for
     * the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set in setUp before any test body runs; every test uses this user for its repository queries
     * and its intents.
     */
    private lateinit var trainer: User

    /**
     * Order matters: the spinner property must be set before any screen builds a Spinner, and the
     * sign-in must come before getMetricUnits, which needs the user.
     */
    @Before
    fun setUp() {
        // Spinners select as on a device (Robolectric's own stand-in for setSelection(int) calls
        // the listener at once, without the selected view, and leaves the selection unchanged).
        System.setProperty(REAL_SPINNERS, "true")
        // Started and then reset, so each test begins from the same server data whatever earlier
        // tests wrote.
        TestServer.start()
        TestServer.reset()
        // The returned User carries the credentials that later repository calls and intents pass
        // on.
        trainer = TestServer.signIn("trainer")
        // What the home screen's start-up stores (queryInitData).
        PrefManager.getInstance(app).metricUnits = MetricsRepository.getMetricUnits(trainer).blockingGet().data
    }

    /**
     * System properties are JVM-wide, so clearing this one keeps it from reaching other test
     * classes run in the same JVM.
     */
    @After
    fun tearDown() {
        System.clearProperty(REAL_SPINNERS)
    }

    // The trainer's drawer item Libraries › Metrics lists the clients; the tapped client's
    // metrics open, one row per category (A to Z by default), each with its metrics.
    @Test
    fun aClientsMetricsAreListedByCategory() {
        val home = launchHome()
        // Metrics is a row inside the Libraries group, so the group is opened first.
        clickDrawerRow(home, HomeScreenDrawerManager.GROUP_LIBRARIES)
        clickDrawerRow(home, HomeScreenDrawerManager.METRICS)
        assertEquals("Metrics", home.tvToolBarTitle.text.toString())
        // In this fragment the root view is itself the ListView of clients.
        val clients = home.supportFragmentManager.findFragmentById(R.id.homeContainer)!!.requireView() as ListView
        // Clients load asynchronously; two are expected from the server data.
        idleUntil { clients.adapter?.count == 2 }
        // A null view is enough for performItemClick; position 0 is the first client.
        clients.performItemClick(null, 0, 0)
        // Robolectric records the started activity instead of launching it, so its intent is taken
        // from the shadow and built through create, start, resume and visible.
        val activity = Robolectric.buildActivity(MetricsListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // Three category rows: Body, General and Strength.
        idleUntil { activity.findViewById<RecyclerView>(R.id.recyclerMetrics).childCount == 3 }
        assertEquals("Cody Client's metrics", activity.tvToolBarTitle.text.toString())
        // Categories come A to Z, but within a category the metrics keep the server's order
        // (Weight before Waist), so no metric sort is applied by default.
        assertEquals(listOf(
            "Body" to listOf("Weight", "Waist"), "General" to listOf("Mile Run", "Push-ups"),
            "Strength" to listOf("Bench Press", "Squat")), shown(activity.findViewById(R.id.recyclerMetrics)))
        assertEquals("Morning weight", metricRow(activity, "Weight").binding.tvDescription.text.toString())
    }

    // The gym's own metrics, from the drawer's Metrics item (in the sort chosen earlier).
    @Test
    fun onesOwnMetricsAreListedInTheHomeScreen() {
        // A different user with its own metrics, so only the two made below are listed.
        val gym = TestServer.signIn("gym")
        MetricsRepository.createMetric(gym, null, "custom", "Grip", "Hand dynamometer", 3, null, 1).blockingGet()
        MetricsRepository.createMetric(gym, null, "custom", "Rowing", null, null, null, 5).blockingGet()
        // Set before launch, so the fragment reads Z to A while it builds its list.
        PrefManager.getInstance(app).metricCategorySortingPref = 1                 // Z to A
        val home = launchHome()
        clickDrawerRow(home, HomeScreenDrawerManager.METRICS)
        val fragment = home.supportFragmentManager.findFragmentById(R.id.homeContainer) as MetricsListFragment
        val recycler = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerMetrics)
        idleUntil { recycler.childCount == 2 }
        // With Z to A, General comes before Cardio; each category holds the one metric the server
        // grouped under it.
        assertEquals(listOf("General" to listOf("Rowing"), "Cardio" to listOf("Grip")), shown(recycler))
        // Showing the list does not overwrite the remembered category sort.
        assertEquals(1, PrefManager.getInstance(app).metricCategorySortingPref)
        // This layout is hidden in the home-screen fragment; the category editor is reached
        // through the toolbar message checked next.
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.topLayout).visibility)
        assertEquals(app.getString(R.string.category_editor), home.tvTopRightMessage.text.toString())
        // The fragment kept while its view is made again (detached, attached) lists them again.
        home.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        home.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        // Looked up again because the earlier RecyclerView belonged to the discarded view.
        val again = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerMetrics)
        idleUntil { again.childCount == 2 }
        assertEquals(listOf("General" to listOf("Rowing"), "Cardio" to listOf("Grip")), shown(again))
    }

    // The chosen sorts apply at once, are stored, and a list opened later is built with them.
    @Test
    fun theChosenSortIsAppliedAndRemembered() {
        val activity = openList()
        // Position 1 of the category spinner means Z to A.
        pick(activity.findViewById(R.id.spinnerCategories), 1)   // Z to A
        // Position 1 of the metric spinner means A to Z, so the same index stands for different
        // orders in the two spinners.
        pick(activity.findViewById(R.id.spinnerMetrics), 1)      // A to Z
        val expected = listOf(
            "Strength" to listOf("Bench Press", "Squat"), "General" to listOf("Mile Run", "Push-ups"),
            "Body" to listOf("Waist", "Weight"))
        assertEquals(expected, shown(activity.findViewById(R.id.recyclerMetrics)))
        val prefs = PrefManager.getInstance(app)
        // Both preferences store the spinner position, 1 each, even though they mean opposite
        // orders.
        assertEquals(1 to 1, prefs.metricCategorySortingPref to prefs.metricSortingPref)

        // Opened again, the list is built already sorted (checked before the screen is drawn,
        // when the spinners have not yet reported their remembered positions).
        val again = Robolectric.buildActivity(MetricsListActivity::class.java, listIntent()).create().start().resume()
        // The adapter is only set once the groupings arrive from the server.
        idleUntil { again.get().adapter != null }
        // Z to A from the stored category preference: Strength, General, Body.
        assertEquals(listOf("Strength", "General", "Body"), again.get().adapter!!.sortedList!!.map { it.category })
        assertEquals(MetricsGroupingAdapter.ALPHABETICAL, again.get().adapter!!.metricSort)
    }

    // A metric dragged below the next one; the new order of its category is saved.
    @Test
    fun aDraggedMetricsNewOrderIsSaved() {
        val activity = openList()
        val bench = metricRow(activity, "Bench Press")
        // The touch callback belongs to the category row whose inner list holds the metric.
        val callback = categoryRow(activity, "Strength").simpleItemTouchCallback
        val inner = bench.itemView.parent as RecyclerView
        // ItemTouchHelper packs flags 8 bits per action state and drag is state 2, so shifting
        // right by 16 leaves the drag directions.
        val dragDirections = callback.getMovementFlags(inner, bench) shr 16
        assertEquals(ItemTouchHelper.UP or ItemTouchHelper.DOWN, dragDirections)

        // onMove is called directly instead of a drag gesture; true means the move was accepted
        // and the new order is sent.
        assertTrue(callback.onMove(inner, bench, metricRow(activity, "Squat")))
        // The save is asynchronous, so the test polls the server until the new order appears.
        idleUntil { serverNames("Strength") == listOf("Squat", "Bench Press") }
    }

    // A swiped metric: Cancel keeps it and redraws its row; OK deletes it and the list follows.
    @Test
    fun aSwipedMetricIsDeletedAfterConfirmation() {
        val activity = openList()
        val weight = metricRow(activity, "Weight")
        // Collects the start position of each item-changed notification from Body's inner adapter.
        val changed = mutableListOf<Int>()
        (weight.itemView.parent as RecyclerView).adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) { changed.add(positionStart) }
        })
        val callback = categoryRow(activity, "Body").simpleItemTouchCallback

        // Called directly in place of a swipe gesture; it opens a confirmation dialog.
        callback.onSwiped(weight, ItemTouchHelper.START)
        clickButton(ShadowDialog.getLatestDialog(), "Cancel")
        idle()
        // Cancel sends exactly one change notification, at position 0 where Weight sits, which
        // redraws the swiped row.
        assertEquals(listOf(0), changed)
        assertTrue("Weight" in serverNames("Body"))

        // Swiped again after the cancel, this time to confirm the deletion.
        callback.onSwiped(weight, ItemTouchHelper.START)
        clickButton(ShadowDialog.getLatestDialog(), "OK")
        // Body is the first row under the default A to Z category sort, so first() is Body's row.
        idleUntil { shown(activity.findViewById(R.id.recyclerMetrics)).first().second == listOf("Waist") }
        assertEquals(listOf("Waist"), serverNames("Body"))
    }

    // The category editor lists the categories, adds one and deletes one after confirmation.
    @Test
    fun categoriesAreAddedAndDeletedInTheEditor() {
        val activity = openList()
        // The toolbar's top-right message opens the category editor dialog.
        activity.tvTopRightMessage.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        val list = dialog.findViewById<ListView>(R.id.lvCategories)
        // The editor lists the trainer's three categories in the server's order, with Body at
        // position 1.
        idleUntil { list.adapter.count == 3 }

        dialog.findViewById<EditText>(R.id.etCategoryName).setText("Mobility")
        dialog.findViewById<Button>(R.id.btnAddCategory).performClick()
        idleUntil { list.adapter.count == 4 }
        // The added category is appended at the end, index 3.
        assertEquals("Mobility", list.adapter.getItem(3).toString())
        assertTrue(MetricsRepository.getAllCategories(trainer).blockingGet().data.any { it.name == "Mobility" })

        // Tapping a category asks for confirmation before deleting it.
        list.performItemClick(null, 1, 0)                                       // Body
        idle()
        clickButton(ShadowDialog.getLatestDialog(), "OK")
        idleUntil { list.adapter.count == 3 }
        assertEquals(listOf("Strength", "Cardio", "Mobility"), (0 until 3).map { list.adapter.getItem(it).toString() })
        // Once Body is deleted, the client's groupings no longer include a Body group.
        assertEquals(listOf("Strength", "General"), serverGroupings().map { it.first })
    }

    // A new metric needs a name; with one it is made in the chosen category and unit.
    @Test
    fun aMetricIsAdded() {
        val list = openList()
        list.findViewById<View>(R.id.fabAddMetric).performClick()
        // The add button starts the edit screen with action "add" rather than an existing metric.
        val intent = shadowOf(list).nextStartedActivity
        assertEquals("add", intent.getStringExtra("action"))
        val screen = Robolectric.buildActivity(AddEditAssessmentItemActivity::class.java, intent).setup().get()
        val category = screen.findViewById<Spinner>(R.id.spinnerCategory)
        // Categories load asynchronously; four entries are expected in this spinner.
        idleUntil { category.adapter?.count == 4 }

        // Ticking with no name is refused: a snackbar is shown and the screen stays open.
        screen.findViewById<View>(R.id.assessmentTick).performClick()
        idle()
        assertEquals(app.getString(R.string.invalid_name_assessment), snackbar(screen))
        assertFalse(screen.isFinishing)

        // The name is saved without its surrounding spaces, since serverMetric finds it as
        // "Plank".
        screen.findViewById<EditText>(R.id.etAssessmentName).setText("  Plank  ")
        screen.findViewById<EditText>(R.id.etAssessmentDetail).setText("Longest hold")
        pick(category, 2)                                                       // Body
        pick(screen.findViewById(R.id.spinnerUnits), 4)                         // time
        screen.findViewById<View>(R.id.assessmentTick).performClick()
        // The screen finishes only after the server has accepted the metric.
        idleUntil { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("success", shadowOf(screen).resultIntent.getStringExtra("action"))
        val plank = serverMetric("Plank")
        assertEquals(listOf("Longest hold", "time", "Body"), listOf(plank.description, plank.unit, plank.categorization?.category))
    }

    // A tapped metric opens prefilled; a new category is saved at once, the tick saves the edit in place.
    @Test
    fun aMetricIsEditedItsCategoryIncluded() {
        val list = openList()
        // The tap target is the row's content area, which opens the edit screen for that metric.
        metricRow(list, "Squat").binding.contentCL.performClick()
        val screen = Robolectric.buildActivity(AddEditAssessmentItemActivity::class.java,
            shadowOf(list).nextStartedActivity).setup().get()
        assertEquals(app.getString(R.string.edit_metric), screen.tvToolBarTitle.text.toString())
        val name = screen.findViewById<EditText>(R.id.etAssessmentName)
        assertEquals("Squat", name.text.toString())
        val category = screen.findViewById<Spinner>(R.id.spinnerCategory)
        idleUntil { category.adapter?.count == 4 }
        // The spinner is preselected to the metric's current category.
        assertEquals("Strength", category.selectedItem.toString())

        pick(category, 2)                                                       // Body
        // The category change reaches the server before the tick is pressed.
        idleUntil { serverMetric("Squat").categorization?.category == "Body" }

        name.setText("Back Squat")
        screen.findViewById<View>(R.id.assessmentTick).performClick()
        idleUntil { screen.isFinishing }
        val edited = serverMetric("Back Squat")
        // The metric keeps its id 2, so the edit was made in place and no new metric was created.
        assertEquals(2 to "Body", edited.metric_id to edited.categorization?.category)
        // Still six metrics in total, so the edit did not add a copy.
        assertEquals(6, serverGroupings().sumOf { it.second.size })
        // A selection reported without its view (the spinner not laid out yet) is taken as well.
        category.onItemSelectedListener!!.onItemSelected(category, null, 1, 1L)  // Strength
        idleUntil { serverMetric("Back Squat").categorization?.category == "Strength" }
    }

    // Nothing entered is refused with a snackbar; values for two metrics, one a time from the
    // mm:ss picker, are saved together for today.
    @Test
    fun progressIsEnteredForSeveralMetricsAtOnce() {
        // Built with the same extras the trainer's client screen would pass.
        val screen = Robolectric.buildActivity(EnterProgressActivity::class.java, progressIntent()).setup().get()
        val recycler = screen.findViewById<RecyclerView>(R.id.recycler)
        // Three category rows, each holding its metrics' input fields.
        idleUntil { recycler.childCount == 3 }

        // Saving with every field empty shows the blank-input snackbar and keeps the screen open.
        screen.findViewById<View>(R.id.btnSave).performClick()
        idle()
        assertEquals(app.getString(R.string.blank), snackbar(screen))
        assertFalse(screen.isFinishing)

        input(recycler, "Bench Press").setText("70")
        val mile = input(recycler, "Mile Run")
        // A time metric's field carries a tap hint and opens a picker rather than taking typed
        // text.
        assertEquals(app.getString(R.string.tap_to_chose_time), mile.hint.toString())
        mile.performClick()
        val picker = ShadowDialog.getLatestDialog()
        turn(picker.findViewById(R.id.number_picker_minutes), 7)
        turn(picker.findViewById(R.id.number_picker_seconds), 30)
        picker.findViewById<Button>(R.id.okBtn).performClick()
        // Seven minutes and thirty seconds are shown zero-padded as mm:ss.
        assertEquals("07:30", mile.text.toString())
        screen.findViewById<EditText>(R.id.etNote).setText("Good day")

        screen.findViewById<View>(R.id.btnSave).performClick()
        idleUntil { screen.isFinishing }
        // Locale.US keeps the digits ASCII, matching the date string the server stores.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        // includeProgress 1 asks for progress data; the last entry is the one just saved.
        val bench = serverMetric("Bench Press", 1).progress_data!!.last()
        assertEquals(listOf(today, 70f, "Good day"), listOf(bench.date, bench.value, bench.notes))
        val run = serverMetric("Mile Run", 1).progress_data!!.last()
        // A time value is stored split up: 07:30 becomes 0 hours, 7 minutes, 30 seconds.
        assertEquals(listOf(today, 0, 7, 30), listOf(run.date, run.hours, run.minutes, run.seconds))
    }

    // A value typed and a past date picked outlive a rotation, and are what is saved.
    @Test
    fun enteredProgressAndThePickedDateOutliveARotation() {
        // The controller is kept so the activity can be recreated below.
        val controller = Robolectric.buildActivity(EnterProgressActivity::class.java, progressIntent()).setup()
        var recycler = controller.get().findViewById<RecyclerView>(R.id.recycler)
        idleUntil { recycler.childCount == 3 }
        input(recycler, "Bench Press").setText("80")
        // The date field shows a DatePickerDialog fragment under this tag.
        controller.get().findViewById<View>(R.id.etDate).performClick()
        idle()
        // The activity is the dialog's listener, so onDateSet is called on it directly; the month
        // is zero-based, so 0 is the first month.
        controller.get().onDateSet(controller.get().supportFragmentManager.findFragmentByTag("Datepickerdialog")
            as DatePickerDialog, 2026, 0, 5)
        // recreate() destroys the activity and builds a new one from its saved state, as a
        // rotation does.
        val screen = controller.recreate().get()
        // The old RecyclerView belonged to the destroyed activity, so the new one is looked up.
        recycler = screen.findViewById(R.id.recycler)
        idleUntil { recycler.childCount == 3 }
        assertEquals("80", input(recycler, "Bench Press").text.toString())
        screen.findViewById<View>(R.id.btnSave).performClick()
        idleUntil { screen.isFinishing }
        val bench = serverMetric("Bench Press", 1).progress_data!!.last()
        assertEquals("2026-01-05" to 80f, bench.date to bench.value)
    }

    // ---- helpers ----

    private fun progressIntent() = Intent(app, EnterProgressActivity::class.java).putExtra("user_detail", trainer)
        .putExtra("client_id", "301").putExtra("client_name", "Cody Client").putExtra("from_activity", "trainer")


    /** Picks a spinner entry as a tap in its list does. */
    private fun pick(spinner: Spinner, position: Int) {
        // With the real-spinner property set, setSelection reports through the listener later;
        // idle() runs the pending work so the pick takes effect before returning.
        spinner.setSelection(position)
        idle()
    }

    /** The list of Cody Client's metrics, opened by his trainer as the client screen opens it. */
    private fun openList(): MetricsListActivity {
        // setup() attaches and lays out the window, so rows are created.
        val activity = Robolectric.buildActivity(MetricsListActivity::class.java, listIntent()).setup().get()
        val recycler = activity.findViewById<RecyclerView>(R.id.recyclerMetrics)
        // Returns only once all three category rows are on screen.
        idleUntil { recycler.childCount == 3 }
        return activity
    }

    /**
     * This screen takes camelCase extra keys, unlike the snake_case keys in progressIntent.
     */
    private fun listIntent() = Intent(app, MetricsListActivity::class.java)
        .putExtra("clientName", "Cody Client").putExtra("clientId", "301")

    /** (category, metric names) of the rows on screen, top to bottom. */
    private fun shown(recycler: RecyclerView): List<Pair<String, List<String>>> =
        rows<MetricsGroupingAdapter.ViewHolder>(recycler).map { row ->
            row.binding.tvCategoryName.text.toString() to
                rows<MetricsListAdapter.MetricHolder>(row.binding.recycler).map { it.binding.tvName.text.toString() }
        }

    /**
     * Only attached children are seen (the tall-screen config lays out every row); they are
     * ordered by adapter position because child order can differ from adapter order after moves,
     * and the reified cast fails fast on a wrong holder type.
     */
    private inline fun <reified T> rows(recycler: RecyclerView): List<T> =
        (0 until recycler.childCount).map { recycler.getChildViewHolder(recycler.getChildAt(it)) }
            .sortedBy { it.adapterPosition }.map { it as T }

    /**
     * first throws if no category row shows that name.
     */
    private fun categoryRow(activity: Activity, name: String) =
        rows<MetricsGroupingAdapter.ViewHolder>(activity.findViewById(R.id.recyclerMetrics))
            .first { it.binding.tvCategoryName.text.toString() == name }

    /**
     * Searches every category row's inner list, so names must be unique across categories.
     */
    private fun metricRow(activity: Activity, name: String) =
        metricRow(activity.findViewById<RecyclerView>(R.id.recyclerMetrics), name)

    /**
     * Used for EnterProgressActivity as well, whose rows use the same holder types.
     */
    private fun metricRow(recycler: RecyclerView, name: String): MetricsListAdapter.MetricHolder =
        rows<MetricsGroupingAdapter.ViewHolder>(recycler).flatMap { rows<MetricsListAdapter.MetricHolder>(it.binding.recycler) }
            .first { it.binding.tvName.text.toString() == name }

    /**
     * The metric row's input field, typed into for numbers or tapped for times.
     */
    private fun input(recycler: RecyclerView, name: String): EditText = metricRow(recycler, name).binding.etInput

    /** Turns a number picker's wheel to the value, as a scroll does (the change is reported). */
    private fun turn(picker: NumberPicker, value: Int) = ReflectionHelpers.callInstanceMethod<Unit>(picker, "setValueInternal",
        ClassParameter.from(Int::class.javaPrimitiveType, value), ClassParameter.from(Boolean::class.javaPrimitiveType, true))

    /**
     * Finds a Button anywhere in the dialog's view tree whose text matches ignoring case, so "OK"
     * also matches "Ok".
     */
    private fun clickButton(dialog: Dialog, text: String) {
        // Depth-first search: the first matching button in child order wins.
        fun find(view: View): View? = when {
            view is Button && view.text.toString().equals(text, ignoreCase = true) -> view
            // Recurses into each child group until a match is found.
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        (find(dialog.window!!.decorView) ?: throw AssertionError("no $text button")).performClick()
    }

    /**
     * Always reads client "301"'s groupings; the null-asserted category and metrics make a missing
     * field fail at once.
     */
    private fun serverGroupings(includeProgress: Int? = null): List<Pair<String, List<Metric>>> =
        MetricsRepository.getMetricGroupings(trainer, "301", null, includeProgress).blockingGet().data
            .map { it.category!! to it.metrics!! }

    /**
     * Throws if the server has no grouping with that category name.
     */
    private fun serverNames(category: String) =
        serverGroupings().first { it.first == category }.second.map { it.assessment_name }

    /**
     * Searches every grouping; includeProgress is passed on so progress data can be read.
     */
    private fun serverMetric(name: String, includeProgress: Int? = null): Metric =
        serverGroupings(includeProgress).flatMap { it.second }.first { it.assessment_name == name }

    /**
     * Holds the property key that setUp sets and tearDown clears.
     */
    private companion object {
        /**
         * The system property Robolectric reads to select spinner entries as a device does.
         */
        const val REAL_SPINNERS = "robolectric.useRealSpinnerSelection"
    }
}
