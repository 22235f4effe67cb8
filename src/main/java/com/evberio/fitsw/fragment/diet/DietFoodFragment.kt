package com.evberio.fitsw.fragment.diet

import android.os.Bundle
import com.evberio.fitsw.fragment.base.BaseFragment
import com.evberio.fitsw.model.User

/**
 * The drawer's food list screen in its plainest form:
 * it keeps the user it is opened for.
 */
class DietFoodFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(user: User?) = DietFoodFragment().apply {
            arguments = Bundle().apply { putParcelable("user", user) }
        }
    }
}
