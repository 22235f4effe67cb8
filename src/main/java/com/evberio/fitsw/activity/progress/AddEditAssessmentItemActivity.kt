/*
 * Lets a user add a new metric (assessment item) for a client or edit an existing one, then
 * returns to the caller. init reads the launching intent's extras, fills the category and unit
 * spinners and wires the tick button to MetricsListViewModel.createMetric or updateMetric. The
 * category list arrives through the view model's categories LiveData, which is refreshed by
 * queryMetricCategories in onStart, so init must already have created the view model. A successful
 * save finishes with RESULT_OK and an "action" extra of "success"; the back button also finishes
 * with RESULT_OK, but with "btn".
 */
package com.evberio.fitsw.activity.progress

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.evberio.fitsw.R
import com.evberio.fitsw.activity.base.BaseActivity
import com.evberio.fitsw.databinding.ActivityAddEditAssessmentBinding
import com.evberio.fitsw.model.AssessmentView
import com.evberio.fitsw.model.EnterAssessment
import com.evberio.fitsw.model.Metric
import com.evberio.fitsw.model.MetricCategory
import com.evberio.fitsw.model.MetricUnits
import com.evberio.fitsw.model.OnResultListener
import com.evberio.fitsw.model.User
import com.evberio.fitsw.utils.PrefManager
import com.evberio.fitsw.utils.Utils
import com.evberio.fitsw.view.IAssessmentView
import com.evberio.fitsw.viewmodel.metrics.MetricsListViewModel
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog

class AddEditAssessmentItemActivity : BaseActivity(), IAssessmentView {

