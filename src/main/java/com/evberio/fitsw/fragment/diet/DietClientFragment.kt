package com.evberio.fitsw.fragment.diet

import android.os.Bundle
import com.evberio.fitsw.fragment.base.BaseFragment
import com.evberio.fitsw.model.User

/**
 * The drawer's clients' nutrition screen in its plainest form:
 * it keeps the user it is opened for.
 */
class DietClientFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(user: User?) = DietClientFragment().apply {
            arguments = Bundle().apply { putParcelable("user", user) }
        }
    }
}
