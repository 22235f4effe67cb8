package com.evberio.fitsw.fragment.notifications

import android.os.Bundle
import com.evberio.fitsw.fragment.base.BaseFragment
import com.evberio.fitsw.model.User

/**
 * The drawer's notifications feed screen in its plainest form:
 * it keeps the user it is opened for.
 */
class NotificationsFeedFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(user: User?) = NotificationsFeedFragment().apply {
            arguments = Bundle().apply { putParcelable("user", user) }
        }
    }
}
