/*
 * Robolectric checks of rules shared across the app: how NetworkHelper flattens lists into indexed
 * form fields, how PrefManager keeps and clears the signed-in user, how a User survives
 * parcelling, and how Utils formats a slash-separated date. client() builds the client user used
 * by both the storage and the parcel tests.
 */
package com.evberio.fitsw.core

import android.os.Parcel
import com.evberio.fitsw.model.Metric
import com.evberio.fitsw.model.StatToSend
import com.evberio.fitsw.model.User
import com.evberio.fitsw.utils.NetworkHelper
import com.evberio.fitsw.utils.PrefManager
import com.evberio.fitsw.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CoreRulesTest {

    /**
     * A client user with an access token, a user id and a gym id; the trainer fields are left
     * unset, so they read back null.
     */
    private fun client() = User(User.DataNoArray().apply {
        email = "client@fitsw.test"; accessToken = "token-client"; userIdNumber = "301"
        isUserAClient = true; gymId = "201"
    })

    // The form fields that the repositories send through @FieldMap.
    @Test
    fun networkHelperBuildsIndexedFormFields() {
        // Each list entry becomes name[index] with the entry as its value, indexes from 0.
        assertEquals(mapOf("recipients[0]" to "301", "recipients[1]" to "302"),
            NetworkHelper.stringListToMap("recipients", listOf("301", "302")))
        // A null list gives an empty map rather than failing.
        assertEquals(emptyMap<String, String>(), NetworkHelper.numberListToMap("tag_ids", null))
        assertEquals(mapOf("tag_ids[0]" to "2"), NetworkHelper.numberListToMap("tag_ids", listOf(2)))
        // The first stat carries a duration in hours, minutes and seconds with no value; the
        // second has a value and no duration parts.
        val stats = listOf(StatToSend("7", "note", "2026-03-07", null, "0", "7", "30"),
            StatToSend("8", "", "2026-03-07", 81.5f, null, null, null))
        // Null properties are left out and nothing else is, so the empty notes stay as "" and the
        // float value is written as 81.5.
        assertEquals(mapOf("stats[0][metric_id]" to "7", "stats[0][notes]" to "note", "stats[0][date]" to "2026-03-07",
            "stats[0][hours]" to "0", "stats[0][minutes]" to "7", "stats[0][seconds]" to "30",
            "stats[1][metric_id]" to "8", "stats[1][notes]" to "", "stats[1][date]" to "2026-03-07",
            "stats[1][value]" to "81.5"), NetworkHelper.objectListToMap("stats", stats))
        // The middle metric has a null id and adds no key, but it still uses index 1, so the third
        // metric gets index 2; 4 is the category in the first brackets.
        fun metric(id: Int?) = Metric(null, "m", null, null, null, null, id, null, null, null, null)
        assertEquals(mapOf("update_map[4][0]" to "9", "update_map[4][2]" to "3"),
            NetworkHelper.metricsByCategoryToMap("update_map", 4, listOf(metric(9), metric(null), metric(3))))
    }

    // The login's user is kept across PrefManager instances, and sign-out clears it.
    @Test
    fun storedUserSurvivesAndSignOutClearsIt() {
        val app = RuntimeEnvironment.getApplication()
        // On a fresh application the stored metric units are empty.
        assertTrue(PrefManager.getInstance(app).metricUnits.units.isEmpty())
        PrefManager.getInstance(app).user = client()
        // getInstance(null) still returns the stored user here, after earlier calls were given the
        // application.
        val stored = PrefManager.getInstance(null).user!!.dataNoArray
        assertEquals(listOf("client@fitsw.test", "token-client", "301", "201", true, null),
            listOf(stored.email, stored.accessToken, stored.userIdNumber, stored.gymId, stored.isUserAClient, stored.trainer))
        // Setting null removes the stored user, so the next read gives null.
        PrefManager.getInstance(app).user = null
        assertNull(PrefManager.getInstance(app).user)
    }

    // The user passed as the "user_detail" extra comes back whole, the client flag included.
    @Test
    fun userParcelsRoundTrip() {
        val parcel = Parcel.obtain()
        parcel.writeParcelable(client(), 0)
        // The position goes back to 0 so the read starts where the write began.
        parcel.setDataPosition(0)
        @Suppress("DEPRECATION")
        val back = parcel.readParcelable<User>(User::class.java.classLoader)!!.dataNoArray
        parcel.recycle()
        assertEquals(listOf("client@fitsw.test", "301", true, null), listOf(back.email, back.userIdNumber, back.isUserAClient, back.trainerName))
    }

    // Dates the screens show: a date that cannot be read gives "" (the progress screen keeps its text).
    @Test
    fun datesThatCannotBeReadGiveNothing() {
        // A dash-separated date cannot be read and yields an empty string.
        assertEquals("", Utils.formatSlashSeparatedToLocaleDefault("07-03-2026"))
        // A year-first slash-separated date is read, and its year appears in the locale's format.
        assertTrue(Utils.formatSlashSeparatedToLocaleDefault("2026/03/07").contains("2026"))
    }
}
