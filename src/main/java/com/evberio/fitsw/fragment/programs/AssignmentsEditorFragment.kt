/*
 * Shows one program's assignments in a vertical list and lets the user delete one or all of them.
 * newInstance stores the program id, which onCreate reads back. onViewCreated subscribes to the
 * view model's assignments, and onStart asks it to load them. Each emitted value for this program
 * creates or refreshes the adapter, and deletions go through a delete-type dialog.
 */
package com.evberio.fitsw.fragment.programs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evberio.fitsw.adapter.programs.ProgramAssignmentsAdapter
import com.evberio.fitsw.databinding.FragmentProgramAssignmentsBinding
import com.evberio.fitsw.interfaces.FragmentWithBackPressed
import com.evberio.fitsw.model.revamped.Assignment
import com.evberio.fitsw.viewmodel.app.NewProgramsViewModel

class AssignmentsEditorFragment : Fragment(), ProgramAssignmentsAdapter.ProgramAssignmentListener, FragmentWithBackPressed {

    companion object {
        const val PROGRAM_ID = "program_id"

        @JvmStatic
        fun newInstance(programId: Int) = AssignmentsEditorFragment().apply {
            arguments = Bundle().apply { putInt(PROGRAM_ID, programId) }
        }
    }

    lateinit var binding: FragmentProgramAssignmentsBinding
    lateinit var viewModel: NewProgramsViewModel
    /**
     * Created on the first matching emission and reused afterwards.
     */
    private var adapter: ProgramAssignmentsAdapter? = null
    /**
     * Stays null without arguments, and then onStart loads nothing.
     */
    private var programId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // getInt returns 0 when the key is missing from a non-null bundle.
            programId = arguments?.getInt(PROGRAM_ID)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.binding = FragmentProgramAssignmentsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProvider(this) scopes the view model to this fragment.
        viewModel = ViewModelProvider(this).get(NewProgramsViewModel::class.java)
        // Observing with the view lifecycle owner stops updates once the view is destroyed, so the
        // binding is not touched afterwards.
        viewModel.assignments.observe(this.viewLifecycleOwner,
            Observer { assignmentsList ->
                if (assignmentsList != null) {
                    // The value is looked up by programId, and emissions without an entry for it
                    // are ignored.
                    val assignments = assignmentsList.get(programId)
                    if (assignments != null) {
                        updateRecycler(assignments)
                    }
                }
            }
        )
        binding.tvDeleteAll.setOnClickListener(DeleteAllClickListener(this))
    }

    private fun updateRecycler(assignments: MutableList<Assignment>) {
        // The first call sets the layout manager and adapter, and later calls only pass the new
        // list to updateList.
        if (adapter == null) {
            adapter = ProgramAssignmentsAdapter(assignments, this)
            binding.recycler.setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))
            binding.recycler.setAdapter(adapter)
        } else {
            adapter?.updateList(assignments)
        }
    }

    override fun onAssignmentDeleteClicked(assignment: Assignment?) {
        assignment?.let { a ->
            ProgramDeleteTypeDialog(requireContext(), ProgramDeleteTypeDialog.Type.SINGLE_ASSIGNMENT, object: ProgramDeleteTypeDialog.ProgramDeleteTypeListener {
                override fun onOptionSelected(dayOrWeek: Int, type: ProgramDeleteTypeDialog.Type) {
                    // The id comes from the assignment's own program_id, not the fragment's
                    // programId, and is sent with the dayOrWeek chosen in the dialog.
                    viewModel.deleteAssignment(a.program_id, a.id, dayOrWeek)
                }
            }).show()
        }
    }

    override fun onBackPressed(): Boolean {
        parentFragmentManager.popBackStackImmediate()
        return true
    }

    override fun onStart() {
        super.onStart()
        // A load is requested on every start, so returning to this screen refreshes the list
        // through the observer.
        programId?.let {
            viewModel.getAssignments(it)
        }
    }
}
