package com.evberio.fitsw.fragment.recipes

import android.os.Bundle
import com.evberio.fitsw.fragment.base.BaseFragment
import com.evberio.fitsw.model.User

/**
 * The drawer's recipes screen in its plainest form:
 * it keeps the user it is opened for.
 */
class RecipesFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(user: User?) = RecipesFragment().apply {
            arguments = Bundle().apply { putParcelable("user", user) }
        }
    }
}
