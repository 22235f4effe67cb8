/*
 * Reads the client id and name from the intent, titles the toolbar with the client's name when
 * there is one and shows any passed message as a snackbar. It then asks a MetricsListViewModel for
 * the client's metric groupings and lists them in a vertical RecyclerView, using the metric units
 * stored in PrefManager.
 */
package com.evberio.fitsw.activity.progress

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evberio.fitsw.R
import com.evberio.fitsw.activity.base.BaseActivity
import com.evberio.fitsw.adapter.metrics.MetricsGroupingAdapter
import com.evberio.fitsw.utils.PrefManager
import com.evberio.fitsw.utils.Utils
import com.evberio.fitsw.viewmodel.metrics.MetricsListViewModel

/**
 * A client's metrics with their logged progress, shown after progress was entered for him (the
 * "snackbar" extra carries the message to show).
 */
class MetricProgressGraphActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_metric_progress_graph)
        val clientId = intent.getStringExtra("client_id")
        val clientName = intent.getStringExtra("client_name")
        // A null or blank name falls back to the generic title; any other name is put into the
        // clients_metrics string.
        initToolbar(if (clientName.isNullOrBlank()) getString(R.string.metric_progress_graph)
            else getString(R.string.clients_metrics, clientName), null)
        initBackButton()
        intent.getStringExtra("snackbar")?.let { Utils.showSnackbar(this, it) }

        val recycler = findViewById<RecyclerView>(R.id.recycler)
        recycler.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The view model is scoped to this activity, so it survives configuration changes.
        val viewModel = ViewModelProvider(this)[MetricsListViewModel::class.java]
        // Each new value replaces the whole adapter, so every reload rebuilds the list from
        // scratch.
        viewModel.metricGroupings.observe(this) { groupings ->
            recycler.adapter = MetricsGroupingAdapter(groupings, PrefManager.getInstance(this).metricUnits)
        }
        // clientId is null when the extra is absent and is passed on as is.
        viewModel.queryMetricsByGroup(clientId, 1)
    }
}
