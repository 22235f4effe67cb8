/*
 * Shows one client's metrics grouped by category in a RecyclerView, with two spinners that choose
 * how the categories and the metrics inside them are sorted. The client's id and name come from
 * the fragment arguments, or else from the user's own data. Each onStart asks the view model for
 * the groupings; the observed result builds the grouping adapter once and only refreshes it after
 * that. The adapter reports back through the Listener methods: a tap opens the add/edit activity
 * in edit mode, a swipe asks before deleting, and a drag feeds a debounced subject that sends the
 * new order to the view model. Both sort choices are saved in PrefManager and restored onto the
 * spinners when the view is built.
 */
package com.evberio.fitsw.fragment.app

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evberio.fitsw.R
import com.evberio.fitsw.activity.base.BaseActivity
import com.evberio.fitsw.activity.base.HomeScreenActivity
import com.evberio.fitsw.activity.progress.AddEditAssessmentItemActivity
import com.evberio.fitsw.adapter.metrics.MetricsGroupingAdapter
import com.evberio.fitsw.adapter.metrics.MetricsListAdapter
import com.evberio.fitsw.databinding.FragmentMetricsListBinding
import com.evberio.fitsw.fragment.base.BaseFragment
import com.evberio.fitsw.model.AssessmentView
import com.evberio.fitsw.model.Metric
import com.evberio.fitsw.model.MetricGrouping
import com.evberio.fitsw.model.MetricUnits
import com.evberio.fitsw.model.User
import com.evberio.fitsw.utils.PrefManager
import com.evberio.fitsw.viewmodel.metrics.MetricsListViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import me.drakeet.materialdialog.MaterialDialog

class MetricsListFragment : BaseFragment(), MetricsGroupingAdapter.Listener {

