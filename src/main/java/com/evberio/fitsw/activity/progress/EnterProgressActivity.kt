/*
 * Lets the user type progress values for one client's metrics and a note, pick a date, and send
 * them all in one request. onCreate sets up the binding, presenter and MetricsListViewModel. The
 * metricGroupings observer builds the grouping adapter once and then refreshes it, and any
 * finishedUploadingStats emission closes the screen. Save collects the adapter's non-empty entries
 * and turns each into a StatToSend with the shared note and date. It then hands the list to
 * logMetricsProgress. dateToSend is shared state: it is set by dateSetInField, onDateSet and
 * onRestoreInstanceState, and read on submit.
 */
package com.evberio.fitsw.activity.progress

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evberio.fitsw.R
import com.evberio.fitsw.activity.base.BaseActivity
import com.evberio.fitsw.adapter.metrics.EnterProgressGroupingAdapter
import com.evberio.fitsw.adapter.metrics.MetricsGroupingAdapter
import com.evberio.fitsw.adapter.metrics.MetricsListAdapter
import com.evberio.fitsw.databinding.ActivityEnterAssessmentBinding
import com.evberio.fitsw.fragment.app.MetricCategoryEditor
import com.evberio.fitsw.model.AssessmentView
import com.evberio.fitsw.model.EnterAssessment
import com.evberio.fitsw.model.Metric
import com.evberio.fitsw.model.MetricGrouping
import com.evberio.fitsw.model.MetricUnits
import com.evberio.fitsw.model.StatToSend
import com.evberio.fitsw.model.User
import com.evberio.fitsw.presenters.AssessmentListViewPresenter
import com.evberio.fitsw.presenters.IAssessmentListViewPresenter
import com.evberio.fitsw.utils.checkIfTime
import com.evberio.fitsw.utils.timeToSeparateValues
import com.evberio.fitsw.utils.NetworkHelper
import com.evberio.fitsw.utils.PrefManager
import com.evberio.fitsw.utils.Utils
import com.evberio.fitsw.view.IAssessmentView
import com.evberio.fitsw.viewmodel.metrics.MetricsListViewModel
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.util.Calendar

import me.drakeet.materialdialog.MaterialDialog

/**
 * Also receives the presenter's IAssessmentView callbacks, the date picker's result and the
 * grouping adapter's row events.
 */
