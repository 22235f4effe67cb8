package com.evberio.fitsw.fragment.programs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.evberio.fitsw.R

/**
 * Asks how assignments are to be deleted, then tells the listener the chosen option (its index in
 * the dialog's list: 0 by day, 1 by week) with the dialog's type. Cancel tells nothing.
 */
class ProgramDeleteTypeDialog(
    private val context: Context,
    private val type: Type,
    private val listener: ProgramDeleteTypeListener
) {

    enum class Type { SINGLE_ASSIGNMENT, ALL_ASSIGNMENTS }

    interface ProgramDeleteTypeListener {
        fun onOptionSelected(option: Int, type: Type)
    }

    fun show() {
        val title = if (type == Type.SINGLE_ASSIGNMENT) R.string.delete_assignment_title
                    else R.string.delete_all_assignments_title
        AlertDialog.Builder(context)
            .setTitle(title)
            .setItems(R.array.program_delete_options) { _, which -> listener.onOptionSelected(which, type) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
