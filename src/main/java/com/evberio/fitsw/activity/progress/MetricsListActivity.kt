/*
 * Shows a client's metrics grouped by category, or the signed-in user's own when no client is
 * passed, or a shared "default" set when the client id is "default". onCreate reads user and
 * client details, wires the spinners and buttons, then observes the view model's groupings: the
 * first emission builds the adapter and the reorder pipeline, and later emissions only refresh its
 * list. Drag moves go through a debounced subject to viewModel.reorderMetrics, swipes ask before
 * deleting, and taps open the editor. onResume queries again and restores the saved sort
 * positions.
 */
package com.evberio.fitsw.activity.progress

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evberio.fitsw.R
import com.evberio.fitsw.activity.base.BaseActivity
import com.evberio.fitsw.adapter.metrics.MetricsGroupingAdapter
import com.evberio.fitsw.adapter.metrics.MetricsListAdapter
import com.evberio.fitsw.databinding.FragmentMetricsListBinding
import com.evberio.fitsw.fragment.app.MetricCategoryEditor
import com.evberio.fitsw.model.AssessmentView
import com.evberio.fitsw.model.Metric
import com.evberio.fitsw.model.MetricGrouping
import com.evberio.fitsw.model.MetricUnits
import com.evberio.fitsw.model.User
import com.evberio.fitsw.utils.PrefManager
import com.evberio.fitsw.utils.Utils
import com.evberio.fitsw.viewmodel.metrics.MetricsListViewModel
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import me.drakeet.materialdialog.MaterialDialog

/**
 * Acts as the grouping adapter's listener, so taps, swipes and moves on rows come back here.
 */
class MetricsListActivity : BaseActivity(), MetricsGroupingAdapter.Listener {
    private lateinit var viewModel: MetricsListViewModel
    var user: User? = null
    var clientName: String? = null
    var clientId: String? = null
    private lateinit var metricUnits : MetricUnits
    private lateinit var binding: FragmentMetricsListBinding
    /**
     * Alias for this activity, used wherever a Context is needed.
     */
    var context: MetricsListActivity = this@MetricsListActivity
    private lateinit var pDialog: SweetAlertDialog
    var adapter: MetricsGroupingAdapter? = null
    /**
     * Carries the full reordered list of one category after each drag move; it is only consumed
     * after updateMetricsList first builds the adapter.
     */
    val reorderSubject = PublishSubject.create<List<Metric>>()
    /**
     * Holds the reorder subscription, added in onSubscribe.
     */
    val disposable = CompositeDisposable()
    val prefManager = PrefManager.getInstance(this)

    init {
        // Runs at construction, before onCreate; init() reads the user again if this left it null.
        user = PrefManager.getInstance(this).user
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentMetricsListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.topLayout.visibility = View.VISIBLE

        pDialog = Utils.progressDialog(this)

        // Order matters: init() sets metricUnits and clientId, which initViewModel and the first
        // list update rely on.
        init()
        initViews()
        initViewModel()
    }

    private fun init() {
        if (user == null) {
            user = PrefManager.getInstance(context).user
        }

        // Must be set before any groupings arrive, because the observer skips updates until this
        // field is initialized.
        metricUnits = PrefManager.getInstance(context).metricUnits

        clientName = intent.getStringExtra("clientName")
        clientId = intent.getStringExtra("clientId")

        // Without both extras, show the signed-in user's own metrics
        if (clientName == null || clientId == null) {
            clientName = user?.dataNoArray?.user_name
            clientId = user?.dataNoArray?.userIdNumber
        }

        initToolbar(getString(R.string.metrics), null)
        initBackButton()

        // A blank or null name keeps the generic metrics title set by initToolbar.
        if (clientName !== null && !clientName!!.isBlank()) {
            tvToolBarTitle.text =
                resources.getString(R.string.clients_metrics, clientName)
        }

        // Checked after the client title, so the "default" title replaces it.
        if(clientId == "default") {
            tvToolBarTitle.text =
                resources.getString(R.string.default_metrics)
            binding.tvInfo.setText(R.string.assess_default_info_trainer)
        } else {
            binding.tvInfo.setText(R.string.assess_default_info_clients)
        }
    }

