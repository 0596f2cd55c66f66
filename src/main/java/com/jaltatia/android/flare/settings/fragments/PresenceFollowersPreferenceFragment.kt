/*
 * Shows pending follow requests as a custom presence preference in CONFIRM mode, next to two plain
 * preferences for people following me and blocked followers. All three are bound in
 * onCreatePreferences. onViewCreated then wires the custom preference to the shared view model and
 * observes the allowed and blocked counts. Each count update rewrites the matching preference's
 * summary through getCountValue and enables it unless the count is exactly zero. Binding must run
 * before onViewCreated, whose non-null and lateinit accesses throw otherwise.
 */
package com.jaltatia.android.flare.settings.fragments

import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import com.jaltatia.android.flare.settings.PresenceFollowersViewModel
import com.jaltatia.android.flare.settings.model.PresenceFollowersStatus
import com.jaltatia.android.flare.settings.preferences.CustomPresencePreference
import com.jaltatia.android.flare.util.SetUtil
import javax.inject.Inject

/**
 * Fragment which contains all the code leveraged to display and manage the presence preference which holds the pending request list and the people following me and blocked followers preferences.
 */
class PresenceFollowersPreferenceFragment : AbstractKotlinPreferenceFragment() {

    private lateinit var blockedFollowersPref: Preference
    private var pendingRequestListPref: CustomPresencePreference? = null
    @VisibleForTesting
    internal lateinit var peopleFollowingMePref: Preference

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Created lazily on first access in onViewCreated through the injected factory, which must be
     * set by then.
     */
    private val viewModel: PresenceFollowersViewModel by viewModels { viewModelFactory }

    override fun getPreferenceEntries(): Set<String> = SetUtil.immutableSetOf("prefs_display_pending_requests_list")

    public override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        bindPreferences()

        if(pendingRequestListPref != null){
            log.debug("in onCreatePreferences pendingRequestListPref!=null")
        }
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pendingRequestListPref!!.setPresenceFollowersStatus(PresenceFollowersStatus.CONFIRM)
        pendingRequestListPref!!.setViewModel(viewModel)
        pendingRequestListPref!!.registerLifecycleOwner(lifecycle)
        // Observers use viewLifecycleOwner, so they stop when the view is destroyed and are added
        // again on the next onViewCreated without piling up duplicates.
        viewModel.allowedCount.observe(viewLifecycleOwner){
            it ->
            peopleFollowingMePref.summary = viewModel.getCountValue(it)
            // Enabled for null or any nonzero count, and only 0 disables it: a count of 0 gives
            // false, while 3 or null gives true.
            updatePeopleFollowingView(it == null || it != 0 )
        }
        viewModel.blockedCount.observe(viewLifecycleOwner) {
            it ->
            blockedFollowersPref.summary = viewModel.getCountValue(it)
            // Follows the same rule as the allowed count, so the blocked followers preference is
            // disabled only when the count is 0.
            updateBlockedFollowersView(it == null || it != 0)
        }
    }


    private fun updatePeopleFollowingView(state:Boolean) {
        peopleFollowingMePref.isEnabled = state
    }
    private fun updateBlockedFollowersView(state:Boolean) {
        blockedFollowersPref.isEnabled = state
    }
    private fun bindPreferences(){
        // Each assertion throws if its key is missing from the screen, and the lateinit fields
        // stay unset until this runs.
        pendingRequestListPref = findPreference<CustomPresencePreference>("prefs_display_pending_requests_list")!!
        peopleFollowingMePref = findPreference<Preference>("prefs_display_people_following_me")!!
        blockedFollowersPref = findPreference<Preference>("prefs_display_blocked_followers")!!
    }

    override fun getPreferenceResId(): Int {
        return com.jaltatia.android.flare.R.xml.presence_followers_preference
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Logs the back stack entry count after the superclass has handled the back press.
        log.debug("in onBackPressed backstack:{}", parentFragmentManager.backStackEntryCount)
    }


    companion object{
        fun newInstance(): PresenceFollowersPreferenceFragment {

            return PresenceFollowersPreferenceFragment()
        }
    }
}
