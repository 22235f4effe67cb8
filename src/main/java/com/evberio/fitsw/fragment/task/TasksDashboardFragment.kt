package com.evberio.fitsw.fragment.task

import android.os.Bundle
import com.evberio.fitsw.fragment.base.BaseFragment
import com.evberio.fitsw.model.User

/**
 * The drawer's clients' tasks screen in its plainest form:
 * it keeps the user it is opened for.
 */
class TasksDashboardFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(user: User?) = TasksDashboardFragment().apply {
            arguments = Bundle().apply { putParcelable("user", user) }
        }
    }
}
