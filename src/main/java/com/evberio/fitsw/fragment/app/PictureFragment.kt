package com.evberio.fitsw.fragment.app

import android.os.Bundle
import com.evberio.fitsw.fragment.base.BaseFragment
import com.evberio.fitsw.model.User

/**
 * The drawer's progress pictures screen in its plainest form: it keeps the user it is
 * opened for and the client it shows (null: the user's own).
 */
class PictureFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(user: User?, clientId: String?) = PictureFragment().apply {
            arguments = Bundle().apply {
                putParcelable("user", user)
                putString("client_id", clientId)
            }
        }
    }
}