    private fun initViews() {
        setTopRight(BaseActivity.TopRightType.TEXT)
        tvTopRightMessage.text = getString(R.string.category_editor)
        tvTopRightMessage.setOnClickListener {
            MetricCategoryEditor().show(supportFragmentManager, "category_editor")
        }

        // The category spinner maps position to sort key plus one, so position 0 sorts with key 1.
        val sortCategoriesBy = context.resources.getTextArray(R.array.metric_sort).toMutableList()
        val adapterCategories =
            ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, sortCategoriesBy)
        binding.spinnerCategories.adapter = adapterCategories
        binding.spinnerCategories.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                // Saving the position lets onResume select it again on the next visit.
                prefManager.metricCategorySortingPref = pos
                adapter?.sortCategories(pos + 1)
                adapter?.notifyDataSetChanged()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // The metric spinner gets an extra "custom" entry at index 0, so its positions run one
        // ahead of the category list; position 1 here and position 0 above name the same option
        // and both pass 1 to the adapter.
        val sortBy = ArrayList(sortCategoriesBy)
        sortBy.add(0, getString(R.string.custom))
        val adapterMetrics =
            ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, sortBy)
        binding.spinnerMetrics.adapter = adapterMetrics
        binding.spinnerMetrics.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                prefManager.metricSortingPref = pos
                adapter?.sortMetrics(pos)
                adapter?.notifyDataSetChanged()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Toggles the header group; the arrow turns to 90 degrees when it is hidden and 270 when
        // it is shown.
        binding.btnHideHeader.setOnClickListener {
            if (binding.groupHeader.visibility == View.VISIBLE) {
                binding.groupHeader.visibility = View.GONE
                binding.ivHideHeader.rotation = 90F
            } else {
                binding.groupHeader.visibility = View.VISIBLE
                binding.ivHideHeader.rotation = 270F
            }
        }

        binding.fabAddMetric.setOnClickListener {
            gotoNextActivity()
        }
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(this)[MetricsListViewModel::class.java]
        // Starts loading before observing; onResume issues the same query again.
        viewModel.queryMetricsByGroup(clientId)
        viewModel.metricGroupings.observe(this) { list ->
            list?.let {
                // Drops groupings that arrive before metricUnits is set, since the adapter needs
                // the units.
                if(this::metricUnits.isInitialized) {
                    updateMetricsList(it)
                }
            }
        }
    }

    private fun updateMetricsList(metricsList: List<MetricGrouping>) {
        // Only the first emission reaches this branch, so the adapter is built once and the
        // reorder subscription is made once.
        if(adapter == null) {
            adapter = MetricsGroupingAdapter(metricsList, metricUnits, this)
            // Applies the current spinner positions before the adapter is attached, so the first
            // draw is already sorted.
            adapter?.sortCategories(binding.spinnerCategories.selectedItemPosition + 1)
            adapter?.sortMetrics(binding.spinnerMetrics.selectedItemPosition)
            binding.recyclerMetrics.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            binding.recyclerMetrics.adapter = adapter

            // Debounce keeps only the last list after 500 ms of quiet: three moves 100 ms apart
            // send just the final order, 500 ms after the last move. Results are delivered on the
            // main thread.
            reorderSubject.debounce(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(
                object : Observer<List<Metric>> {
                    override fun onSubscribe(d: Disposable) {
                        disposable.add(d)
                    }

                    override fun onNext(t: List<Metric>) {
                        // The category comes from the first metric, which assumes every item in
                        // the list shares it; an empty list is ignored.
                        if (t.isNotEmpty()) {
                            val categoryId: Int? = t[0].categorization?.category_id
                            // Sends nothing unless both the client id and the category id are
                            // present.
                            clientId?.let { clientId -> categoryId?.let { categoryId -> viewModel.reorderMetrics(clientId, categoryId, t)} }
                        }
                    }

                    override fun onError(e: Throwable) {
                        Log.e(TAG, "onError: ", e)
                    }

                    override fun onComplete() {}
                }
            )
        } else {
            // Later emissions reuse the adapter, which keeps its sort settings.
            adapter?.updateList(metricsList)
        }
    }

    override fun onMetricClicked(metric: Metric?) {
        // Only metrics with an assessment id open the editor; a null metric or id does nothing.
        metric?.assessment_id?.let {
            val assessmentItem = AssessmentView.AssessmentItem(metric.user_id_number, it.toString(), metric.assessment_name, metric.description, null)

            val intent = Intent(context, AddEditAssessmentItemActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("user_detail", user)
            bundle.putParcelable("assessment_detail", assessmentItem)
            bundle.putString("action", "edit")
            bundle.putString("client_id", clientId)
            bundle.putString("client_name", clientName)
            // Falls back to category 0 when the metric has no categorization.
            bundle.putInt(
                "metric_category",
                metric.categorization?.category_id ?: 0
            )

            bundle.putString("metric_unit_id", metric.unit_id)

            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    /**
     * Deletes only after the user confirms; the swiped row stays in its swiped-away state until a
     * button is pressed.
     */
    override fun onMetricSwiped(metric: Metric?, viewHolder: RecyclerView.ViewHolder, adapter: MetricsListAdapter) {
        val materialDialog = MaterialDialog(context)
        materialDialog.setTitle(getString(R.string.alert))
        materialDialog.setMessage(getString(R.string.are_you_sure_delete))
        materialDialog.setPositiveButton(
            getString(R.string.ok)
        ) {
            // A metric without an id is not deleted, but the dialog still closes.
            metric?.metric_id?.let { metricId -> viewModel.deleteMetric(metricId) }
            materialDialog.dismiss()
        }
        materialDialog.setNegativeButton(
            getString(R.string.cancel)
        ) {
            // Restore the swiped row
            adapter.notifyItemChanged(viewHolder.adapterPosition)
            materialDialog.dismiss()
        }
        materialDialog.show()
    }

    override fun onMetricMoved(metrics: List<Metric>) {
        // Every move event is pushed, and the debounce in updateMetricsList collapses bursts into
        // one call.
        reorderSubject.onNext(metrics)
    }

    /**
     * Opens the same editor as a tap, in "add" mode and without an assessment item.
     */
    private fun gotoNextActivity() {
        val intent = Intent(
            context,
            AddEditAssessmentItemActivity::class.java
        )
        val bundle = Bundle()
        bundle.putParcelable("user_detail", user)
        bundle.putString("action", "add")
        bundle.putString("client_name", clientName)
        bundle.putString("client_id", clientId)

        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so changes made in the editor show when the user returns; on first
        // launch it follows the query in initViewModel.
        viewModel.queryMetricsByGroup(clientId)
        // Also reloads the category list, for instance after the category editor was used.
        viewModel.queryMetricCategories()

        // Restoring the saved positions can fire the spinner listeners, which store the same value
        // again and sort the adapter if it already exists.
        binding.spinnerCategories.setSelection(prefManager.metricCategorySortingPref)
        binding.spinnerMetrics.setSelection(prefManager.metricSortingPref)
    }

    /**
     * Time metrics need no action when tapped here.
     */
    override fun onTimeMetricClicked(metric: Metric?) {}

    companion object {
        private const val TAG = "MetricsListActivity"
    }
}
