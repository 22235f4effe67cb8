package com.evberio.fitsw.adapter.programs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evberio.fitsw.R
import com.evberio.fitsw.adapter.viewholder.BaseViewHolder
import com.evberio.fitsw.model.revamped.Assignment

/**
 * The assignments of one program, one row each with its dates and a delete button.
 */
class ProgramAssignmentsAdapter(
    private var assignments: MutableList<Assignment>,
    private val listener: ProgramAssignmentListener
) : RecyclerView.Adapter<ProgramAssignmentsAdapter.ViewHolder>() {

    interface ProgramAssignmentListener {
        fun onAssignmentDeleteClicked(assignment: Assignment?)
    }

    fun updateList(assignments: MutableList<Assignment>) {
        this.assignments = assignments
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.viewholder_program_assignment_row, parent, false)
    )

    override fun getItemCount() = assignments.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val tvName: TextView = itemView.findViewById(R.id.tvAssignmentName)
        private val tvDates: TextView = itemView.findViewById(R.id.tvAssignmentDates)
        private val btnDelete: Button = itemView.findViewById(R.id.btnDeleteAssignment)

        override fun bind(position: Int) {
            val assignment = assignments[position]
            tvName.text = assignment.name
            tvDates.text = "${assignment.start_date.orEmpty()} - ${assignment.end_date.orEmpty()}"
            btnDelete.setOnClickListener { listener.onAssignmentDeleteClicked(assignment) }
        }
    }
}
