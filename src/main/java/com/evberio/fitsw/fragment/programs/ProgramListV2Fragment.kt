package com.evberio.fitsw.fragment.programs

import android.os.Bundle
import com.evberio.fitsw.fragment.base.BaseFragment
import com.evberio.fitsw.model.User

/**
 * The drawer's program library screen in its plainest form:
 * it keeps the user it is opened for.
 */
class ProgramListV2Fragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(user: User?) = ProgramListV2Fragment().apply {
            arguments = Bundle().apply { putParcelable("user", user) }
        }
    }
}
