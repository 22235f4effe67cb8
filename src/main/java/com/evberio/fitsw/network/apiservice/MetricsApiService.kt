/*
 * Declares the Retrofit calls of metrics: client metrics and their grouping by category,
 * management of metrics and categories, progress entries, levels, the leaderboard and units. Every
 * call posts the email, access token and action, and each answer comes wrapped in ApiResponse as a
 * Single. Swapping two parameters of the same type here still compiles for positional callers, but
 * each value is then sent under the other's field name.
 */
package com.evberio.fitsw.network.apiservice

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
import com.evberio.fitsw.model.revamped.ApiResponse

import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * One form-encoded endpoint serves every metrics operation; the "action" field chooses which one
 * the server runs. MetricsRepository passes the arguments by position.
 */
interface MetricsApiService {

    /**
     * Answers the metrics of the client_id client as one flat list, with no grouping. Retrofit
     * omits any null field, so a null type is not sent at all.
     */
    @FormUrlEncoded
    @POST("api/metrics/api.php")
    fun getClientMetrics(
        @Field("email") email: String?,
        @Field("access_token") accessToken: String?,
        @Field("action") action: String?,
        @Field("client_id") clientId: String?,
        @Field("type") type: String?
    ): Single<ApiResponse<List<Metric>>>

    /**
     * Takes the same fields as getClientMetrics plus include_progress. The answer is a list of
     * MetricGrouping, one per category.
     */
    @FormUrlEncoded
    @POST("api/metrics/api.php")
    fun getAllMetricsByCategory(
        @Field("email") email: String?,
        @Field("access_token") accessToken: String?,
        @Field("action") action: String?,
        @Field("client_id") clientId: String?,
        @Field("type") type: String?,
        @Field("include_progress") includeProgress: Int?
    ): Single<ApiResponse<List<MetricGrouping>>>

    /**
     * Sends exactly the fields of getAllMetricsByCategory, but the answer is parsed as an
     * AssessmentView instead of a list of groupings.
     */
    @FormUrlEncoded
    @POST("api/metrics/api.php")
    fun getMetricsForAssessment(
        @Field("email") email: String?,
        @Field("access_token") accessToken: String?,
        @Field("action") action: String?,
        @Field("client_id") clientId: String?,
        @Field("type") type: String?,
        @Field("include_progress") includeProgress: Int?
    ): Single<ApiResponse<AssessmentView>>

    /** The new order travels in update_map[...] fields (NetworkHelper.metricsByCategoryToMap). */
    @FormUrlEncoded
    @POST("api/metrics/api.php")
    fun updateMetricGroupings(
        @Field("email") email: String?,
        @Field("access_token") accessToken: String?,
        @Field("action") action: String?,
        @Field("client_id") clientId: String?,
        @FieldMap updateMap: Map<String, String>
    ): Single<ApiResponse<List<MetricGrouping>>>

    /**
     * category_id, integration_id and unit_id are left out of the form whenever they are null. The
     * answer is the created Metric.
     */
    @FormUrlEncoded
    @POST("api/metrics/api.php")
    fun createMetric(
        @Field("email") email: String?,
        @Field("access_token") accessToken: String?,
        @Field("action") action: String?,
        @Field("client_id") clientId: String?,
        @Field("type") type: String?,
        @Field("name") name: String?,
        @Field("description") description: String?,
        @Field("category_id") categoryId: Int?,
        @Field("integration_id") integrationId: Int?,
        @Field("unit_id") unitId: Int?
    ): Single<ApiResponse<Metric>>

    /**
     * Keyed by metric_id rather than by client. preferred_order is the metric's place within its
     * category, as MetricCategorizationItem records it. Unlike createMetric, this call answers a
     * MetricHolder.
     */
    @FormUrlEncoded
    @POST("api/metrics/api.php")
    fun updateMetric(
        @Field("email") email: String?,
        @Field("access_token") accessToken: String?,
        @Field("action") action: String?,
        @Field("metric_id") metricId: Int?,
        @Field("category_id") categoryId: Int?,
        @Field("name") name: String?,
        @Field("description") description: String?,
        @Field("integration_id") integrationId: Int?,
        @Field("unit_id") unitId: Int?,
        @Field("preferred_order") preferredOrder: Int?
    ): Single<ApiResponse<MetricHolder>>

    /**
     * The answer's data is typed Any; only success and message are readable without a cast.
     */
    @FormUrlEncoded
    @POST("api/metrics/api.php")
    fun deleteMetric(
        @Field("email") email: String?,
        @Field("access_token") accessToken: String?,
        @Field("action") action: String?,
        @Field("metric_id") metricId: Int?
    ): Single<ApiResponse<Any>>

    /**
     * Lists the categories. MetricCategory.toString gives the name, so this list can feed an
     * ArrayAdapter directly.
     */
    @FormUrlEncoded
    @POST("api/metrics/api.php")
    fun getAllCategories(
        @Field("email") email: String?,
        @Field("access_token") accessToken: String?,
        @Field("action") action: String?
    ): Single<ApiResponse<List<MetricCategory>>>

    /**
     * Creates a category from its name alone and answers the created MetricCategory.
     */
    @FormUrlEncoded
    @POST("api/metrics/api.php")
    fun createCategory(
        @Field("email") email: String?,
        @Field("access_token") accessToken: String?,
        @Field("action") action: String?,
        @Field("name") name: String?
    ): Single<ApiResponse<MetricCategory>>

