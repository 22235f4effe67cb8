package com.evberio.fitsw.fragment.app

import android.os.Bundle
import com.evberio.fitsw.fragment.base.BaseFragment
import com.evberio.fitsw.model.User

/**
 * The drawer's timer screen in its plainest form:
 * it keeps the user it is opened for.
 */
class TimerFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(user: User?) = TimerFragment().apply {
            arguments = Bundle().apply { putParcelable("user", user) }
        }
    }
}
