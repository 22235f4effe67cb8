package com.evberio.fitsw.adapter.metrics

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evberio.fitsw.adapter.viewholder.BaseViewHolder
import com.evberio.fitsw.databinding.AdapterMetricCategoryBinding
import com.evberio.fitsw.databinding.AdapterMetricListBinding
import com.evberio.fitsw.model.Metric
import com.evberio.fitsw.model.MetricGrouping
import com.evberio.fitsw.model.MetricUnits

/**
 * The metrics by category, each row with an input for a new value (a time metric's input opens the
 * mm:ss picker). What is typed is kept by metric id, so it outlives recycled and rebuilt rows.
 */
class EnterProgressGroupingAdapter(
    metricGroupings: List<MetricGrouping>,
    metricUnits: MetricUnits,
    listener: MetricsGroupingAdapter.Listener
) : MetricsGroupingAdapter(metricGroupings, metricUnits, listener) {

    /** The text entered, by metric id; the screen saves it with its state. */
    val entries = HashMap<Int, String>()

    /** (metric id, text entered) of every listed metric with an entry, in the list's order. */
    val nonEmptyEntries: ArrayList<Pair<Int, String>>
        get() {
            val result = arrayListOf<Pair<Int, String>>()
            sortedList?.forEach { grouping ->
                grouping.metrics?.forEach { metric ->
                    val id = metric.metric_id
                    val text = id?.let { entries[it] }?.trim()
                    if (id != null && !text.isNullOrEmpty()) result.add(Pair(id, text))
                }
            }
            return result
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return InputViewHolder(AdapterMetricCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    inner class InputViewHolder(binding: AdapterMetricCategoryBinding) : ViewHolder(binding) {
        override fun getNewAdapter(metricGrouping: MetricGrouping?): MetricsListAdapter {
            return InputListAdapter(metricGrouping?.metrics)
        }
    }

    inner class InputListAdapter(metrics: List<Metric>?) : MetricsListAdapter(metrics, metricSort, metricUnits, listener) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return InputHolder(AdapterMetricListBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        inner class InputHolder(binding: AdapterMetricListBinding) : MetricHolder(binding) {
            init {
                binding.etInput.visibility = View.VISIBLE
                binding.etInput.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        metric?.metric_id?.let { entries[it] = s.toString() }
                    }
                })
            }

            override fun bind(position: Int) {
                super.bind(position)
                binding.etInput.setText(metric?.metric_id?.let { entries[it] } ?: "")
            }
        }
    }
}
