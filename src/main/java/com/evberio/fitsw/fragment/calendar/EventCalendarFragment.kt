package com.evberio.fitsw.fragment.calendar

import android.os.Bundle
import com.evberio.fitsw.fragment.base.BaseFragment
import com.evberio.fitsw.model.User

/**
 * The drawer's calendar screen in its plainest form: it keeps the user it is opened for and the
 * client whose calendar it is (a null id: the user's own).
 */
class EventCalendarFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(user: User?, clientId: String?, name: String?) = EventCalendarFragment().apply {
            arguments = Bundle().apply {
                putParcelable("user", user)
                putString("client_id", clientId)
                putString("client_name", name)
            }
        }
    }
}