    /**
     * Only the exact value "edit" selects edit mode; any other value, including null, is treated
     * as add.
     */
    var action: String? = null
    var clientName: String? = null
    var clientId: String? = null
    var user: User? = null
    var selectedCategory: Int = 0
    var selectedUnitId: Int? = null
    /**
     * Holds the unit extra as text; selectedUnitId is its integer parse, so a missing or
     * non-numeric extra leaves selectedUnitId null.
     */
    var metricUnitId: String = "0"
    private lateinit var metricUnits: MetricUnits
    var assessmentView: AssessmentView.AssessmentItem? = null
    private var context: Context? = null
    private var pDialog: SweetAlertDialog? = null
    private lateinit var binding: ActivityAddEditAssessmentBinding
    /**
     * Set when the tick is pressed; ValidDetails finishes the screen only once this is true.
     */
    private var isSubmitted: Boolean = false
    var assessmentName: String? = null
    var assessmentDes: String? = null
    var viewModel: MetricsListViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddEditAssessmentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        context = this
        Utils.CHANGE_COLOR_OF_ANDROID_STATUS_BAR(context)
        progressDialog()
        init()
        setCustomFonts()
    }

    private fun init() {
        intent.apply {
            // Qualified because inside intent.apply a bare action would resolve to the Intent's
            // own action property, not this activity's field.
            this@AddEditAssessmentItemActivity.action = getStringExtra("action")
            clientName = getStringExtra("client_name")
            clientId = getStringExtra("client_id")
            user = getParcelableExtra("user_detail")
            selectedCategory = getIntExtra("metric_category", 0)
            metricUnitId = getStringExtra("metric_unit_id") ?: ""
            selectedUnitId = metricUnitId.toIntOrNull()
        }
        metricUnits = PrefManager.getInstance(this).metricUnits

        if (action == "edit") {
            Log.d(TAG, "init: edit")
            // Edit mode depends on the assessment_detail extra, because the next lines dereference
            // it with !!.
            assessmentView = intent.getParcelableExtra("assessment_detail")
            initToolbar(resources.getString(R.string.edit_metric), null)
            setDataInField(assessmentView!!)
            binding.assessmentTick.text = resources.getString(R.string.update)
        } else {
            Log.d(TAG, "init: add")
            initToolbar(resources.getString(R.string.add_metric), null)
        }
        initBackButton()

        binding.nameClientAssessment.text = clientName

        // Created here because onStart calls queryMetricCategories through viewModel!!, and
        // onCreate runs before onStart.
        viewModel = ViewModelProvider(this)[MetricsListViewModel::class.java]
        viewModel!!.categories.observe(this, object : Observer<MutableList<MetricCategory>> {
            override fun onChanged(metricCategories: MutableList<MetricCategory>) {
                Log.d(TAG, "init: metricCategories retrieved")
                // Prepends a General entry with id 0, which matches the default selectedCategory
                // of 0.
                metricCategories.add(0, MetricCategory(0, getString(R.string.general)))

                val categoryAdapter = ArrayAdapter(
                    this@AddEditAssessmentItemActivity,
                    android.R.layout.simple_spinner_dropdown_item,
                    metricCategories
                )
                // The listener is detached while the adapter and initial selection are set, then
                // reattached, so those setup steps do not run the handler below.
                binding.spinnerCategory.onItemSelectedListener = null
                binding.spinnerCategory.adapter = categoryAdapter

                // Keeps the last index whose id equals selectedCategory, or 0 (General) when
                // nothing matches; for example, selectedCategory 5 with ids [0, 3, 5] selects
                // index 2.
                var initiallySelected = 0
                for (i in metricCategories.indices) {
                    if (metricCategories[i].id == selectedCategory) {
                        initiallySelected = i
                    }
                }
                binding.spinnerCategory.setSelection(initiallySelected, false)
                binding.spinnerCategory.onItemSelectedListener = object :
                    AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        Log.d(TAG, "onItemSelected: metric category selected")
                        if (position < metricCategories.size) {
                            val categoryId = metricCategories[position].id
                            // A category with a null id leaves selectedCategory unchanged.
                            categoryId?.let { selectedCategory = it }
                            try {
                                // In edit mode a category change is saved right away through
                                // categorizeMetric, separately from the tick button; a non-numeric
                                // assessmentID is ignored through the NumberFormatException catch.
                                if (assessmentView != null && assessmentView!!.assessmentID != null) {
                                    viewModel!!.categorizeMetric(
                                        assessmentView!!.assessmentID!!.toInt(),
                                        categoryId
                                    )
                                }
                            } catch (ignored: NullPointerException) {
                            } catch (ignored: NumberFormatException) {
                            }
                        }
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }
                }
            }
        })

        val unitAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            metricUnits.units
        )
        binding.spinnerUnits.onItemSelectedListener = null
        binding.spinnerUnits.adapter = unitAdapter

        // Starts at -1 and stops at the first unit whose id string equals metricUnitId; if none
        // matches, -1 is passed to setSelection.
        var initiallySelected = -1
        for (i in metricUnits.units.indices) {
            if (metricUnits.units[i].id == metricUnitId) {
                initiallySelected = i
                break
            }
        }
        Log.i("unit_index_is: ", initiallySelected.toString())
        binding.spinnerUnits.setSelection(initiallySelected, false)
        binding.spinnerUnits.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Unit ids are strings; a non-numeric id makes selectedUnitId null.
                selectedUnitId = metricUnits.units[position].id.toIntOrNull()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // Trims every character at or below a space, so a name made only of spaces or control
        // characters becomes empty. Only the name is validated; the description may be empty.
        binding.assessmentTick.setOnClickListener {
            isSubmitted = true
            assessmentName = binding.etAssessmentName.text.toString().trim { it <= ' ' }
            assessmentDes = binding.etAssessmentDetail.text.toString().trim { it <= ' ' }

            if (isNameAndDescription(assessmentName!!)) {
                if (action == "edit") {
                    // Uses the same assessmentID as categorizeMetric, parsed to Int, together with
                    // the current category and unit selections.
                    viewModel?.updateMetric(
                        assessmentView!!.assessmentID!!.toInt(),
                        selectedCategory,
                        assessmentName,
                        assessmentDes,
                        null,
                        selectedUnitId,
                        null,
                        object : OnResultListener<Metric> {
                            override fun onSuccess(result: Metric) {
                                callDialogOfSuccessfully()
                            }

                            // On failure nothing happens and the screen stays open, so the user
                            // can press the tick again.
                            override fun onFailure() {}
                        })
                } else {
                    viewModel?.createMetric(
                        clientId,
                        assessmentName!!,
                        assessmentDes,
                        selectedCategory,
                        selectedUnitId,
                        object : OnResultListener<Metric> {
                            override fun onSuccess(result: Metric) {
                                callDialogOfSuccessfully()
                            }

                            override fun onFailure() {}
                        })
                }
            }
        }
    }

    //check name and description
    internal fun isNameAndDescription(assessment_name: String): Boolean {
        // Runs after trimming, so a whitespace-only name is rejected and a snackbar explains why.
        val isValid = !TextUtils.isEmpty(assessment_name)
        if (!isValid) {
            Utils.showSnackbar(this, "" + resources.getString(R.string.invalid_name_assessment))
        }
        return isValid
    }

    private fun setDataInField(assessmentView: AssessmentView.AssessmentItem) {
        Log.d(
            TAG,
            "set_data_in_field: " + assessmentView.assessmentName + assessmentView.assessmentDesc
        )
        binding.etAssessmentName.setText(assessmentView.assessmentName)
        binding.etAssessmentDetail.setText(assessmentView.assessmentDesc)
    }

    private fun setCustomFonts() {
        Utils.FONTS(context, binding.nameClientAssessment)
        Utils.FONTS(context, binding.etAssessmentName)
        Utils.FONTS(context, binding.etAssessmentDetail)
    }

    private fun progressDialog() {
        pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
        pDialog!!.progressHelper.barColor = ContextCompat.getColor(context!!, R.color.app_base_color)
        pDialog!!.titleText = getString(R.string.progress_dialog_title)
        pDialog!!.setCancelable(false)
    }

    /**
     * Both branches finish the same way; without a prior tick press, a call here does nothing.
     */
    override fun ValidDetails(assessmentView: AssessmentView) {
        if (isSubmitted) {
            if (action == "edit") {
                callDialogOfSuccessfully()
            } else {
                callDialogOfSuccessfully()
            }
        }
    }

    private fun callDialogOfSuccessfully() {
        backPress("success")
    }

    /**
     * The result code is always RESULT_OK; the caller tells a save from a plain exit only by the
     * "action" extra, "success" or "btn".
     */
    private fun backPress(action: String) {
        val data = Intent()
        data.putExtra("action", action)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onBackPressed() {
        backPress("btn")
    }

    override fun inValidData(message: String) {
        Utils.showSnackbar(context, "" + message)
    }

    /**
     * Relies on pDialog having been built by progressDialog in onCreate.
     */
    override fun showProgress() {
        pDialog!!.show()
    }

    /**
     * Safe to call at any time: it dismisses the dialog only if it exists and is currently
     * showing. onDestroy calls it to close the dialog before the activity goes away.
     */
    override fun hideProgress() {
        if (pDialog != null) {
            if (pDialog!!.isShowing) {
                pDialog!!.dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so the spinner is rebuilt through the categories observer each
        // time the screen becomes visible again.
        viewModel!!.queryMetricCategories()
    }

    override fun onDestroy() {
        hideProgress()
        super.onDestroy()
    }

    override fun onError(error: String) {
        Utils.showSnackbar(context, "" + error)
    }

    override fun noInternetConnection(message: String) {
        Utils.showSnackbar(context, "" + message)
    }

    companion object {
        private const val TAG = "AddEditAssessmentItemAc"
    }

    /**
     * Intentionally empty; this screen takes no action on this callback.
     */
    override fun ValidAssessment_submitt(assessmentView: EnterAssessment) {
    }
}
