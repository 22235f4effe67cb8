package com.evberio.fitsw.fragment.parq

import android.os.Bundle
import com.evberio.fitsw.fragment.base.BaseFragment
import com.evberio.fitsw.model.User

/**
 * The drawer's client's PAR-Q screen in its plainest form:
 * it keeps the user it is opened for.
 */
class PARQ_Fragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(user: User?) = PARQ_Fragment().apply {
            arguments = Bundle().apply { putParcelable("user", user) }
        }
    }
}
