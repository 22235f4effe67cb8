/*
 * When clicked, opens the delete-type dialog in ALL_ASSIGNMENTS mode, with DeleteAllOptionListener
 * receiving the choice.
 */
package com.evberio.fitsw.fragment.programs

import android.view.View

internal class DeleteAllClickListener(val fragment: AssignmentsEditorFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        ProgramDeleteTypeDialog(fragment.requireContext(), ProgramDeleteTypeDialog.Type.ALL_ASSIGNMENTS, DeleteAllOptionListener(this)).show()
    }
}
