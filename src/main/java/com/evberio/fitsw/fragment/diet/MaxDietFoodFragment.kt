package com.evberio.fitsw.fragment.diet

import android.os.Bundle
import com.evberio.fitsw.fragment.base.BaseFragment
import com.evberio.fitsw.model.User

/**
 * The drawer's challenge food list screen in its plainest form:
 * it keeps the user it is opened for.
 */
class MaxDietFoodFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(user: User?) = MaxDietFoodFragment().apply {
            arguments = Bundle().apply { putParcelable("user", user) }
        }
    }
}
