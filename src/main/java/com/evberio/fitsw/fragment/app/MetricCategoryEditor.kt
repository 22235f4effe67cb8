/*
 * A dialog for managing the stored user's metric categories: it lists them, adds one from a typed
 * name and deletes a tapped one after confirmation. Every server call goes through call, which
 * runs the request on an IO thread and passes the data to its callback on the main thread only
 * when the response succeeds. Create and delete both end by reloading the whole list. The user is
 * read from PrefManager at each action, and no action runs without one.
 */
package com.evberio.fitsw.fragment.app

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.evberio.fitsw.R
import com.evberio.fitsw.model.MetricCategory
import com.evberio.fitsw.model.revamped.ApiResponse
import com.evberio.fitsw.network.repository.MetricsRepository
import com.evberio.fitsw.utils.PrefManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Lists the user's metric categories; a name typed and added makes a new one, and a category tapped
 * is deleted after it is confirmed.
 */
class MetricCategoryEditor : DialogFragment() {

    private val disposable = CompositeDisposable()
    /**
     * The adapter is built on this same list, so loadCategories refills it in place and then
     * notifies the adapter.
     */
    private val categories = mutableListOf<MetricCategory>()
    private var listAdapter: ArrayAdapter<MetricCategory>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = requireActivity().layoutInflater.inflate(R.layout.dialog_metric_category_editor, null)
        val etName = view.findViewById<EditText>(R.id.etCategoryName)
        val list = view.findViewById<ListView>(R.id.lvCategories)
        listAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, categories)
        list.adapter = listAdapter

        view.findViewById<Button>(R.id.btnAddCategory).setOnClickListener {
            val name = etName.text.toString().trim()
            val user = PrefManager.getInstance(context).user
            // A blank or spaces-only name makes no request; on success the field is cleared and
            // the list is reloaded.
            if (name.isNotEmpty() && user != null) {
                call(MetricsRepository.createCategory(user, name)) {
                    etName.setText("")
                    loadCategories()
                }
            }
        }
        list.setOnItemClickListener { _, _, position, _ -> confirmDelete(categories[position]) }

        loadCategories()
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.category_editor)
            .setView(view)
            .setPositiveButton(R.string.ok, null)
            .create()
    }

    private fun confirmDelete(category: MetricCategory) {
        // A category with no id shows no confirmation and cannot be deleted.
        val id = category.id ?: return
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.alert)
            .setMessage(getString(R.string.are_you_sure_delete) + "\n" + category.name)
            .setPositiveButton(R.string.ok) { _, _ ->
                val user = PrefManager.getInstance(context).user ?: return@setPositiveButton
                call(MetricsRepository.deleteCategory(user, id)) { loadCategories() }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun loadCategories() {
        val user = PrefManager.getInstance(context).user ?: return
        call(MetricsRepository.getAllCategories(user)) {
            categories.clear()
            categories.addAll(it)
            listAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * A refusal (success other than "1", or null data) and a failure are both only logged, so
     * onData runs only with non-null data.
     */
    private fun <T> call(single: Single<ApiResponse<T>>, onData: (T) -> Unit) {
        disposable.add(single.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.success == "1" && response.data != null) onData(response.data)
                else Log.e(TAG, "refused: ${response.message}")
            }, { e -> Log.e(TAG, "onError: ", e) }))
    }

    override fun onDestroy() {
        // Requests are cancelled in onDestroy, not when the dialog is dismissed.
        disposable.clear()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "MetricCategoryEditor"
    }
}
