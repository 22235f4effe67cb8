package com.evberio.fitsw.fragment.app

import android.Manifest
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.evberio.fitsw.model.User

/**
 * The user's profile screen, opened from the drawer. It keeps its user as the "user" argument.
 */
class ProfileFragment : Fragment() {

    companion object {
        /** The storage permissions a picture pick asks for. */
        @JvmField
        val permission = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        @JvmStatic
        fun newInstance(user: User?): ProfileFragment {
            val fragment = ProfileFragment()
            val bundle = Bundle()
            bundle.putParcelable("user", user)
            fragment.arguments = bundle
            return fragment
        }
    }
}
