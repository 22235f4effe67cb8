/*
 * Keeps the current list of assignments and binds each row through BaseAdapter's position-based
 * bind. setRows swaps in a whole new list and redraws every row. A tap on delete goes to
 * onDeleteClicked, which the subclass passes on to its listener.
 */
package com.evberio.fitsw.adapter.programs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.evberio.fitsw.R
import com.evberio.fitsw.adapter.BaseAdapter
import com.evberio.fitsw.adapter.viewholder.BaseViewHolder
import com.evberio.fitsw.model.revamped.Assignment

/**
 * Assignments, one row each with its name, its dates and a delete button; the subclass tells its
 * listener of the delete.
 */
abstract class AssignmentRowsAdapter(private var assignments: List<Assignment>) : BaseAdapter() {

    protected abstract fun onDeleteClicked(assignment: Assignment)

    /**
     * Subclasses call this to replace the list; notifyDataSetChanged rebinds every row because no
     * diff is computed.
     */
    protected fun setRows(assignments: List<Assignment>) {
        this.assignments = assignments
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = RowHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.viewholder_program_assignment_row, parent, false)
    )

    override fun getItemCount() = assignments.size

    private inner class RowHolder(itemView: View) : BaseViewHolder(itemView) {
        private val tvName: TextView = itemView.findViewById(R.id.tvAssignmentName)
        private val tvDates: TextView = itemView.findViewById(R.id.tvAssignmentDates)
        private val btnDelete: Button = itemView.findViewById(R.id.btnDeleteAssignment)

        override fun bind(position: Int) {
            val assignment = assignments[position]
            tvName.text = assignment.name
            // A missing date shows as empty text beside the dash; for example, an assignment with
            // only a start date reads as that date followed by " - " and nothing after it.
            tvDates.text = "${assignment.start_date.orEmpty()} - ${assignment.end_date.orEmpty()}"
            // The click captures the assignment bound here, so a recycled row reports the item it
            // currently shows.
            btnDelete.setOnClickListener { onDeleteClicked(assignment) }
        }
    }
}
