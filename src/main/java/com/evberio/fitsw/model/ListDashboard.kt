package com.evberio.fitsw.model

/**
 * The user's clients as the dashboards list them.
 */
data class ListDashboard(var detail: List<ListDashboard_Detail>?) {

    data class ListDashboard_Detail(var clientIDNumber: String?, var clientDisplayName: String?)
}
