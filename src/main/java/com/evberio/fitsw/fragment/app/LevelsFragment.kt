package com.evberio.fitsw.fragment.app

import android.os.Bundle
import com.evberio.fitsw.fragment.base.BaseFragment

/**
 * The drawer's levels screen in its plainest form: it keeps the client whose levels it shows (a
 * null id: the user's own) and that client's name.
 */
class LevelsFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(clientId: String?, name: String?) = LevelsFragment().apply {
            arguments = Bundle().apply {
                putString("client_id", clientId)
                putString("client_name", name)
            }
        }
    }
}
