/*
 * Shows a preference screen of blocked followers that is driven by a followers view model.
 * onCreatePreferences stores the preference found by its key. onViewCreated then gives that
 * preference the BLOCK status, the view model and the fragment lifecycle, so the lookup must run
 * first.
 */
package com.jaltatia.android.flare.settings.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.settings.PresenceFollowersViewModel
import com.jaltatia.android.flare.settings.model.PresenceFollowersStatus
import com.jaltatia.android.flare.settings.preferences.CustomPresencePreference
import com.jaltatia.android.flare.util.SetUtil
import javax.inject.Inject

class BlockedFollowersPreferenceFragment : AbstractKotlinPreferenceFragment() {

    private var blockedFollowersPref: CustomPresencePreference? = null

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Created lazily on first access in onViewCreated, so viewModelFactory must be injected before
     * then or reading the lateinit throws.
     */
    private val viewModel: PresenceFollowersViewModel by viewModels { viewModelFactory }

    override fun getPreferenceEntries(): Set<String> {
        return SetUtil.immutableSetOf("prefs_display_blocked_followers")
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        bindPreferences()
        if (blockedFollowersPref != null) log.debug("in onCreatePreferences blockedFollowersPref!=null")

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
            // The !! relies on bindPreferences having filled the field and throws if it has not.
            blockedFollowersPref!!.apply {
                setPresenceFollowersStatus(PresenceFollowersStatus.BLOCK)
                setViewModel(viewModel)
                registerLifecycleOwner(lifecycle)
            }
    }

    private fun bindPreferences() {

        // Throws at once if the inflated XML lacks this key, which is the same key that
        // getPreferenceEntries returns.
        blockedFollowersPref = findPreference("prefs_display_blocked_followers")!!
    }

    override fun getPreferenceResId(): Int {

        return R.xml.blocked_followers_preference
    }

    companion object {
        fun newInstance(): BlockedFollowersPreferenceFragment {
            return BlockedFollowersPreferenceFragment()
        }
    }
}