class EnterProgressActivity : BaseActivity(), IAssessmentView,
    DatePickerDialog.OnDateSetListener, MetricsGroupingAdapter.Listener {
    /**
     * Stays null until the first groupings arrive. After that it is only updated in place, so
     * values typed into rows survive a refetch.
     */
    private var adapter: EnterProgressGroupingAdapter? = null

    private var pDialog: SweetAlertDialog? = null
    var assessmentViews: AssessmentView? = null
    var assessmentListViewPresenter: IAssessmentListViewPresenter? = null
    /**
     * Year, two-digit month and two-digit day joined by slashes. The slashes become dashes only in
     * the copy built on submit.
     */
    var dateToSend: String? = null
    var dateToShow: String? = null
    var fromActivity: String? = ""
    var isDateShow = false
    var progressNote: String? = null
    var user: User? = null
    var timeInSeconds = 0

    var clientId: String? = null
    var clientName: String? = null

    /**
     * Keeps the savedInstanceState from onCreate because updateRecycler runs later, when LiveData
     * delivers, and restores the saved "entries" from it.
     */
    var bundle: Bundle? = null

    var completeDataString = ""

    private val editTexts: MutableList<EditText> = mutableListOf()

    private lateinit var metricUnits: MetricUnits

    /**
     * Assigned in onCreate before anything else, which every later binding!! access relies on.
     */
    private var binding: ActivityEnterAssessmentBinding? = null
    private var context: Context? = null
    private var viewModel: MetricsListViewModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bundle = savedInstanceState
        binding = ActivityEnterAssessmentBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        context = this
        Utils.CHANGE_COLOR_OF_ANDROID_STATUS_BAR(context)
        assessmentListViewPresenter = AssessmentListViewPresenter(this, context)

        // Scoped to this activity, so after a configuration change the same view model is returned
        // and re-observing replays its last groupings.
        viewModel = ViewModelProvider(this).get(MetricsListViewModel::class.java)
        val prefs = PrefManager.getInstance(context)
        // Assigned before the observer is registered, so the observer's isInitialized check passes
        // for every delivery.
        metricUnits = prefs.metricUnits

        viewModel!!.metricGroupings.observe(this) { metricGroupings ->
            if (this::metricUnits.isInitialized)
                updateRecycler(metricGroupings, metricUnits)
        }

        // The emitted value is ignored; any emission ends the screen.
        viewModel!!.finishedUploadingStats.observe(this) { finishedUploadingStats ->
            finish()
        }

        // Must run before the presenter can call showProgress, which dereferences pDialog with !!.
        progressDialog()

        // Runs after the view model exists, because getDataFromServer inside it uses viewModel!!.
        init()
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, so the top-right text and its listener are applied again each time the
        // activity becomes visible.
        setTopRight(TopRightType.TEXT)
        tvTopRightMessage.apply {
            text = getString(R.string.category_editor)
            setOnClickListener {
                val fragment = MetricCategoryEditor()
                fragment.show(supportFragmentManager, "category_editor")
            }
        }
    }

    /**
     * Field texts are saved in the order of editTexts; onRestoreInstanceState matches them back by
     * that same position. The metric inputs are the adapter's rows, so what is typed there is saved
     * by metric id ("entries", given back to the adapter in updateRecycler), and the picked date as
     * it is sent.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val insertedValues = arrayListOf<String>()
        editTexts.forEach {
            insertedValues.add(it.text.toString())
        }
        outState.putStringArrayList("insertedValues", insertedValues)
        outState.putSerializable("entries", adapter?.entries)
        outState.putString("dateToSend", dateToSend)
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val insertedValues = savedInstanceState.getStringArrayList("insertedValues")
        // init() filled dateToSend with today; the date field itself keeps the picked date.
        dateToSend = savedInstanceState.getString("dateToSend")
        var i = 0
        editTexts.forEach {
            if (i < insertedValues!!.size) {
                it.setText(insertedValues[i])
                i++
            }
        }
    }

    private fun init() {
        initToolbar(resources.getString(R.string.enter_assessment), null)
        initBackButton()
        // May be null; getDataFromServer then falls back to the user stored in PrefManager.
        user = intent.getParcelableExtra("user_detail")
        clientName = intent.getStringExtra("client_name")
        clientId = intent.getStringExtra("client_id")
        fromActivity = intent.getStringExtra("from_activity")
        binding!!.apply {
            tvClientName.text = clientName
        }

        getDataFromServer()

        // Sets today's date. On recreation, onRestoreInstanceState runs after onCreate and puts
        // the previously picked date back into dateToSend.
        dateSetInField()

        binding!!.apply {
            tvAddNewMetric.setOnClickListener {
                val intent = Intent(this@EnterProgressActivity, AddEditAssessmentItemActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelable("user_detail", user)
                bundle.putString("action", "add")
                bundle.putString("client_name", clientName)
                bundle.putString("client_id", clientId)
                intent.putExtras(bundle)
                // Request code 100 is the one onActivityResult checks before refetching the
                // groupings.
                startActivityForResult(intent, 100)
            }

            btnSave.setOnClickListener {
                checkIfDataIsEntered()
            }

            // The first focus event only raises the counter, so the first time the field gains
            // focus no picker opens. Every event that does not open the picker, including focus
            // loss, also raises it. Example: gain (count 1), loss (count 2), gain opens the
            // picker.
            etDate.onFocusChangeListener = object : View.OnFocusChangeListener {
                var focusCount = 0

                override fun onFocusChange(v: View, hasFocus: Boolean) {
                    if (hasFocus && focusCount > 0 && !isDateShow) {
                        pickDate()
                    } else {
                        focusCount++
                    }
                }

            }

            etDate.setOnClickListener {
                pickDate()
            }

        }


    }

    /**
     * Shows the blank-input snackbar when no adapter exists yet or no entry has text; otherwise it
     * submits the key/text pairs from nonEmptyEntries.
     */
    private fun checkIfDataIsEntered() {
        var dataExists = false
        var inputData = arrayListOf<Pair<Int, String>>()
        if (adapter != null) {
            inputData = adapter!!.nonEmptyEntries
            if (inputData.size > 0)
                dataExists = true
        }

        if (!dataExists) {
            Utils.showSnackbar(context, resources.getString(R.string.blank))
        } else {
            parseAndSubmitData(inputData)
        }
    }

    /**
     * Only the first call creates the adapter and merges saved entries into it. The as? cast
     * yields null when there is no bundle or no "entries" key, and then nothing is restored.
     */
    private fun updateRecycler(listToShow: List<MetricGrouping>, metricUnits: MetricUnits) {
        if (adapter == null) {
            adapter = EnterProgressGroupingAdapter(listToShow, metricUnits, this)
            @Suppress("UNCHECKED_CAST")
            (bundle?.getSerializable("entries") as? HashMap<Int, String>)?.let { adapter!!.entries.putAll(it) }
            binding!!.apply {
                recycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                recycler.adapter = adapter
            }
        } else
            adapter!!.updateList(listToShow)
    }

    /**
     * Only metrics with an assessment_id open the editor. Metrics without a category are sent with
     * category 0.
     */
    override fun onMetricClicked(metric: Metric?) {
        if (metric?.assessment_id != null) {
            val assessmentItem = AssessmentView.AssessmentItem(metric.user_id_number, metric.assessment_id.toString(),
                metric.assessment_name, metric.description, null)
            val intent = Intent(this@EnterProgressActivity, AddEditAssessmentItemActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("user_detail", user)
            bundle.putParcelable("assessment_detail", assessmentItem)
            bundle.putString("action", "edit")
            bundle.putString("client_id", clientId )
            bundle.putString("client_name", clientName )
            if (metric.categorization != null && metric.categorization!!.category_id != null)
                bundle.putInt("metric_category", metric.categorization!!.category_id!!)
            else bundle.putInt("metric_category", 0)

            bundle.putString("metric_unit_id", metric.unit_id )

            intent.putExtras(bundle)

            startActivityForResult(intent, 100)
        }
    }

    /**
     * Required by MetricsGroupingAdapter.Listener; moving rows has no effect on this screen.
     */
    override fun onMetricMoved(metrics: List<Metric>) {
        //nothing
    }

    override fun onTimeMetricClicked(metric: Metric?) {
        // nothing
    }


    /**
     * OK asks the view model to delete the metric when it has an id. Cancel calls
     * notifyItemChanged on the swiped position so the adapter rebinds that row.
     */
    override fun onMetricSwiped(metric: Metric?, viewHolder: RecyclerView.ViewHolder, adapter: MetricsListAdapter) {
        val dialog = MaterialDialog(context)
        dialog.setTitle(getString(R.string.alert))
        dialog.setMessage(getString(R.string.are_you_sure_delete))
        dialog.setPositiveButton(getString(R.string.ok)) {
            if (metric?.metric_id != null)
                viewModel!!.deleteMetric(metric.metric_id!!)
            dialog.dismiss()
        }
        dialog.setNegativeButton(getString(R.string.cancel)) {
            adapter.notifyItemChanged(viewHolder.adapterPosition)
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Each pair's first value becomes the stat's id string and its text is parsed with
     * toFloatOrNull, which gives null for text that is not a plain number. Text that checkIfTime
     * accepts also gets "0" and the two parts from timeToSeparateValues as integer strings. Other
     * text gets three nulls. The list is wrapped by objectListToMap under the key "stats".
     */
    private fun parseAndSubmitData(insertedData: ArrayList<Pair<Int, String>>) {


        Log.d(TAG, "parseAndSubmitData: $insertedData")

        // The trim predicate drops leading and trailing characters up to and including space,
        // which covers control characters as well as blanks.
        progressNote = binding!!.etNote.text.toString().trim { it <= ' ' }
        // This local copy shadows the field, so the field keeps its slash form for saving state.
        val dateToSend = dateToSend!!.replace("/", "-")
        val dataToReturn: ArrayList<StatToSend> = ArrayList()
        insertedData.forEach { pair ->
            if (checkIfTime(pair.second.trim()))
                dataToReturn.add(StatToSend(pair.first.toString(), progressNote
                    ?: "", dateToSend, pair.second.toFloatOrNull(),
                    "0", timeToSeparateValues(pair.second).first.toInt().toString(), timeToSeparateValues(
                        pair.second
                    ).second.toInt()
                        .toString()))
            else dataToReturn.add(StatToSend(
                pair.first.toString(),
                progressNote ?: "",
                dateToSend,
                pair.second.toFloatOrNull(),
                null,
                null,
                null
            ))
        }
        viewModel?.logMetricsProgress(progressNote?: "", dateToSend, NetworkHelper.objectListToMap("stats", dataToReturn))
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1, and values below 10 get a leading zero. Example:
     * month index 2 and day 9 give "03" and "09", while day 15 stays "15".
     */
    private fun dateSetInField() {
        val c = Calendar.getInstance()
        val mYear = c[Calendar.YEAR]
        val mMonth = c[Calendar.MONTH] + 1
        val mDay = c[Calendar.DAY_OF_MONTH]
        val dayString = "" + mDay
        val monthString = "" + mMonth
        val yearString = "" + mYear
        var finalDay = dayString
        var finalMonth = monthString
        if (mMonth < 10) finalMonth = "0$mMonth"
        if (mDay < 10) finalDay = "0$mDay"
        dateToSend = "$yearString/$finalMonth/$finalDay"
        Log.d(Utils.TAG(context), "dateSetInField: $dateToSend")
        binding!!.etDate.setText(Utils.formatSlashSeparatedToLocaleDefault(dateToSend!!))
    }

    /**
     * Built once and not cancelable, so the user cannot dismiss it while a request is running.
     */
    private fun progressDialog() {
        pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE).apply {
            progressHelper.barColor = ContextCompat.getColor(this@EnterProgressActivity.context!!, R.color.app_base_color)
            setTitleText(getString(R.string.progress_dialog_title))
            setCancelable(false)
        }
    }

    /**
     * The result arrives asynchronously through the metricGroupings observer rather than as a
     * return value.
     */
    private fun getDataFromServer() {
        if (user == null)
            user = PrefManager.getInstance(this).user

        viewModel!!.queryMetricsByGroup(clientId, 0)
    }

    /**
     * Refetches only when the editor opened with code 100 returns RESULT_OK and its "action" extra
     * is "success".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            if (data!!.getStringExtra("action") == "success") {
                getDataFromServer()
            }
        }
    }

    /**
     * Hides the date input layout before showing the message; onError does the same.
     */
    override fun inValidData(message: String) {
        binding!!.apply {
            tilDate.visibility = View.GONE
        }
        Utils.showSnackbar(context, message)
    }

    override fun showProgress() {
        pDialog!!.show()
    }

    /**
     * Null-safe and checks isShowing, so it can run from onDestroy even if the dialog never
     * opened.
     */
    override fun hideProgress() {
        if (pDialog != null) {
            if (pDialog!!.isShowing) pDialog?.dismiss()
        }
    }

    /**
     * Dismisses the dialog before the activity's window goes away.
     */
    override fun onDestroy() {
        hideProgress()
        super.onDestroy()
    }

    override fun onError(error: String) {
        binding!!.apply {
            tilDate.visibility = View.GONE
        }
        Utils.showSnackbar(context, error)
    }

    override fun noInternetConnection(message: String) {
        Utils.showSnackbar(context, message)
    }

    override fun ValidDetails(assessmentView: AssessmentView) {

    }

    /**
     * Called by the presenter after a successful submission.
     */
    override fun ValidAssessment_submitt(assessmentView: EnterAssessment) {
        goToNextActivity(resources.getString(R.string.progress_update))
    }

    /**
     * When opened from "client", it starts the graph screen with CLEAR_TOP and passes the message
     * as the "snackbar" extra. If that screen is already in the task, this activity is cleared
     * along with everything above it. Otherwise this activity just finishes.
     */
    private fun goToNextActivity(message: String) {
        if (fromActivity == "client") {
            val intent = Intent(this@EnterProgressActivity, MetricProgressGraphActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            val bundle = Bundle()
            bundle.putParcelable("user_detail", user)
            bundle.putString("client_id", clientId)
            bundle.putString("client_name", clientName)
            bundle.putString("snackbar", message)
            intent.putExtras(bundle)
            startActivity(intent)
        } else {
            finish()
        }
    }

    /**
     * The picker always opens on today's date, not on the date currently held in dateToSend.
     */
    private fun pickDate() {
        val now = Calendar.getInstance()
        val datePickerDialog = DatePickerDialog.newInstance(
            this@EnterProgressActivity,
            now[Calendar.YEAR],  // Initial year selection
            now[Calendar.MONTH],  // Initial month selection
            now[Calendar.DAY_OF_MONTH] // Initial day selection
        )
        if (datePickerDialog != null) {
            datePickerDialog.show(supportFragmentManager, "Datepickerdialog")
        }
    }

    /**
     * The month arrives zero-based. Example: month 0 and day 5 give "01" and "05". dateToSend is
     * updated before formatting, and the field text changes only when the formatted result is
     * non-empty.
     */
    override fun onDateSet(datePickerDialog: DatePickerDialog, year: Int, month: Int, day: Int) {
        val dayString = "" + day
        val monthString = "" + (month + 1)
        val yearString = "" + year
        var finalDay = dayString
        var finalMonth = monthString

        if (month + 1 < 10) {
            finalMonth = "0" + (month + 1)
        }

        if (day < 10) {
            finalDay = "0$day"
        }

        dateToSend = "$yearString/$finalMonth/$finalDay"
        Log.d(Utils.TAG(context), "onDateSet: $dateToSend")
        dateToShow = Utils.formatSlashSeparatedToLocaleDefault(dateToSend!!)
        if (dateToShow != "")
            binding!!.etDate.setText(dateToShow)
    }

    companion object {
        private const val TAG = "EnterProgressActivity"
    }
}
