/*
 * Loads the given user's clients from UserRepository.getClientList on an IO thread, shows their
 * display names in a plain ListView and hands the tapped client to the listener set with
 * setListener. The user and a single-select flag come from the arguments written by newInstance.
 * onViewCreated does the load, and onDestroyView drops any request still pending. Subclasses such
 * as AssessmentClientListFragment register themselves as the listener.
 */
package com.evberio.fitsw.fragment.app

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import com.evberio.fitsw.R
import com.evberio.fitsw.fragment.base.BaseFragment
import com.evberio.fitsw.model.ListDashboard
import com.evberio.fitsw.model.User
import com.evberio.fitsw.network.repository.UserRepository
import com.evberio.fitsw.utils.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Lists the user's clients (UserRepository.getClientList) and reports the tapped one to the
 * listener.
 */
open class ChooseClientFragment : BaseFragment() {

    private var user: User? = null
    /**
     * Defaults to true when the argument is missing.
     */
    private var singleSelect = true
    private var listener: ChooseClientListener? = null
    private val disposable = CompositeDisposable()

    fun setListener(listener: ChooseClientListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            user = it.getParcelable("user")
            singleSelect = it.getBoolean("single_select", true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_choose_client, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listView = view.findViewById<ListView>(R.id.lvClients)
        // Without a user argument no request is made and the list stays empty.
        val user = user ?: return
        disposable.add(UserRepository.getInstance().getClientList(user)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val clients = response.data
                // On a refusal or a null data list, the server's message is shown, or a generic
                // one when there is none, and the list is left as it was.
                if (response.success != "1" || clients == null) {
                    Utils.showSnackbar(activity, response.message ?: getString(R.string.something_went_wrong))
                    return@subscribe
                }
                // The row texts and the objects handed to the listener come from this one list, so
                // position indexes both; a tap on the third row passes details[2].
                val details = clients.map { ListDashboard.ListDashboard_Detail(it.user_id_number, it.user_name) }
                listView.adapter = ArrayAdapter(view.context, android.R.layout.simple_list_item_1, details.map { it.clientDisplayName })
                listView.setOnItemClickListener { _, _, position, _ ->
                    listener?.onSingleClientChosen(details[position])
                }
            }, {
                Log.e(TAG, "getClientList", it)
                Utils.showSnackbar(activity, getString(R.string.something_went_wrong))
            }))
    }

    override fun onDestroyView() {
        // Clearing cancels a request still in flight so its callbacks cannot touch a destroyed
        // view, and the same CompositeDisposable can still take new requests when the view is
        // created again.
        disposable.clear()
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "ChooseClientFragment"

        interface ChooseClientListener {
            fun onSingleClientChosen(client: ListDashboard.ListDashboard_Detail?)
        }

        @JvmStatic
        fun newInstance(user: User?, singleSelect: Boolean) = ChooseClientFragment().apply {
            arguments = Bundle().apply {
                putParcelable("user", user)
                putBoolean("single_select", singleSelect)
            }
        }
    }
}
