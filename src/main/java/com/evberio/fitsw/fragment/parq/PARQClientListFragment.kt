package com.evberio.fitsw.fragment.parq

import android.os.Bundle
import com.evberio.fitsw.fragment.base.BaseFragment
import com.evberio.fitsw.model.User

/**
 * The drawer's clients' PAR-Q list screen in its plainest form:
 * it keeps the user it is opened for.
 */
class PARQClientListFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(user: User?) = PARQClientListFragment().apply {
            arguments = Bundle().apply { putParcelable("user", user) }
        }
    }
}