    var user: User? = null
    var clientId: String? = null
    var clientName: String? = null
    private lateinit var binding: FragmentMetricsListBinding
    var prefManager: PrefManager? = null
    var adapter: MetricsGroupingAdapter? = null
    private lateinit var viewModel: MetricsListViewModel
    private lateinit var metricUnits: MetricUnits
    /**
     * Receives every list produced by a drag. It is subscribed once, when the adapter is first
     * built, and debounced, so only the last order before a 500 ms pause reaches the view model.
     */
    val reorderSubject: PublishSubject<List<Metric>> = PublishSubject.create<List<Metric>>()
    /**
     * Collects the reorder subscription handed over in onSubscribe.
     */
    val disposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            user = it.getParcelable("user")
            clientName = it.getString("client_name")
            clientId = it.getString("client_id")
        }
        // If either the name or the id is missing, both are taken from user, which must then be
        // non-null or the !! throws. newInstance puts only "user" in the arguments, so in that
        // case both strings come from user.dataNoArray.
        if (clientName == null || clientId == null) {
            clientName = user!!.dataNoArray.user_name
            clientId = user!!.dataNoArray.userIdNumber
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        binding = FragmentMetricsListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A user stored in preferences replaces the one from the arguments. The client id and name
        // were already fixed in onCreate.
        prefManager = PrefManager.getInstance(context)
        if (prefManager != null) {
            val storedUser = prefManager!!.user
            if (storedUser != null) {
                user = storedUser
            }
        }
        // metricUnits is lateinit and is set only when the preference returns a value. The
        // groupings observer checks isInitialized, so updateMetricsList never reads it unset.
        val metricUnits = prefManager?.metricUnits
        if (metricUnits != null) {
            this.metricUnits = metricUnits
        }
        binding.topLayout.visibility = View.GONE
        viewModel = ViewModelProvider(this).get(MetricsListViewModel::class.java)
        // The view model's loading flag is handed to handleProgress.
        viewModel.loadingData.observe(viewLifecycleOwner, this::handleProgress)
        viewModel.metricGroupings.observe(viewLifecycleOwner, object : Observer<List<MetricGrouping>?> {
            override fun onChanged(list: List<MetricGrouping>?) {
                if (list == null || !this@MetricsListFragment::metricUnits.isInitialized) return
                updateMetricsList(list)
            }
        })
        // A view made again while this fragment is kept (detached, then attached) shows the
        // adapter that is already built; later emissions only update it.
        if (adapter != null) {
            binding.recyclerMetrics.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            binding.recyclerMetrics.adapter = adapter
        }
        // initViews runs after the adapter is reattached, so restoring the spinner selections can
        // sort an adapter that already exists.
        initViews()
    }

    override fun onStart() {
        super.onStart()
        // The text button at the top right is set up only when the host is HomeScreenActivity.
        // Tapping it opens MetricCategoryEditor as a child dialog.
        if (activity is HomeScreenActivity) {
            (activity as HomeScreenActivity).setTopRight(BaseActivity.TopRightType.TEXT)
            val tvTopRightMessage = (activity as HomeScreenActivity).tvTopRightMessage
            tvTopRightMessage.text = getString(R.string.category_editor)
            tvTopRightMessage.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    MetricCategoryEditor().show(childFragmentManager, "category_editor")
                }
            })
        }
        // The groupings are queried on every start, so coming back from the add/edit activity
        // loads the list again.
        viewModel.queryMetricsByGroup(clientId)
    }

    override fun onStop() {
        // The top-right button is cleared before super.onStop, so another screen of the same
        // activity does not keep the category editor.
        if (activity is HomeScreenActivity) {
            (activity as HomeScreenActivity).setTopRight(BaseActivity.TopRightType.NONE)
        }
        super.onStop()
    }

    private fun initViews() {
        if (context == null) return
        val categories = ArrayList<CharSequence>(listOf(*resources.getTextArray(R.array.metric_sort)))
        val adapterCategories = ArrayAdapter<CharSequence>(context!!, android.R.layout.simple_spinner_dropdown_item, categories)
        binding.spinnerCategories.adapter = adapterCategories
        binding.spinnerCategories.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?, view: View?,
                    position: Int, id: Long
                ) {
                    // The raw spinner position is saved. initViews later reads it back through
                    // setSelection.
                    if (prefManager != null) prefManager!!.setMetricCategorySortingPref(position)
                    // The category position is shifted by one because the metric spinner has an
                    // extra "custom" entry at index 0. The same label therefore gives both sort
                    // methods the same number. For example, category position 1 gives
                    // sortCategories(2), and the same label sits at metric position 2, which gives
                    // sortMetrics(2).
                    if (this@MetricsListFragment.adapter != null) this@MetricsListFragment.adapter!!.sortCategories(
                        position + 1
                    )
                    if (this@MetricsListFragment.adapter != null) this@MetricsListFragment.adapter!!.notifyDataSetChanged()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        val metrics: MutableList<CharSequence> = ArrayList(categories)
        metrics.add(0, getString(R.string.custom))
        val adapterMetrics = ArrayAdapter<CharSequence>(context!!, android.R.layout.simple_spinner_dropdown_item, metrics)
        binding.spinnerMetrics.setAdapter(adapterMetrics)
        binding.spinnerMetrics.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?,
                position: Int, id: Long
            ) {
                if (prefManager != null) prefManager!!.setMetricSortingPref(position)
                if (this@MetricsListFragment.adapter != null) this@MetricsListFragment.adapter!!.sortMetrics(position)
                if (this@MetricsListFragment.adapter != null) this@MetricsListFragment.adapter!!.notifyDataSetChanged()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        })
        // Restores the saved choices, defaulting to the first entry. The item listeners may fire
        // for these selections, which saves them again and sorts any adapter present.
        binding.spinnerCategories.setSelection(prefManager?.metricCategorySortingPref ?: 0)
        binding.spinnerMetrics.setSelection(prefManager?.metricSortingPref ?: 0)
        binding.btnHideHeader.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Hides or shows the sort header and turns the arrow icon to 90 degrees when
                // hidden and 270 when shown.
                if (binding.groupHeader.visibility == View.VISIBLE) {
                    binding.groupHeader.visibility = View.GONE
                    binding.ivHideHeader.setRotation(90f)
                } else {
                    binding.groupHeader.visibility = View.VISIBLE
                    binding.ivHideHeader.setRotation(270f)
                }
            }
        })
        binding.fabAddMetric.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                gotoNextActivity()
            }
        })
    }

    private fun gotoNextActivity() {
        if (activity == null) return
        // Opens the add/edit activity in "add" mode, with no assessment, for the current client.
        val i = Intent(activity, AddEditAssessmentItemActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable("user_detail", user)
        bundle.putString("action", "add")
        bundle.putString("client_name", clientName)
        bundle.putString("client_id", clientId)
        i.putExtras(bundle)
        startActivity(i)
    }

    private fun updateMetricsList(metricsList: List<MetricGrouping>) {
        // The first list that arrives builds the adapter and applies the sorts currently chosen on
        // both spinners. Any later list only goes to updateList, keeping the adapter and its sort
        // state.
        if (adapter == null) {
            adapter =
                MetricsGroupingAdapter(metricsList, metricUnits, this)
            adapter!!.sortCategories(binding.spinnerCategories.selectedItemPosition + 1)
            adapter!!.sortMetrics(binding.spinnerMetrics.selectedItemPosition)
            binding.recyclerMetrics.layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            binding.recyclerMetrics.adapter = adapter
            // Because this subscription is made only when the adapter is first built, there is one
            // reorder subscription for the fragment's lifetime.
            reorderSubject.debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.Observer<List<Metric>> {
                    override fun onSubscribe(d: Disposable) {
                        disposable.add(d)
                    }

                    override fun onNext(metrics: List<Metric>) {
                        if (!metrics.isEmpty()) {
                            // The category is read from the first metric only. Empty lists, or
                            // lists with no known client or category, are dropped without calling
                            // the view model.
                            val categoryId = if (metrics[0].categorization == null) null else metrics[0].categorization!!.category_id
                            if (clientId != null && categoryId != null) viewModel
                                .reorderMetrics(clientId!!, categoryId, metrics)
                        }
                    }

                    override fun onError(e: Throwable) {
                        // By the Rx contract, an error ends this subscription, so drags after an
                        // error are no longer sent.
                        Log.e(TAG, "onError: ", e)
                    }

                    override fun onComplete() {}
                })
        } else adapter!!.updateList(metricsList)
    }

    override fun onMetricClicked(metric: Metric?) {
        // Only a metric with an assessment id can be edited, and only while an activity is
        // attached.
        if (metric?.assessment_id == null || activity == null) return
        val item: AssessmentView.AssessmentItem =
            AssessmentView.AssessmentItem(metric.user_id_number, metric.assessment_id.toString(),
                metric.assessment_name, metric.description, null)
        val intent = Intent(activity, AddEditAssessmentItemActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable("user_detail", user)
        bundle.putParcelable("assessment_detail", item)
        bundle.putString("action", "edit")
        bundle.putString("client_id", clientId)
        bundle.putString("client_name", clientName)
        // A metric without a category is passed on as category 0.
        val category = if (metric.categorization?.category_id == null)
            0 else metric.categorization!!.category_id!!
        bundle.putInt("metric_category", category)
        bundle.putString("metric_unit_id", metric.unit_id)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Taps on time metrics are ignored here.
     */
    override fun onTimeMetricClicked(metric: Metric?) {}

    override fun onMetricSwiped(
        metric: Metric?,
        viewHolder: RecyclerView.ViewHolder,
        adapter: MetricsListAdapter
    ) {
        // The swipe is only confirmed here. OK deletes by metric id, while Cancel redraws the
        // swiped row at its current adapter position.
        val dialog = MaterialDialog(context)
        dialog.setTitle(getString(R.string.alert))
        dialog.setMessage(getString(R.string.are_you_sure_delete))
        dialog.setPositiveButton(getString(R.string.ok)) {
            // If the metric or its id is null, the dialog just closes and nothing is deleted.
            if (metric != null && metric.metric_id != null) viewModel.deleteMetric(
                metric.metric_id!!
            )
            dialog.dismiss()
        }
        dialog.setNegativeButton(getString(R.string.cancel)) {
            // restore the swiped row
            adapter.notifyItemChanged(viewHolder.adapterPosition)
            dialog.dismiss()
        }
        dialog.show()
    }

    override fun onMetricMoved(metrics: List<Metric>) {
        // Each move is forwarded as it happens; the debounce in updateMetricsList keeps only the
        // last one.
        reorderSubject.onNext(metrics)
    }

    companion object {
        @JvmStatic
        fun newInstance(user: User?): MetricsListFragment {
            val fragment = MetricsListFragment()
            val bundle = Bundle()
            bundle.putParcelable("user", user)
            fragment.arguments = bundle
            return fragment
        }

        private const val TAG = "MetricsListFragment"
    }
}
