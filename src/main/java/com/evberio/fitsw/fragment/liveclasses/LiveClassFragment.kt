package com.evberio.fitsw.fragment.liveclasses

import android.os.Bundle
import com.evberio.fitsw.fragment.base.BaseFragment
import com.evberio.fitsw.model.User

/**
 * The drawer's live classes screen in its plainest form:
 * it keeps the user it is opened for.
 */
class LiveClassFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(user: User?) = LiveClassFragment().apply {
            arguments = Bundle().apply { putParcelable("user", user) }
        }
    }
}
