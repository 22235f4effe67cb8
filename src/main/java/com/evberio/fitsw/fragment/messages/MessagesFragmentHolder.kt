/*
 * Shows a user's messages as tabbed, swipeable pages, each a MessagesByTypeFragment for one chat
 * type. The same screen also works as a picker when opened in multi- or single-select mode.
 * onViewCreated reads the arguments, builds the page list in setUpViewPager, then attaches the
 * pager adapter and tab titles; titles are chosen by role and gym membership and must line up with
 * the page order the list builder produced. An activity-scoped MessagesViewModel carries Done,
 * Cancel and create-group signals between this holder, its pages and a second holder stacked on
 * top as a picker.
 */
package com.evberio.fitsw.fragment.messages

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayoutMediator
import com.evberio.fitsw.R
import com.evberio.fitsw.activity.base.BaseActivity
import com.evberio.fitsw.activity.base.HomeScreenActivity
import com.evberio.fitsw.adapter.TabsFragmentStateAdapter
import com.evberio.fitsw.databinding.FragmentNewMessagesListBinding
import com.evberio.fitsw.fragment.base.BaseFragment
import com.evberio.fitsw.model.User
import com.evberio.fitsw.utils.Utils
import com.evberio.fitsw.viewmodel.MessagesViewModel

class MessagesFragmentHolder : BaseFragment() {
    private lateinit var fragmentMessagesListBinding: FragmentNewMessagesListBinding

    private var tvGroupMessenger: TextView? = null
    private var user: User? = null
    lateinit var viewModel: MessagesViewModel
    private var isTrainer = false
    private var isGym = false
    private var isMultiSelect = false
    private var isSingleSelect = false
    private var isFromHomeScreen = false
    private var chatRoomId = ""
    /**
     * Set as a side effect of the tab title strategy, not from the arguments, so it is only
     * meaningful after the tabs are attached.
     */
    private var isClientWithGym = false
    private var rememberPosition = false

    /**
     * Page order here fixes the pager positions that the tab strategy and the setCurrentItem calls
     * refer to; rebuilt on each view creation.
     */
    private val fragments = ArrayList<Fragment>()

