package com.evberio.fitsw.adapter.programs

import com.evberio.fitsw.model.revamped.Assignment

/**
 * The assignments of one program, one row each with its dates and a delete button.
 */
class ProgramAssignmentsAdapter(
    assignments: MutableList<Assignment>,
    private val listener: ProgramAssignmentListener
) : AssignmentRowsAdapter(assignments) {

    interface ProgramAssignmentListener {
        fun onAssignmentDeleteClicked(assignment: Assignment?)
    }

    fun updateList(assignments: MutableList<Assignment>) = setRows(assignments)

    override fun onDeleteClicked(assignment: Assignment) = listener.onAssignmentDeleteClicked(assignment)
}
