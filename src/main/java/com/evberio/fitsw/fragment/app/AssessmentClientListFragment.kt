/*
 * Reuses ChooseClientFragment's client list for the metrics screen by registering itself as that
 * list's listener, so a tapped client opens MetricsListActivity with the client's display name and
 * id as extras.
 */
package com.evberio.fitsw.fragment.app

import android.content.Intent
import android.os.Bundle
import com.evberio.fitsw.activity.progress.MetricsListActivity
import com.evberio.fitsw.model.ListDashboard
import com.evberio.fitsw.model.User

/**
 * The drawer's trainer's metrics client list: the trainer's clients, as ChooseClientFragment lists
 * them. A tapped client's metrics open in MetricsListActivity.
 */
class AssessmentClientListFragment : ChooseClientFragment(), ChooseClientFragment.Companion.ChooseClientListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The parent's item click handler reads the listener only when a row is tapped, so setting
        // it here is early enough.
        setListener(this)
    }

    override fun onSingleClientChosen(client: ListDashboard.ListDashboard_Detail?) {
        if (client == null) return
        startActivity(Intent(requireContext(), MetricsListActivity::class.java)
            .putExtra("clientName", client.clientDisplayName)
            .putExtra("clientId", client.clientIDNumber))
    }

    companion object {
        @JvmStatic
        fun newInstance(user: User?) = AssessmentClientListFragment().apply {
            // No single_select is put, so the parent's onCreate falls back to true.
            arguments = Bundle().apply { putParcelable("user", user) }
        }
    }
}
