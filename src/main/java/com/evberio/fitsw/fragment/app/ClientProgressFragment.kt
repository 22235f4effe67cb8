package com.evberio.fitsw.fragment.app

import android.os.Bundle
import com.evberio.fitsw.fragment.base.BaseFragment
import com.evberio.fitsw.model.User

/**
 * The drawer's client's own progress screen in its plainest form:
 * it keeps the user it is opened for.
 */
class ClientProgressFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(user: User?) = ClientProgressFragment().apply {
            arguments = Bundle().apply { putParcelable("user", user) }
        }
    }
}
