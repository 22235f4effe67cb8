package com.evberio.fitsw.fragment.programs

/**
 * Deletes every assignment of the editor's program with the option picked in the dialog.
 */
internal class DeleteAllOptionListener(val clickListener: DeleteAllClickListener) :
    ProgramDeleteTypeDialog.ProgramDeleteTypeListener {

    override fun onOptionSelected(option: Int, type: ProgramDeleteTypeDialog.Type) {
        val fragment = clickListener.fragment
        fragment.viewModel.deleteAllAssignments(fragment.arguments?.getInt(AssignmentsEditorFragment.PROGRAM_ID), option)
    }
}
