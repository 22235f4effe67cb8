/*
 * Wraps the metrics API service in a singleton so screens can fetch, create, change and delete
 * metrics, metric categories and logged progress stats. Each function reads the email and access
 * token from the given User's dataNoArray, adds a fixed action name for the request, passes its
 * other arguments on to MetricsApiService, and returns the resulting Single unchanged. The service
 * is built once when the object is first used and is shared by every call, and no function keeps
 * other state, so calls may be made in any order. Nothing is subscribed here, so threading and
 * error handling belong to whoever subscribes.
 */
package com.evberio.fitsw.network.repository

import com.evberio.fitsw.model.AssessmentView
import com.evberio.fitsw.model.LeaderboardData
import com.evberio.fitsw.model.Metric
import com.evberio.fitsw.model.MetricCategory
import com.evberio.fitsw.model.MetricGrouping
import com.evberio.fitsw.model.MetricHolder
import com.evberio.fitsw.model.MetricLevelData
import com.evberio.fitsw.model.MetricUnits
import com.evberio.fitsw.model.Stat
import com.evberio.fitsw.model.StatHolder
import com.evberio.fitsw.model.Stats
import com.evberio.fitsw.model.User
import com.evberio.fitsw.model.revamped.ApiResponse
import com.evberio.fitsw.network.NetworkService
import com.evberio.fitsw.network.apiservice.MetricsApiService
import com.evberio.fitsw.utils.NetworkHelper

import io.reactivex.Single

object MetricsRepository {

    /**
     * Created through NetworkService's factory when the object is initialised; although it is a
     * var, nothing in this object reassigns it, so all requests go through this one instance.
     */
    private var service: MetricsApiService =
        NetworkService.Factory.createApiService(
            MetricsApiService::class.java)

    /**
     * A null clientId or type is passed to the service as null rather than being replaced by a
     * default.
     */
    fun getClientMetrics(user: User, clientId: String?, type: String?):
            Single<ApiResponse<List<Metric>>> {
        return service.getClientMetrics(
            user.dataNoArray.email,
            user.dataNoArray.accessToken,
            "getClientMetrics",
            clientId,
            type
        )
    }

    /**
     * includeProgress is an Int rather than a Boolean and is passed through exactly as given, null
     * included.
     */
    fun getMetricGroupings(user: User, clientId: String?, type: String?, includeProgress: Int?):
            Single<ApiResponse<List<MetricGrouping>>> {
        return service.getAllMetricsByCategory(
            user.dataNoArray.email,
            user.dataNoArray.accessToken,
            "getAllMetricsByCategory",
            clientId,
            type,
            includeProgress
        )
    }

    fun getMetricsForAssessment(user: User, clientId: String?,
                                type: String?, includeProgress: Int?):
            Single<ApiResponse<AssessmentView>> {
        return service.getMetricsForAssessment(
            user.dataNoArray.email,
            user.dataNoArray.accessToken,
            "getAllMetricsByCategory",
            clientId,
            type,
            includeProgress
        )
    }

    /**
     * The metrics are not sent as a list; NetworkHelper.metricsByCategoryToMap first builds a map
     * from them, the categoryId and the "update_map" name, and that map is the request payload.
     */
    fun updateOrder(user: User, clientId: String, categoryId: Int, metrics: List<Metric>):
            Single<ApiResponse<List<MetricGrouping>>> {
        return service.updateMetricGroupings(
            user.dataNoArray.email,
            user.dataNoArray.accessToken,
            "updateMetricGroupings",
            clientId,
            NetworkHelper.metricsByCategoryToMap(
                "update_map", categoryId, metrics)
        )
    }

    /**
     * Only type and name are non-null; every other field may be null and is passed on as null.
     */
    fun createMetric(user: User, clientId: String?, type: String, name: String, description: String?,
                     categoryId: Int?, integrationId: Int?, unitId: Int?): Single<ApiResponse<Metric>> {
        return service.createMetric(user.dataNoArray.email,
            user.dataNoArray.accessToken,
            "createMetric",
            clientId, type, name, description, categoryId, integrationId, unitId)
    }

    /**
     * preferredOrder becomes an Int before sending: true gives 1, while both false and null give
     * 0, so a caller cannot leave this field out of the request.
     */
    fun updateMetric(user: User, metricId: Int, categoryId: Int?, name: String?,
                     description: String?, integrationId: Int?,
                     unitId: Int?, preferredOrder: Boolean?): Single<ApiResponse<MetricHolder>> {
        return service.updateMetric(user.dataNoArray.email,
            user.dataNoArray.accessToken,
            "updateMetric",
            metricId, categoryId, name, description, integrationId, unitId,
            if (preferredOrder == true) 1 else 0)
    }

