package com.evberio.fitsw.fragment.app

import android.os.Bundle
import com.evberio.fitsw.fragment.base.BaseFragment
import com.evberio.fitsw.model.User

/**
 * The drawer's exercise progress (clients) screen in its plainest form:
 * it keeps the user it is opened for.
 */
class ExerciseProgressFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(user: User?) = ExerciseProgressFragment().apply {
            arguments = Bundle().apply { putParcelable("user", user) }
        }
    }
}
