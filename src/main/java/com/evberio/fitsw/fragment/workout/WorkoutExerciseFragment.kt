package com.evberio.fitsw.fragment.workout

import android.os.Bundle
import com.evberio.fitsw.fragment.base.BaseFragment
import com.evberio.fitsw.model.User

/**
 * The drawer's exercise library screen in its plainest form:
 * it keeps the user it is opened for.
 */
class WorkoutExerciseFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(user: User?) = WorkoutExerciseFragment().apply {
            arguments = Bundle().apply { putParcelable("user", user) }
        }
    }
}
