/*
 * Tests deleting program assignments as the seeded trainer, through AssignedProgramsDialogFragment
 * and AssignmentsEditorFragment. A row's delete button opens a question that the test answers
 * through pickItem. The test then checks the rows left, the listener's record of deletions and,
 * through stored(), the server's own list for the program. The dialog is handed its assignments,
 * gathered from the server by assignmentsOf, while the editor loads a program's assignments by
 * itself.
 */
package com.evberio.fitsw.uploads

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evberio.fitsw.R
import com.evberio.fitsw.activity.base.HomeScreenActivity
import com.evberio.fitsw.fragment.programs.AssignedProgramsDialogFragment
import com.evberio.fitsw.fragment.programs.AssignmentsEditorFragment
import com.evberio.fitsw.messaging.stopWatching
import com.evberio.fitsw.messaging.watchCrashes
import com.evberio.fitsw.model.User
import com.evberio.fitsw.model.revamped.Assignment
import com.evberio.fitsw.network.repository.ProgramsRepository
import com.evberio.fitsw.testing.TestServer
import com.evberio.fitsw.testing.idle
import com.evberio.fitsw.testing.idleUntil
import com.evberio.fitsw.testing.snackbar
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProgramAssignmentsTest {

    private lateinit var user: User
    private lateinit var activity: HomeScreenActivity

    @Before
    fun setUp() {
        TestServer.reset()
        user = TestServer.signIn("trainer")
        activity = home()
    }

    /** The server's assignment ids of the program. */
    private fun stored(programId: Int) =
        ProgramsRepository.getProgramAssignments(user, programId).blockingGet().data.map { it.id }

    /**
     * Each position must have a view holder laid out, or the !! throws.
     */
    private fun rows(recycler: RecyclerView): List<String> = (0 until recycler.adapter!!.itemCount).map {
        recycler.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvAssignmentDates).text.toString()
    }

    /**
     * The idle lets the question the click opens appear.
     */
    private fun deleteRow(recycler: RecyclerView, position: Int) {
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.btnDeleteAssignment).performClick()
        idle()
    }

    /** The assigned-programs dialog over the home screen, for the assignments of client 301. */
    private fun showDialog(assignments: List<Assignment>, told: MutableList<Assignment?>): RecyclerView {
        // The listener only records what it is told, so a test can check whether a delete reached
        // it, and with which assignment.
        val listener = object : AssignedProgramsDialogFragment.AssignedProgramsDialogFragmentListener {
            override fun fragmentDialogItemDeleted(assignment: Assignment?) { told.add(assignment) }
        }
        val dialog = AssignedProgramsDialogFragment.newInstance(ArrayList(assignments), listener)
        dialog.show(activity.supportFragmentManager, "assigned")
        idle()
        assertEquals(activity.getString(R.string.all_assigned_programs), dialog.requireView().findViewById<TextView>(R.id.tvDeleteAll).text.toString())
        return dialog.requireView().findViewById(R.id.recycler)
    }

    /**
     * Keeps, across the given programs in order, only the assignments of that client id, matched
     * as a string.
     */
    private fun assignmentsOf(clientId: String, vararg programIds: Int) = programIds.flatMap {
        ProgramsRepository.getProgramAssignments(user, it).blockingGet().data
    }.filter { it.assigned_user_id_number == clientId }

    @Test
    fun `the assigned-programs dialog lists its assignments and deletes one`() {
        val told = mutableListOf<Assignment?>()
        val recycler = showDialog(assignmentsOf("301", 11, 12), told)
        assertEquals(listOf("2024-05-06 - 2024-06-02", "2024-06-03 - 2024-06-30"), rows(recycler))

        // Assignment 1 is row 0; once it is deleted the listener gets it, and program 11 keeps
        // only assignment 2, which is not client 301's.
        deleteRow(recycler, 0)
        pickItem(0)
        idleUntil { told.isNotEmpty() }
        assertEquals(listOf("2024-06-03 - 2024-06-30"), rows(recycler))
        assertEquals(1, told.single()!!.id)
        assertEquals(activity.getString(R.string.deleted_program), snackbar(activity))
        assertEquals(listOf(2), stored(11))
    }

    @Test
    fun `a cancelled or refused delete leaves its row and tells the listener nothing`() {
        val told = mutableListOf<Assignment?>()
        // Of program 21 and client 303, it is added after program 11's single assignment for
        // client 301, so it becomes row 1.
        val foreign = Assignment(4, 21, "303", "102", "2024-05-06", "2024-05-26", "Core Basics", "303")
        val recycler = showDialog(assignmentsOf("301", 11) + foreign, told)
        deleteRow(recycler, 1)
        // The negative button cancels the first delete of row 1; the second is answered but
        // refused, so the row stays and the listener hears nothing; then row 0 is deleted.
        latestAlert().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        deleteRow(recycler, 1)
        pickItem(0)
        deleteRow(recycler, 0)
        pickItem(0)
        idleUntil { told.isNotEmpty() }
        assertEquals(listOf("2024-05-06 - 2024-05-26"), rows(recycler))
        assertEquals(listOf(1), told.map { it?.id })
        assertEquals(listOf(2), stored(11))
    }

    @Test
    fun `a dialog the system recreates, with no listener left, deletes an assignment without a crash`() {
        val crashes = watchCrashes()
        // The test builds its own controller so it can recreate the activity; the recreated
        // fragment manager restores the dialog under its tag, with no listener to tell.
        val controller = Robolectric.buildActivity(HomeScreenActivity::class.java).setup()
        activity = controller.get()
        showDialog(assignmentsOf("301", 11, 12), mutableListOf())
        activity = controller.recreate().get()
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("assigned") as AssignedProgramsDialogFragment
        val recycler = dialog.requireView().findViewById<RecyclerView>(R.id.recycler)
        deleteRow(recycler, 0)
        pickItem(0)
        // With no listener to wait on, the snackbar marks the delete as done.
        idleUntil { snackbar(activity) == activity.getString(R.string.deleted_program) }
        assertEquals(listOf("2024-06-03 - 2024-06-30"), rows(recycler))
        assertEquals(listOf(2), stored(11))
        assertEquals(emptyList<Throwable>(), stopWatching(crashes))
    }

    @Test
    fun `the assignment editor lists a program's assignments, deletes one, then deletes all`() {
        val editor = activity.open(AssignmentsEditorFragment.newInstance(11), "Assignments")
        val recycler = editor.binding.recycler
        // The editor fetches program 11's assignments from the server itself, so the test waits
        // for both rows.
        idleUntil { recycler.adapter?.itemCount == 2 }
        assertEquals(listOf("2024-05-06 - 2024-06-02", "2024-05-13 - 2024-06-09"), rows(recycler))

        // Row 1 is assignment 2, so after its delete the server keeps assignment 1.
        deleteRow(recycler, 1)
        pickItem(1)
        idleUntil { recycler.adapter!!.itemCount == 1 }
        assertEquals(listOf("2024-05-06 - 2024-06-02"), rows(recycler))
        assertEquals(listOf(1), stored(11))

        // Delete all empties program 11 only; program 12's assignment 3 is untouched.
        editor.binding.tvDeleteAll.performClick()
        idle()
        pickItem(0)
        idleUntil { recycler.adapter!!.itemCount == 0 }
        assertEquals(emptyList<Int>(), stored(11))
        assertEquals(listOf(3), stored(12))
    }
}
