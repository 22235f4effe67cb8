package com.evberio.fitsw.utils

import com.evberio.fitsw.model.Metric
import com.evberio.fitsw.model.StatToSend

/**
 * Turns lists into form fields for @FieldMap: a list becomes name[0], name[1], ... and a list of
 * objects becomes name[i][field]. Null values are left out.
 */
object NetworkHelper {

    fun stringListToMap(name: String, list: List<String>): HashMap<String, String> {
        val map = HashMap<String, String>()
        list.forEachIndexed { i, value -> map["$name[$i]"] = value }
        return map
    }

    fun numberListToMap(name: String, list: List<Int>?): HashMap<String, String> {
        return stringListToMap(name, list?.map { it.toString() } ?: emptyList())
    }

    fun objectListToMap(key: String, list: List<StatToSend>): HashMap<String, String> {
        val map = HashMap<String, String>()
        list.forEachIndexed { i, stat ->
            val fields = mapOf(
                "metric_id" to stat.metric_id, "notes" to stat.notes, "date" to stat.date,
                "value" to stat.value?.toString(), "hours" to stat.hours,
                "minutes" to stat.minutes, "seconds" to stat.seconds
            )
            fields.forEach { (field, value) -> if (value != null) map["$key[$i][$field]"] = value }
        }
        return map
    }

    /** The category's metrics in their new order: key[categoryId][i] = metric id. */
    fun metricsByCategoryToMap(key: String, categoryId: Int, metrics: List<Metric>): HashMap<String, String> {
        val map = HashMap<String, String>()
        metrics.forEachIndexed { i, metric ->
            metric.metric_id?.let { map["$key[$categoryId][$i]"] = it.toString() }
        }
        return map
    }
}
