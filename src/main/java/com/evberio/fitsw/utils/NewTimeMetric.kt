package com.evberio.fitsw.utils

/** Receives the seconds picked in the mm:ss time picker. */
interface NewTimeMetric {
    fun setTimeSeconds(seconds: Int)
}
