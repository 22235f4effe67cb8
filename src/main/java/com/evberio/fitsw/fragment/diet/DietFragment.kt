package com.evberio.fitsw.fragment.diet

import android.os.Bundle
import com.evberio.fitsw.fragment.base.BaseFragment
import com.evberio.fitsw.model.User

/**
 * The drawer's client's nutrition screen in its plainest form:
 * it keeps the user it is opened for.
 */
class DietFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(user: User?) = DietFragment().apply {
            arguments = Bundle().apply { putParcelable("user", user) }
        }
    }
}
