/*
 * Shows metric groupings as a list of category rows, each holding its own vertical list of metrics
 * built by MetricsListAdapter. The outer order comes from sortCategories, while the metric sort
 * code is only stored and handed to each nested adapter when a row is bound. updateList replaces
 * the data, reapplies both stored sorts and redraws every row. Each row attaches an
 * ItemTouchHelper that sends drags to its nested adapter and swipes to the shared Listener.
 */
package com.evberio.fitsw.adapter.metrics

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evberio.fitsw.adapter.BaseAdapter
import com.evberio.fitsw.adapter.viewholder.BaseViewHolder
import com.evberio.fitsw.databinding.AdapterMetricCategoryBinding
import com.evberio.fitsw.model.Metric
import com.evberio.fitsw.model.MetricGrouping
import com.evberio.fitsw.model.MetricUnits

open class MetricsGroupingAdapter(var metricGroupings: List<MetricGrouping>?, var metricUnits: MetricUnits, var listener: Listener? = null) : BaseAdapter() {
    /**
     * Rows read this derived order, not metricGroupings. It starts in the given order even though
     * categorySort defaults to ALPHABETICAL, and is only sorted once sortCategories or updateList
     * runs.
     */
    var sortedList: List<MetricGrouping>? = metricGroupings
    var categorySort = ALPHABETICAL
    var metricSort = CUSTOM


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(AdapterMetricCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        // Counts the unsorted source, which has the same size as sortedList because sorting only
        // reorders it.
        return metricGroupings?.size ?: 0
    }

    open inner class ViewHolder(var binding: AdapterMetricCategoryBinding) : BaseViewHolder(binding.root) {
        var metricGrouping: MetricGrouping? = null

        override fun bind(position: Int) {
            this.metricGrouping = sortedList?.get(position)
            binding.tvCategoryName.text = metricGrouping?.category
            binding.contentCL.isClickable = false
            binding.contentCL.isFocusable = false

            binding.recycler.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)

            // A fresh nested adapter is built on every bind, so it picks up the current metricSort
            // and this row's metrics.
            adapter = getNewAdapter(this.metricGrouping)
            binding.recycler.adapter = adapter

            // One helper per row: attaching it again to the same list does nothing.
            itemTouchHelper.attachToRecyclerView(binding.recycler)
        }

        /**
         * Lazy, so each row holder creates its helper once and reuses it across binds.
         */
        private val itemTouchHelper by lazy { ItemTouchHelper(simpleItemTouchCallback) }

        var adapter: MetricsListAdapter? = null

        open fun getNewAdapter(metricGrouping: MetricGrouping?): MetricsListAdapter {
            return MetricsListAdapter(metricGrouping?.metrics, metricSort, metricUnits, listener)
        }

        // Dragging a metric up or down reorders it; swiping it toward the start edge hands it to the listener
        open val simpleItemTouchCallback: ItemTouchHelper.SimpleCallback = object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.START) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                // Returns true whenever this row has a nested adapter, because onItemMove always
                // returns a string. Without an adapter the move is refused.
                return adapter?.onItemMove(viewHolder.adapterPosition, target.adapterPosition) != null
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // A swiped row that is not a MetricHolder, or that has no metric, is ignored.
                val metric = (viewHolder as? MetricsListAdapter.MetricHolder)?.metric ?: return
                val metricsAdapter = adapter ?: return
                listener?.onMetricSwiped(metric, viewHolder, metricsAdapter)
            }
        }
    }

    fun updateList(list: List<MetricGrouping>?) {
        metricGroupings = list
        // Both sorts must run before the redraw so that bind reads the new sortedList and
        // metricSort.
        sortCategories(categorySort)
        sortMetrics(metricSort)
        notifyDataSetChanged()
    }

    companion object {
        private const val TAG = "MetricsGroupingAdapter"
        /**
         * These sort codes are shared with MetricsListAdapter. CUSTOM keeps the given order, and
         * the other two order by name ascending or descending.
         */
        const val CUSTOM = 0
        const val ALPHABETICAL = 1
        const val REVERSE_ALPHABETICAL = 2
    }

    fun sortCategories(sortType: Int) {
        categorySort = sortType
        // A code outside these three leaves sortedList as it was, though categorySort still
        // records it. For example, categories Legs and Arms give Arms, Legs under ALPHABETICAL.
        when (sortType) {
            CUSTOM -> {
                sortedList = metricGroupings
            }
            ALPHABETICAL -> {
                sortedList = metricGroupings?.sortedBy { it.category }
            }
            REVERSE_ALPHABETICAL -> {
                sortedList = metricGroupings?.sortedByDescending { it.category }
            }
        }
        Log.d(TAG, "sortCategories: $metricGroupings    ---    $sortedList")
    }

    /**
     * Only stores the choice. Lists already shown keep their order until their rows are bound
     * again.
     */
    fun sortMetrics(sortType: Int) {
        metricSort = sortType
    }

    interface Listener {
        fun onMetricClicked(metric: Metric?)
        fun onMetricSwiped(metric: Metric?, viewHolder: RecyclerView.ViewHolder, adapter: MetricsListAdapter)
        fun onMetricMoved(metrics: List<Metric>)
        fun onTimeMetricClicked(metric: Metric?)
    }
}