    /**
     * Fetches one category by category_id.
     */
    @FormUrlEncoded
    @POST("api/metrics/api.php")
    fun getCategoryById(
        @Field("email") email: String?,
        @Field("access_token") accessToken: String?,
        @Field("action") action: String?,
        @Field("category_id") categoryId: Int?
    ): Single<ApiResponse<MetricCategory>>

    /**
     * Removes a category by its id. As with deleteMetric, data is typed Any.
     */
    @FormUrlEncoded
    @POST("api/metrics/api.php")
    fun deleteCategory(
        @Field("email") email: String?,
        @Field("access_token") accessToken: String?,
        @Field("action") action: String?,
        @Field("category_id") categoryId: Int?
    ): Single<ApiResponse<Any>>

    /**
     * Files metric_id under category_id and answers a Metric. removeMetricFromCategory takes the
     * same two ids and differs only in the action it sends.
     */
    @FormUrlEncoded
    @POST("api/metrics/api.php")
    fun categorizeMetric(
        @Field("email") email: String?,
        @Field("access_token") accessToken: String?,
        @Field("action") action: String?,
        @Field("category_id") categoryId: Int?,
        @Field("metric_id") metricId: Int?
    ): Single<ApiResponse<Metric>>

    @FormUrlEncoded
    @POST("api/metrics/api.php")
    fun removeMetricFromCategory(
        @Field("email") email: String?,
        @Field("access_token") accessToken: String?,
        @Field("action") action: String?,
        @Field("category_id") categoryId: Int?,
        @Field("metric_id") metricId: Int?
    ): Single<ApiResponse<Metric>>

    /**
     * Answers one MetricLevelData: the level and points of the client_id user.
     */
    @FormUrlEncoded
    @POST("api/metrics/api.php")
    fun getLevels(
        @Field("email") email: String?,
        @Field("access_token") accessToken: String?,
        @Field("action") action: String?,
        @Field("client_id") clientId: String?
    ): Single<ApiResponse<MetricLevelData>>

    /**
     * Needs no client id: the answer is the leaderboard as a list of rows.
     */
    @FormUrlEncoded
    @POST("api/metrics/api.php")
    fun getLeaderboard(
        @Field("email") email: String?,
        @Field("access_token") accessToken: String?,
        @Field("action") action: String?
    ): Single<ApiResponse<List<LeaderboardData>>>

    /**
     * Answers one MetricUnits object rather than a list.
     */
    @FormUrlEncoded
    @POST("api/metrics/api.php")
    fun getMetricUnits(
        @Field("email") email: String?,
        @Field("access_token") accessToken: String?,
        @Field("action") action: String?
    ): Single<ApiResponse<MetricUnits>>

    /**
     * Logs one entry: a number goes in value, and a time goes in hours, minutes and seconds. For
     * 1:05:30, pass value null, hours 1, minutes 5 and seconds 30. The null value field is then
     * not sent.
     */
    @FormUrlEncoded
    @POST("api/metrics/api.php")
    fun logMetricProgress(
        @Field("email") email: String?,
        @Field("access_token") accessToken: String?,
        @Field("action") action: String?,
        @Field("metric_id") metricId: Int?,
        @Field("notes") notes: String?,
        @Field("date") date: String?,
        @Field("value") value: Float?,
        @Field("hours") hours: Int?,
        @Field("minutes") minutes: Int?,
        @Field("seconds") seconds: Int?
    ): Single<ApiResponse<Stat>>

    /** The entries travel in stats[i][field] fields (NetworkHelper.objectListToMap). */
    @FormUrlEncoded
    @POST("api/metrics/api.php")
    fun logMetricsProgress(
        @Field("email") email: String?,
        @Field("access_token") accessToken: String?,
        @Field("action") action: String?,
        @FieldMap stats: Map<String, String>,
        @Field("notes") notes: String?,
        @Field("date") date: String?,
        @Field("value") value: Float?,
        @Field("hours") hours: Int?,
        @Field("minutes") minutes: Int?,
        @Field("seconds") seconds: Int?
    ): Single<ApiResponse<Stats>>

    /**
     * Unlike logMetricProgress, this call sends stat_id and value as text. A Float value, or the
     * Int stats_id of MetricProgressDataPoint, must be turned into a String first. The answer is a
     * StatHolder.
     */
    @FormUrlEncoded
    @POST("api/metrics/api.php")
    fun editMetricProgress(
        @Field("email") email: String?,
        @Field("access_token") accessToken: String?,
        @Field("action") action: String?,
        @Field("stat_id") statId: String?,
        @Field("value") value: String?,
        @Field("notes") notes: String?,
        @Field("date") date: String?,
        @Field("hours") hours: Int?,
        @Field("minutes") minutes: Int?,
        @Field("seconds") seconds: Int?
    ): Single<ApiResponse<StatHolder>>

    /**
     * Deletes the entry by stat_id, again sent as text, and answers a StatHolder rather than Any.
     */
    @FormUrlEncoded
    @POST("api/metrics/api.php")
    fun deleteMetricProgress(
        @Field("email") email: String?,
        @Field("access_token") accessToken: String?,
        @Field("action") action: String?,
        @Field("stat_id") statId: String?
    ): Single<ApiResponse<StatHolder>>
}
