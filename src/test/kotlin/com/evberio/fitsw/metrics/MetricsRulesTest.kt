/*
 * Calls the MetricsRepository methods the screen tests do not reach and checks the answers from
 * TestServer, then tests the rules the screens rely on without any screen flow. These rules are
 * the mm:ss conversions, the time picker's start value and result, the parcel round trip of each
 * model, the sort orders of both adapters and the rebinding of a recycled metric row. Only the
 * first test starts and resets the server; the others build their objects directly. roundTrip
 * writes a value to a Parcel, rewinds it and reads it back with the given creator.
 */
package com.evberio.fitsw.metrics

import android.os.Parcel
import android.os.Parcelable
import android.widget.Button
import android.widget.FrameLayout
import android.widget.NumberPicker
import com.evberio.fitsw.R
import com.evberio.fitsw.adapter.metrics.MetricsGroupingAdapter
import com.evberio.fitsw.adapter.metrics.MetricsListAdapter
import com.evberio.fitsw.model.AssessmentView
import com.evberio.fitsw.model.Metric
import com.evberio.fitsw.model.MetricCategorizationItem
import com.evberio.fitsw.model.MetricGrouping
import com.evberio.fitsw.model.MetricProgressDataPoint
import com.evberio.fitsw.model.MetricUnits
import com.evberio.fitsw.model.Stat
import com.evberio.fitsw.model.Units
import com.evberio.fitsw.network.repository.MetricsRepository
import com.evberio.fitsw.testing.TestServer
import com.evberio.fitsw.utils.NewTimeMetric
import com.evberio.fitsw.utils.checkIfTime
import com.evberio.fitsw.utils.metricToTime
import com.evberio.fitsw.utils.setTimeMetric
import com.evberio.fitsw.utils.timeToMetric
import com.evberio.fitsw.utils.timeToSeparateValues
import kotlinx.parcelize.parcelableCreator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** MetricsRepository's other calls and the rules the metrics jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class MetricsRulesTest {

    // Each of the repository's other calls reaches the server and hands on its answer.
    @Test
    fun theRepositorysOtherCallsGetTheServersAnswer() {
        // The only test here that needs the server, so it starts and resets it itself.
        TestServer.start()
        TestServer.reset()
        val trainer = TestServer.signIn("trainer")
        val repo = MetricsRepository
        // Client "301" has six metrics across all categories.
        assertEquals(6, repo.getClientMetrics(trainer, "301", null).blockingGet().data.size)
        assertEquals("Body", repo.getCategoryById(trainer, 2).blockingGet().data.name)
        // Removing metric 1 from category 2 returns the metric with its categorization cleared.
        assertNull(repo.removeMetricFromCategory(trainer, 1, 2).blockingGet().data.categorization)
        repo.getLevels(trainer, "301").blockingGet().data.let { assertEquals(2 to 50, it.level to it.points) }
        assertEquals(listOf("Cody Client", "Cleo Client"), repo.getLeaderboard(trainer, null).blockingGet().data.map { it.user_name })
        assertTrue(repo.getMetricUnits(trainer).blockingGet().data.units.any { it.unit == "time" })

        // Logged as a time value (0 h, 8 min, 5 s); the answer echoes the metric, date, time parts
        // and the unit "time".
        val logged = repo.logMetricProgress(trainer, 5, "Hill", "2024-06-01", null, 0, 8, 5).blockingGet().data
        assertEquals(listOf(5, "2024-06-01", 8, 5, "time"), listOf(logged.metric_id, logged.date, logged.minutes, logged.seconds, logged.unit))
        // The stat id goes to the update call as a string; the answer wraps the edited stat.
        val edited = repo.graphListUpdate(trainer, logged.stats_id.toString(), "2024-06-02", null, "Flat", 0, 7, 59).blockingGet().data.stat
        assertEquals(listOf("2024-06-02", "Flat", 7, 59), listOf(edited.date, edited.notes, edited.minutes, edited.seconds))
        // The delete answers with the stat it removed.
        assertEquals(logged.stats_id, repo.deleteMetricProgress(trainer, logged.stats_id.toString()).blockingGet().data.stat.stats_id)
        // includeProgress 1 makes the groupings carry progress, so metric 5's entries can be
        // counted after the log and the delete.
        assertEquals(1, repo.getMetricGroupings(trainer, "301", null, 1).blockingGet().data
            .flatMap { it.metrics!! }.first { it.metric_id == 5 }.progress_data!!.size)
    }

    // The mm:ss helpers: formatting, parsing, and what counts as a time entry.
    @Test
    fun timeHelpers() {
        // Seconds become zero-padded mm:ss, with minutes not capped at 59: 125 gives "02:05" and
        // 6000 gives "100:00".
        assertEquals(listOf("00:00", "02:05", "10:00", "100:00"), listOf(0, 125, 600, 6000).map { metricToTime(it) })
        // 1 minute 30 seconds is 90 seconds.
        assertEquals(90, timeToMetric("01:30"))
        // 450 seconds formats as "07:30" and parses back to 450.
        assertEquals(450, timeToMetric(metricToTime(450)))
        assertEquals(7 to 45, timeToSeparateValues("07:45"))
        // Only two-digit minutes with a colon count as time: "7:30", plain numbers and decimals
        // are refused.
        assertTrue(checkIfTime("07:30"))
        assertFalse(checkIfTime("70"))
        assertFalse(checkIfTime("7:30"))
        assertFalse(checkIfTime("12.50"))
    }

    // The picker opens at the value already entered and answers it in seconds when left untouched.
    @Test
    fun timePickerStartsAtThePastValue() {
        // A bare Activity is enough to host the picker dialog.
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        var picked = -1
        setTimeMetric("Chose time:", "02:30", activity, object : NewTimeMetric {
            override fun setTimeSeconds(seconds: Int) { picked = seconds }
        })
        val dialog = ShadowDialog.getLatestDialog()
        // The pickers are parsed from the "02:30" passed in, so they open at 2 and 30.
        assertEquals(2 to 30, dialog.findViewById<NumberPicker>(R.id.number_picker_minutes).value to
            dialog.findViewById<NumberPicker>(R.id.number_picker_seconds).value)
        dialog.findViewById<Button>(R.id.okBtn).performClick()
        // Untouched, OK answers 2 × 60 + 30 = 150 seconds.
        assertEquals(150, picked)
        // OK also dismisses the dialog.
        assertFalse(dialog.isShowing)
    }

    // A metric (with its category and progress, or with nothing set), its units and the item the
    // edit screen is handed come back from a parcel as they went in.
    @Test
    fun modelsSurviveAParcel() {
        // Every field set, with a categorization and two progress points, one by value and one by
        // time parts.
        val full = Metric(4, "Waist", "301", "At the navel", 1, 7, 4, "cm", "3",
            MetricCategorizationItem(2, "Body", 1),
            mutableListOf(MetricProgressDataPoint(9, "2024-05-01", 80.5f, null, null, null, "after run"),
                MetricProgressDataPoint(10, "2024-05-02", null, 0, 7, 45, "")))
        // Every field null, to check that nulls survive the parcel.
        val empty = Metric(null, null, null, null, null, null, null, null, null, null, null)
        // Empty categorization fields and an empty progress list, which must come back empty
        // rather than null.
        val noProgress = full.copy(categorization = MetricCategorizationItem(null, null, null), progress_data = mutableListOf())
        // assertEquals uses equals, so every field, nested items included, must come back equal.
        for (metric in listOf(full, empty, noProgress)) assertEquals(metric, roundTrip(metric, Metric.CREATOR))
        // A unit with a null name is included to check that nulls inside the list survive.
        val units = MetricUnits(mutableListOf(Units("1", "kg"), Units("5", "time"), Units("7", null)))
        assertEquals(units, roundTrip(units, MetricUnits.CREATOR))
        assertEquals(MetricUnits(mutableListOf()), roundTrip(MetricUnits(mutableListOf()), MetricUnits.CREATOR))
        val stat = Stat(3, 5, "2024-04-15", null, "Windy", "time", 0, 7, 45)
        assertEquals(stat, roundTrip(stat, Stat.CREATOR))

        // parcelableCreator() from kotlinx.parcelize infers the creator from the expected type.
        val item = AssessmentView.AssessmentItem("301", "2", "Squat", "1 rep max", null)
        assertEquals(item, roundTrip(item, parcelableCreator()))
    }

    // Categories: as given, A to Z, Z to A, kept through a new list. Metrics: custom keeps the
    // server's order; a mode it does not know shows no rows.
    @Test
    fun sortOrders() {
        // No units are needed for the order checks.
        val units = MetricUnits(mutableListOf())
        val groupings = listOf(grouping("Strength"), grouping("Body"), grouping("General"))
        val adapter = MetricsGroupingAdapter(groupings, units)
        val order = { adapter.sortedList!!.map { it.category } }
        // A new adapter keeps the order it is given.
        assertEquals(listOf("Strength", "Body", "General"), order())
        adapter.sortCategories(MetricsGroupingAdapter.ALPHABETICAL)
        assertEquals(listOf("Body", "General", "Strength"), order())
        adapter.sortCategories(MetricsGroupingAdapter.REVERSE_ALPHABETICAL)
        assertEquals(listOf("Strength", "General", "Body"), order())
        // A new list keeps the last chosen sort: Z to A puts Cardio before Arms.
        adapter.updateList(listOf(grouping("Cardio"), grouping("Arms")))
        assertEquals(listOf("Cardio", "Arms"), order())
        adapter.sortCategories(MetricsGroupingAdapter.CUSTOM)
        // Custom keeps the given order, which here is also Cardio, Arms.
        assertEquals(listOf("Cardio", "Arms"), order())

        val metrics = listOf("Squat", "Bench Press", "Deadlift").map { metric(it) }
        // A new adapter is built for each sort mode.
        val names = { sort: Int -> MetricsListAdapter(metrics, sort, units).sortedList?.map { it.assessment_name } }
        assertEquals(listOf("Squat", "Bench Press", "Deadlift"), names(MetricsGroupingAdapter.CUSTOM))
        assertEquals(listOf("Bench Press", "Deadlift", "Squat"), names(MetricsGroupingAdapter.ALPHABETICAL))
        assertEquals(listOf("Squat", "Deadlift", "Bench Press"), names(MetricsGroupingAdapter.REVERSE_ALPHABETICAL))
        // Mode 3 matches none of the known sorts, so the adapter shows no rows.
        assertEquals(0, MetricsListAdapter(metrics, 3, units).itemCount)
    }

    // A row that showed a time metric, recycled for another metric, takes typed input again.
    @Test
    fun aRecycledTimeRowTakesTypedInputAgain() {
        // Unit "4" is time, so the Mile Run row binds as a time entry.
        val units = MetricUnits(mutableListOf(Units("4", "time"), Units("1", "kg")))
        val metrics = listOf(metric("Mile Run").apply { unit_id = "4" }, metric("Squat").apply { unit_id = "1" })
        val adapter = MetricsListAdapter(metrics, MetricsGroupingAdapter.CUSTOM, units)
        // Created against a plain FrameLayout parent with view type 0, so one holder can be bound
        // twice.
        val holder = adapter.createViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0) as MetricsListAdapter.MetricHolder
        adapter.bindViewHolder(holder, 0)
        // Bound to the time metric, the input is not focusable, since it opens a picker instead.
        assertFalse(holder.binding.etInput.isFocusable)
        // The same holder rebound to the kg metric must get focus back and lose the time hint.
        adapter.bindViewHolder(holder, 1)
        assertTrue(holder.binding.etInput.isFocusableInTouchMode)
        assertNull(holder.binding.etInput.hint)
    }

    /**
     * Writes with flags 0, rewinds to position 0 so reading starts at the beginning, and recycles
     * the parcel once the copy is made.
     */
    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    /**
     * All such metrics share id 1 and differ only in name, which is what the sorts compare.
     */
    private fun metric(name: String) = Metric(1, name, "301", null, null, null, 1, null, null, null, null)

    /**
     * A category with no metrics, enough for category ordering.
     */
    private fun grouping(name: String) = MetricGrouping(name, null, mutableListOf())
}
