package com.evberio.fitsw.fragment.dashboard

import android.os.Bundle
import com.evberio.fitsw.fragment.base.BaseFragment
import com.evberio.fitsw.model.User

/**
 * The drawer's client dashboard screen in its plainest form:
 * it keeps the user it is opened for.
 */
class DashboardFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(user: User?) = DashboardFragment().apply {
            arguments = Bundle().apply { putParcelable("user", user) }
        }
    }
}
