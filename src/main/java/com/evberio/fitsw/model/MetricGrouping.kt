package com.evberio.fitsw.model

/**
 * The metrics of one category, in their order. category_id is null for the metrics that have no
 * category.
 */
data class MetricGrouping(
    var category: String?,
    var category_id: Int?,
    var metrics: MutableList<Metric>?
)
