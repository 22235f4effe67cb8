package com.evberio.fitsw.adapter.programs

import android.content.Context
import com.evberio.fitsw.model.revamped.Assignment

/**
 * The programs assigned to a user, one row each with its dates and a delete button.
 */
class AssignedProgramAdapter(
    assignments: List<Assignment>,
    private val listener: AssignedProgramListener,
    context: Context
) : AssignmentRowsAdapter(assignments) {

    interface AssignedProgramListener {
        fun onAssignmentDeleteClicked(assignemnt: Assignment?)
    }

    fun updateList(assignments: List<Assignment>) = setRows(assignments)

    override fun onDeleteClicked(assignment: Assignment) = listener.onAssignmentDeleteClicked(assignment)
}
