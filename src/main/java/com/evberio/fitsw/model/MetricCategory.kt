package com.evberio.fitsw.model

data class MetricCategory(var id: Int?, var name: String) {

    /** ArrayAdapter shows the name. */
    override fun toString(): String {
        return name
    }
}