    /**
     * The response is typed as Any because no body content is read here; callers only look at the
     * ApiResponse wrapper.
     */
    fun deleteMetric(user: User, metricId: Int): Single<ApiResponse<Any>> {
        return service.deleteMetric(
            user.dataNoArray.email,
            user.dataNoArray.accessToken,
            "deleteMetric",
            metricId)
    }

    fun getAllCategories(user: User):
            Single<ApiResponse<List<MetricCategory>>> {
        return service.getAllCategories(
            user.dataNoArray.email,
            user.dataNoArray.accessToken,
            "getAllCategories"
        )
    }

    fun createCategory(user: User, name: String):
            Single<ApiResponse<MetricCategory>> {
        return service.createCategory(
            user.dataNoArray.email,
            user.dataNoArray.accessToken,
            "createCategory", name
        )
    }

    fun getCategoryById(user: User, categoryId: Int):
            Single<ApiResponse<MetricCategory>> {
        return service.getCategoryById(
            user.dataNoArray.email,
            user.dataNoArray.accessToken,
            "getCategoryById",
            categoryId)
    }

    fun deleteCategory(user: User, categoryId: Int):
            Single<ApiResponse<Any>> {
        return service.deleteCategory(
            user.dataNoArray.email,
            user.dataNoArray.accessToken,
            "deleteCategory",
            categoryId)
    }

    /**
     * categorizeMetric and removeMetricFromCategory take the same pair of ids in the same order,
     * categoryId then metricId, so swapping them at a call site still compiles.
     */
    fun categorizeMetric(user: User, categoryId: Int, metricId: Int):
            Single<ApiResponse<Metric>> {
        return service.categorizeMetric(
            user.dataNoArray.email,
            user.dataNoArray.accessToken,
            "categorizeMetric",
            categoryId, metricId)
    }

    fun removeMetricFromCategory(user: User, categoryId: Int, metricId: Int):
            Single<ApiResponse<Metric>> {
        return service.removeMetricFromCategory(
            user.dataNoArray.email,
            user.dataNoArray.accessToken,
            "removeMetricFromCategory",
            categoryId, metricId)
    }

    /**
     * A null clientId is passed through as null.
     */
    fun getLevels(user: User, clientId: String?): Single<ApiResponse<MetricLevelData>> {
        return service.getLevels(user.dataNoArray.email,
            user.dataNoArray.accessToken,
            "getLevels", clientId)
    }

    fun getLeaderboard(user: User, clientId: String?): Single<ApiResponse<List<LeaderboardData>>> {
        return service.getLeaderboard(user.dataNoArray.email,
            user.dataNoArray.accessToken,
            "getLeaderboard")
    }

    fun getMetricUnits(user: User): Single<ApiResponse<MetricUnits>> {
        return service.getMetricUnits(
            user.dataNoArray.email,
            user.dataNoArray.accessToken,
            "getMetricUnits"
        )
    }

    /**
     * Logs one value for one metric; value and the hours, minutes and seconds parts may each be
     * null and are sent as given.
     */
    fun logMetricProgress(user: User, metricId: Int, notes: String?, date: String, value: Float?,
                          hours: Int?, minutes: Int?, seconds: Int?):
            Single<ApiResponse<Stat>> {
        return service.logMetricProgress(
            user.dataNoArray.email,
            user.dataNoArray.accessToken,
            "logMetricProgress",
            metricId, notes, date, value, hours, minutes, seconds
        )
    }

    /**
     * Logs several metrics in one request: stats carries the values as strings, and null is passed
     * for the four trailing service parameters that logMetricProgress fills per metric.
     */
    fun logMetricsProgress(user: User, stats: HashMap<String, String>,
                          notes: String?, date: String):
            Single<ApiResponse<Stats>> {
        return service.logMetricsProgress(
            user.dataNoArray.email,
            user.dataNoArray.accessToken,
            "logMetricsProgress",
            stats, notes, date, null, null, null, null
        )
    }

    /**
     * The argument order changes on the way to the service: this signature takes date before
     * value, but editMetricProgress gets statId, value, progressNote, date, then the time parts,
     * so both orders must be kept in step when either one changes.
     */
    fun graphListUpdate(user: User, statId: String,
                        date: String, value: String?, progressNote: String, hours: Int?,
                        minutes: Int?, seconds: Int?):
            Single<ApiResponse<StatHolder>> {
        return service.editMetricProgress(
            user.dataNoArray.email,
            user.dataNoArray.accessToken,
            "editMetricStat",
            statId, value, progressNote, date, hours, minutes, seconds)
    }

    /**
     * statId is a String here, while metric and category ids elsewhere in this object are Ints.
     */
    fun deleteMetricProgress(user: User, statId: String):
            Single<ApiResponse<StatHolder>> {
        return service.deleteMetricProgress(
            user.dataNoArray.email,
            user.dataNoArray.accessToken,
            "deleteProgressStat",
            statId
        )
    }
}