    private var homeScreenActivity: HomeScreenActivity? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Scoped to the activity, so this holder, its pages and any holder stacked over it share
        // the same LiveData flags.
        viewModel = ViewModelProvider(requireActivity()).get(MessagesViewModel::class.java)
        fragmentMessagesListBinding = FragmentNewMessagesListBinding.inflate(inflater, container, false)
        return fragmentMessagesListBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            user = it.getParcelable("user")
            isMultiSelect = it.getBoolean("is_multi_select")
            isSingleSelect = it.getBoolean("is_single_select")
            // Falls back to an empty room id when the key is absent.
            chatRoomId = it.getString("chat_room_id", "")
            isFromHomeScreen = it.getBoolean("is_from_home")
        }

        multiSelectControlVisibility(isMultiSelect)

        // Done and Cancel both close the picker through the activity's back handling before
        // raising their flag for whoever observes it.
        fragmentMessagesListBinding.btnDone.setOnClickListener {
            activity?.onBackPressed()
            viewModel.setListDoneClick(true)
        }
        fragmentMessagesListBinding.btnCancel.setOnClickListener {
            activity?.onBackPressed()
            viewModel.setListCancelClick(true)
        }

        // Role flags arrive as strings; only the exact value "1" counts as true.
        isTrainer = user?.dataNoArray?.trainer == "1"
        isGym = user?.dataNoArray?.gym == "1"

        setUpViewPager(user)
        // With the adapter already set, attach() fills the tabs at once and runs the strategy for
        // every page, so isClientWithGym is settled before the check below.
        attachTabLayoutMediator()

        // For a client with a gym the pages are type 0, type 1, groups; index 1 opens the trainers
        // page, without animation.
        if(isClientWithGym) {
            fragmentMessagesListBinding.tabsFragment.pager.setCurrentItem(1, false)
        }

        // Only non-client users arriving from the home screen get the host's top-right group
        // messenger action; otherwise homeScreenActivity stays null and onStart/onStop do nothing.
        if (isFromHomeScreen && user != null && user!!.dataNoArray != null && !(user!!.dataNoArray?.isUserAClient!!)) {
            homeScreenActivity = activity as HomeScreenActivity?
            if (homeScreenActivity != null) {
                tvGroupMessenger = homeScreenActivity?.getTvTopRightMessage()

                Utils.FONTS(context, tvGroupMessenger)
                tvGroupMessenger!!.text = resources.getString(R.string.group_messenger)
                tvGroupMessenger!!.setOnClickListener {
                    startActivity(Intent(activity, GroupMessengerActivity::class.java))
                }
            }
        }
        // The groups page's create button opens the multi-select list over this inbox.
        viewModel.createNewGroupClick.observe(viewLifecycleOwner) { click ->
            if (click && !isMultiSelect && !isSingleSelect) {
                // Cleared before navigating so the same true value is not acted on again; the
                // select-mode guard keeps a stacked picker from reacting to it.
                viewModel.setCreateNewGroupClick(false)
                // Adds the picker to the container holding this view, on top of the inbox, and
                // puts it on the back stack so back removes it.
                parentFragmentManager.beginTransaction().add((view.parent as View).id,
                    newInstance(user, true, false, "", false)).addToBackStack(null).commit()
            }
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onStart() {
        // Shows the host's top-right text only while this fragment is started; onStop hides it
        // again.
        homeScreenActivity?.setTopRight(BaseActivity.TopRightType.TEXT)
        super.onStart()
    }

    override fun onStop() {
        homeScreenActivity?.hideTopRight()
        super.onStop()
    }

    override fun onBackPressed(): Boolean {
        // The view model guard covers a back press arriving before onCreateView; in select mode,
        // back is reported as a cancel.
        if (this::viewModel.isInitialized && (isMultiSelect || isSingleSelect)) {
            viewModel.setListCancelClick(true)
        }
        return super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        if (this::viewModel.isInitialized) viewModel.listCancelClick.observe(this, { res: Boolean ->
            rememberPosition = res
        })
        // After a cancel, jumps to index 2 (the groups page when three pages exist), moves the tab
        // indicator to match, then resets the flag so later resumes do not jump again.
        if (rememberPosition) {
            fragmentMessagesListBinding.tabsFragment.pager.setCurrentItem(2, false)
            fragmentMessagesListBinding.tabsFragment.tabs.setScrollPosition(2, 0f, true)
            viewModel.setListCancelClick(false)
        }
    }

    private fun attachTabLayoutMediator() {
        fragmentMessagesListBinding.tabsFragment.pager.adapter = TabsFragmentStateAdapter(fragments, childFragmentManager, this.lifecycle)
        // Keeps the pager out of the view hierarchy's saved state, so after recreation it starts
        // on the rebuilt page list rather than a restored page.
        fragmentMessagesListBinding.tabsFragment.pager.isSaveFromParentEnabled = false
        TabLayoutMediator(fragmentMessagesListBinding.tabsFragment.tabs, fragmentMessagesListBinding.tabsFragment.pager,
                TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                    if (isGym) {
                        when (position) {
                            0 -> {
                                tab.text = getString(R.string.trainers)
                            }
                            1 -> {
                                tab.text = getString(R.string.clients)
                            }
                            2 -> {
                                tab.text = getString(R.string.groups)
                            }
                        }
                    } else if (isTrainer && user?.dataNoArray?.gymId != "0") {
                        when (position) {
                            0 -> {
                                tab.text = getString(R.string.gym)
                            }
                            1 -> {
                                tab.text = getString(R.string.clients)
                            }
                            2 -> {
                                tab.text = getString(R.string.groups)
                            }
                        }
                    } else if (isTrainer && user?.dataNoArray?.gymId == "0") {
                        when (position) {
                            0 -> {
                                tab.text = getString(R.string.clients)
                            }
                            1 -> {
                                tab.text = getString(R.string.groups)
                            }
                        }
                    } else {
                        // A null user or data also compares unequal to "0" and lands here,
                        // matching setUpViewPager, which adds type 0 in that case too.
                        if (user?.dataNoArray?.gymId != "0") {
                            isClientWithGym = true

                            when (position) {
                                0 -> {
                                    tab.text = getString(R.string.gym)
                                }
                                1 -> {
                                    tab.text = getString(R.string.trainers)
                                }
                                2 -> {
                                    tab.text = getString(R.string.groups)
                                }
                            }
                        } else {
                            when (position) {
                                0 -> {
                                    tab.text = getString(R.string.trainers)
                                }
                                1 -> {
                                    tab.text = getString(R.string.groups)
                                }
                            }
                        }
                    }
                }).attach()
    }

    private fun setUpViewPager(user: User?) {
        fragments.clear()
        // Type 0 is only shown to gyms and to users belonging to a gym; type 2 is hidden while selecting

        var fragmentClients: MessagesByTypeFragment
        var fragmentTrainers: MessagesByTypeFragment
        var fragmentGroups: MessagesByTypeFragment

        // All three pages are created with the same select flags and room id; only those added to
        // the list are shown.
        fragmentClients = MessagesByTypeFragment.newInstance(user, 0, isMultiSelect, isSingleSelect, chatRoomId)
        fragmentTrainers = MessagesByTypeFragment.newInstance(user, 1, isMultiSelect, isSingleSelect, chatRoomId)
        fragmentGroups = MessagesByTypeFragment.newInstance(user, 2, isMultiSelect, isSingleSelect, chatRoomId)

        // Gyms always get the type 0 page first.
        if (isGym) {
            fragments.add(fragmentClients)
        }
        if (!isGym) {
            if (user?.dataNoArray?.gymId != "0") {
                fragments.add(fragmentClients)
            }
        }
        fragments.add(fragmentTrainers)

        // In select mode the pager ends up with one or two pages, so index 2 does not exist.
        if (!isMultiSelect && !isSingleSelect) {
            fragments.add(fragmentGroups)
        }

    }

    /**
     * Only multi-select shows Done and Cancel; single-select and inbox mode hide both.
     */
    private fun multiSelectControlVisibility(isVisible: Boolean) {
        if (isVisible) {
            fragmentMessagesListBinding.btnDone.visibility = View.VISIBLE
            fragmentMessagesListBinding.btnCancel.visibility = View.VISIBLE
        } else {
            fragmentMessagesListBinding.btnDone.visibility = View.GONE
            fragmentMessagesListBinding.btnCancel.visibility = View.GONE
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(user: User?, isMultiSelect: Boolean, isSingleSelect: Boolean, chatRoomId: String, isFromHomeScreen: Boolean) = MessagesFragmentHolder().apply {
            arguments = Bundle().apply {
                putParcelable("user", user)
                putBoolean("is_multi_select", isMultiSelect)
                putBoolean("is_single_select", isSingleSelect)
                putString("chat_room_id", chatRoomId)
                putBoolean("is_from_home", isFromHomeScreen)
            }
        }
    }
}
