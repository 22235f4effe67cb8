package com.evberio.fitsw.viewmodel.metrics

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.evberio.fitsw.model.Metric
import com.evberio.fitsw.model.MetricCategory
import com.evberio.fitsw.model.MetricGrouping
import com.evberio.fitsw.model.OnResultListener
import com.evberio.fitsw.model.revamped.ApiResponse
import com.evberio.fitsw.network.repository.MetricsRepository
import com.evberio.fitsw.viewmodel.BaseViewModel

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The metrics of one client grouped by category, the user's categories, and the calls that change
 * them. Every request runs on the io scheduler and answers on the main thread.
 */
class MetricsListViewModel(application: Application) : BaseViewModel(application) {

    private val _categories = MutableLiveData<MutableList<MetricCategory>>()
    val categories: LiveData<MutableList<MetricCategory>>
        get() = _categories

    private val _metricGroupings = MutableLiveData<List<MetricGrouping>>()
    val metricGroupings: LiveData<List<MetricGrouping>>
        get() = _metricGroupings

    /** Set to true once a progress entry has been saved. */
    private val _finishedUploadingStats = MutableLiveData<Boolean>()
    val finishedUploadingStats: LiveData<Boolean>
        get() = _finishedUploadingStats

    /** The last groupings asked for, so a deletion can show the list without the metric. */
    private var lastClientId: String? = null
    private var lastIncludeProgress: Int? = null

    /** Runs a call; onData gets the answer's data when the server accepted it. */
    private fun <T> request(single: Single<ApiResponse<T>>, onFailure: (() -> Unit)? = null, onData: (T) -> Unit) {
        loadingData.value = 1
        disposable.add(single
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                loadingData.value = 0
                if (response.success == "1" && response.data != null) onData(response.data)
                else onFailure?.invoke()
            }, { e ->
                loadingData.value = 0
                logError(e)
                onFailure?.invoke()
            }))
    }

    fun queryMetricCategories() {
        val user = user ?: return
        request(MetricsRepository.getAllCategories(user)) { _categories.value = it.toMutableList() }
    }

    /** clientId null: the signed-in user's own metrics. includeProgress 1 adds each metric's progress. */
    fun queryMetricsByGroup(clientId: String?, includeProgress: Int? = null) {
        val user = user ?: return
        lastClientId = clientId
        lastIncludeProgress = includeProgress
        request(MetricsRepository.getMetricGroupings(user, clientId, null, includeProgress)) {
            _metricGroupings.value = it
        }
    }

    fun deleteMetric(metricId: Int) {
        val user = user ?: return
        request(MetricsRepository.deleteMetric(user, metricId)) {
            queryMetricsByGroup(lastClientId, lastIncludeProgress)
        }
    }

    fun logMetricsProgress(notes: String, date: String, stats: HashMap<String, String>) {
        val user = user ?: return
        request(MetricsRepository.logMetricsProgress(user, stats, notes, date)) {
            _finishedUploadingStats.value = true
        }
    }

    /** Saves the order of one category's metrics. */
    fun reorderMetrics(clientId: String, categoryId: Int, metrics: List<Metric>) {
        val user = user ?: return
        request(MetricsRepository.updateOrder(user, clientId, categoryId, metrics)) {}
    }

    /** Files the metric under the category at once; category 0 ("General") leaves it in none. */
    fun categorizeMetric(metricId: Int, categoryId: Int?) {
        val user = user ?: return
        categoryId ?: return
        request(MetricsRepository.categorizeMetric(user, categoryId, metricId)) {}
    }

    fun updateMetric(metricId: Int, categoryId: Int?, name: String?, description: String?,
                     integrationId: Int?, unitId: Int?, preferredOrder: Boolean?,
                     listener: OnResultListener<Metric>) {
        val user = user ?: return listener.onFailure()
        request(MetricsRepository.updateMetric(user, metricId, categoryId, name, description,
            integrationId, unitId, preferredOrder), { listener.onFailure() }) {
            listener.onSuccess(it.metric)
        }
    }

    fun createMetric(clientId: String?, name: String, description: String?, categoryId: Int?,
                     unitId: Int?, listener: OnResultListener<Metric>) {
        val user = user ?: return listener.onFailure()
        request(MetricsRepository.createMetric(user, clientId, METRIC_TYPE, name, description,
            categoryId, null, unitId), { listener.onFailure() }) {
            listener.onSuccess(it)
        }
    }

    companion object {
        /** The type of the metrics a user makes himself. */
        private const val METRIC_TYPE = "custom"
    }
}
