package com.evberio.fitsw.fragment.base

import androidx.fragment.app.Fragment
import com.evberio.fitsw.interfaces.FragmentWithBackPressed
import com.evberio.fitsw.utils.Utils
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog

/**
 * The screens' common base: back is handled by the activity unless a screen says otherwise, and a
 * progress dialog follows a view model's loadingData.
 */
open class BaseFragment : Fragment(), FragmentWithBackPressed {

    private var progressDialog: SweetAlertDialog? = null

    /** True when the screen handled back itself. */
    override fun onBackPressed(): Boolean {
        return false
    }

    /** 1 shows the progress dialog, anything else hides it. */
    fun handleProgress(loading: Int?) {
        val context = context ?: return
        if (loading == 1) {
            val dialog = progressDialog ?: Utils.progressDialog(context).also { progressDialog = it }
            if (!dialog.isShowing) dialog.show()
        } else {
            progressDialog?.dismiss()
        }
    }

    override fun onDestroyView() {
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroyView()
    }
}
