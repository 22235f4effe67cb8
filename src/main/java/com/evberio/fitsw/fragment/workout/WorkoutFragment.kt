package com.evberio.fitsw.fragment.workout

import android.os.Bundle
import com.evberio.fitsw.fragment.base.BaseFragment
import com.evberio.fitsw.model.User

/**
 * The drawer's client's workouts screen in its plainest form:
 * it keeps the user it is opened for.
 */
class WorkoutFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(user: User?) = WorkoutFragment().apply {
            arguments = Bundle().apply { putParcelable("user", user) }
        }
    }
}
