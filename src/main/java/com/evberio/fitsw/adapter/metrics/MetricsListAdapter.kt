/*
 * Lists the metrics of one category, choosing their order once at construction from a sort code
 * supplied by MetricsGroupingAdapter. Each bound row shows the name and description and reports
 * taps to the listener. For metrics whose unit is "time", the input becomes a tap target that
 * opens a time picker instead of taking typed text. Drag moves arrive through onItemMove, which
 * swaps entries in metrics and sends the resulting list to the listener.
 */
package com.evberio.fitsw.adapter.metrics

import android.content.Context
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evberio.fitsw.R
import com.evberio.fitsw.adapter.BaseAdapter
import com.evberio.fitsw.adapter.viewholder.BaseViewHolder
import com.evberio.fitsw.databinding.AdapterMetricListBinding
import com.evberio.fitsw.interfaces.ItemTouchHelperAdapter
import com.evberio.fitsw.model.Metric
import com.evberio.fitsw.model.MetricUnits
import com.evberio.fitsw.utils.NewTimeMetric
import com.evberio.fitsw.utils.metricToTime
import com.evberio.fitsw.utils.setTimeMetric
import java.util.Collections

open class MetricsListAdapter(var metrics: List<Metric>?, metricSortType: Int, var metricUnits: MetricUnits, var listener: MetricsGroupingAdapter.Listener? = null) : BaseAdapter(), ItemTouchHelperAdapter {
    /**
     * Stays null for a sort code outside the three handled in init, so getItemCount then returns
     * 0.
     */
    var sortedList: List<Metric>? = null

    init {
        when (metricSortType) {
            MetricsGroupingAdapter.CUSTOM -> {
                sortedList = metrics
            }
            MetricsGroupingAdapter.ALPHABETICAL -> {
                sortedList = metrics?.sortedBy { it.assessment_name }
            }
            MetricsGroupingAdapter.REVERSE_ALPHABETICAL -> {
                sortedList = metrics?.sortedByDescending { it.assessment_name }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return MetricHolder(AdapterMetricListBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return sortedList?.size ?: 0
    }

    open inner class MetricHolder(var binding: AdapterMetricListBinding) : BaseViewHolder(binding.root) {
        var metric: Metric? = null
        val context: Context = this.itemView.context

        override fun bind(position: Int) {
            metric = sortedList?.get(position)
            // The unit is found by matching the metric's unit_id. With no match, the row is
            // treated as a non-time metric.
            val units = metricUnits.units.firstOrNull {
                it.id == metric?.unit_id
            }
            // Holds the last chosen time for this bind and is passed back to the picker. A
            // re-bound row starts again from null.
            var pastTime: String? = null

            metric?.let { metric ->
                binding.tvName.text = metric.assessment_name
                binding.tvDescription.text = metric.description
                binding.contentCL.setOnClickListener {
                    listener?.onMetricClicked(metric)
                }

                if (units?.unit == "time") {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Made non-focusable so that a tap fires the click listener below instead
                        // of opening the keyboard.
                        binding.etInput.focusable = View.NOT_FOCUSABLE
                    } else {
                        binding.etInput.isFocusable = false
                    }

                    // Set hint
                    binding.etInput.hint = context.getString(R.string.tap_to_chose_time)


                    // Set click listeners for dialog
                    binding.etInput.setOnClickListener {
                        setTimeMetric("Chose time:", pastTime, context, object : NewTimeMetric{
                            override fun setTimeSeconds(seconds: Int) {
                                val time = metricToTime(seconds)
                                binding.etInput.setText(time)
                                if (binding.etInput.text.isNotEmpty()) {
                                    pastTime = binding.etInput.text.toString()
                                }
                            }
                        })
                    }
                } else {
                    // A recycled row that showed a time metric takes typed input again.
                    binding.etInput.isFocusableInTouchMode = true
                    binding.etInput.hint = null
                    binding.etInput.setOnClickListener(null)
                }
            }
        }
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int): String {
        // With null metrics, the move does nothing but still returns the position string.
        metrics?.let { metrics ->
            Collections.swap(metrics, fromPosition, toPosition)
            Log.d("MetricsListAdapter", "onItemMove: $metrics")
            notifyItemMoved(fromPosition, toPosition)
            listener?.onMetricMoved(metrics)
        }
        // For example, a move from 3 to 2 returns "3,2".
        return "$fromPosition,$toPosition"
    }

    /**
     * Swipes go to the listener through the row callback in MetricsGroupingAdapter, so nothing
     * happens here.
     */
    override fun onItemDismiss(position: Int) {}
}
