/*
 * Shows a full-screen dialog that lists the program assignments passed in as a parcelable list and
 * lets the user delete one at a time. onCreate reads the list from the arguments, and
 * onViewCreated sets up the view model, adjusts the layout and starts observing the view model's
 * deletion result. The adapter is created and the list drawn only from that observer. A delete tap
 * opens a delete-type dialog, sends the chosen option to the view model and remembers the tapped
 * assignment, so that a true result can drop it from the local list, refresh the adapter, show a
 * snackbar and notify the host listener.
 */
package com.evberio.fitsw.fragment.programs

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evberio.fitsw.R
import com.evberio.fitsw.adapter.programs.AssignedProgramAdapter
import com.evberio.fitsw.databinding.FragmentProgramAssignmentsBinding
import com.evberio.fitsw.model.revamped.Assignment
import com.evberio.fitsw.utils.Utils
import com.evberio.fitsw.viewmodel.app.NewProgramsViewModel

class AssignedProgramsDialogFragment : DialogFragment(),
    AssignedProgramAdapter.AssignedProgramListener {

    private lateinit var binding: FragmentProgramAssignmentsBinding
    private var assignedProgramAdapter: AssignedProgramAdapter? = null
    private lateinit var viewModel: NewProgramsViewModel
    /**
     * Holds the list currently shown. After each successful delete it is replaced by a filtered
     * copy, and it stays null if no arguments were given.
     */
    var assignedPrograms: List<Assignment>? = null
    private var mainDialog: Dialog? = null
    /**
     * Set when a delete option is picked and read by the deletion observer. It is cleared only
     * after a successful removal, so a false result leaves it set.
     */
    private var clickedAssigment:Assignment?=null
    private var assignedProgramDialogFragmentListener: AssignedProgramsDialogFragmentListener? = null



    interface AssignedProgramsDialogFragmentListener{
        fun fragmentDialogItemDeleted(assignment: Assignment?)
    }

    companion object {
        private const val ASSIGNED_PROGRAMS = "assignedPrograms"

        @JvmStatic
        fun newInstance(
            programs: ArrayList<Assignment>,
            listener: AssignedProgramsDialogFragmentListener
        ) =
            AssignedProgramsDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(ASSIGNED_PROGRAMS, programs)
                }
                // The listener is kept only in this field and is not written to the arguments
                // bundle, so a dialog the system recreates has none.
                this.assignedProgramDialogFragmentListener = listener
            }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            assignedPrograms = it.getParcelableArrayList(ASSIGNED_PROGRAMS)
        }
    }

    override fun onStart() {
        super.onStart()
        // The window is sized here, once the dialog exists, so that the dialog fills the whole
        // screen instead of wrapping its content.
        mainDialog = dialog
        mainDialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentProgramAssignmentsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so it is a separate instance from any view model the host
        // screen holds.
        viewModel = ViewModelProvider(this)[NewProgramsViewModel::class.java]
        setLayoutView()
        setObservers()

    }

    private fun setObservers(){
        viewModel.activeAssignedDeleted.observe(viewLifecycleOwner){


            it?.let {
                if(it){
                    // Works on a mutable copy. The removal uses Assignment equality, so a null or
                    // unmatched clickedAssigment gives false and leaves the list unchanged. For
                    // example, deleting the second of three assignments leaves a two-item list.
                    val filteredList = assignedPrograms?.toMutableList()
                    val isRemoved = filteredList?.remove(clickedAssigment)
                    Log.d(tag,"Item deleted : $isRemoved")
                    isRemoved?.let {
                        if(it){
                            // Item removed, update list
                            assignedPrograms = filteredList
                            updateAssignedProgramList(filteredList)
                            Utils.showSnackbarShort(context, context?.getString(R.string.deleted_program))
                            // The host hears about the deleted assignment before the field is
                            // cleared on the next line.
                            assignedProgramDialogFragmentListener?.fragmentDialogItemDeleted(clickedAssigment)
                            clickedAssigment = null
                        }
                    }

                }else{
                    // A false result redraws the unchanged list. Because the adapter is created
                    // only from this observer, this branch can also be the first draw.
                    updateAssignedProgramList(assignedPrograms)
                }
            }
        }
    }

    private fun updateAssignedProgramList(assignedPrograms: List<Assignment>?) {

        assignedPrograms?.let {
            // On the first call this builds the adapter, attaches a vertical layout manager and
            // then pushes the list. Later calls only pass the new list to updateList.
            if (assignedProgramAdapter == null) {
                assignedProgramAdapter = AssignedProgramAdapter(
                    it,
                    this,
                    requireContext()
                )
                binding.recycler.layoutManager =
                    LinearLayoutManager(
                        context,
                        RecyclerView.VERTICAL,
                        false
                    )
                binding.recycler.adapter = assignedProgramAdapter
                assignedProgramAdapter?.updateList(it)
                Log.d(tag, "updateAssignedProgramList, adapter created")
            } else {
                assignedProgramAdapter?.updateList(it)
                Log.d(tag, "updateAssignedProgramList, adapter updated")
            }
        }
    }

    private fun setLayoutView(){
        // Reuses the delete-all card as a plain title. The detail and option labels are hidden.
        binding.tvDeleteAll.text = resources.getString(R.string.all_assigned_programs)
        binding.tvDeleteAll.setTextColor(resources.getColor(R.color.black))

        binding.tvDetailsLabel.visibility = View.GONE
        binding.tvOptionsLabel.visibility = View.GONE
        //Update layout

        binding.cardDeleteAll.apply {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.setMargins(0,0,0,0)
            layoutParams = params
        }



        // Reassigns the same params unchanged, then zeroes the elevation and padding so the card
        // sits flat and edge to edge.
        binding.cardDeleteAll.apply {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            layoutParams = params

            cardElevation = 0f
            setPadding(0,0,0,0)
        }

        binding.recycler.apply {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            // setMargins takes pixels, so these offsets are not scaled for screen density.
            params.setMargins(10,10,0,0)
            layoutParams = params
        }

    }

    override fun onAssignmentDeleteClicked(assignemnt: Assignment?) {
        assignemnt?.let {
            ProgramDeleteTypeDialog(requireContext(), ProgramDeleteTypeDialog.Type.SINGLE_ASSIGNMENT, object : ProgramDeleteTypeDialog.ProgramDeleteTypeListener{
                override fun onOptionSelected(option: Int, updateType: ProgramDeleteTypeDialog.Type) {
                    // Passes the assignment id and the option chosen in the dialog to the view
                    // model. The tapped assignment is stored next so the deletion observer knows
                    // which row to drop.
                    viewModel.deleteAssignedProgram(it.id,option)
                    clickedAssigment = assignemnt
                }
            }).show()




        }

    }

}
