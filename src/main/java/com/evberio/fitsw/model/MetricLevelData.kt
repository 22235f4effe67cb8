package com.evberio.fitsw.model

/**
 * A user's level, from the points of their logged progress.
 */
data class MetricLevelData(var user_id_number: String?, var level: Int?, var points: Int?)
