/*
 * Shows one custom presence preference that lists followers in the ALLOW state, backed by the
 * presence followers view model. The preference is looked up in onCreatePreferences and set up in
 * onViewCreated, so this order matters. The non-null assertions in onViewCreated throw if binding
 * has not run first.
 */
package com.jaltatia.android.flare.settings.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.android.flare.settings.PresenceFollowersViewModel
import com.jaltatia.android.flare.settings.model.PresenceFollowersStatus
import com.jaltatia.android.flare.settings.preferences.CustomPresencePreference
import com.jaltatia.android.flare.util.SetUtil
import javax.inject.Inject

/**
 * Fragment which contains all the code leveraged to display and manage the presence preference which displays a list of all people following me.
 */
class PeopleFollowingMePreferenceFragment : AbstractKotlinPreferenceFragment() {

    private var peopleFollowingMeListPref: CustomPresencePreference? = null

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Created lazily on first access through the injected factory, so viewModelFactory must be set
     * before onViewCreated reads it.
     */
    private val viewModel: PresenceFollowersViewModel by viewModels { viewModelFactory }

    /**
     * Returns a one-element set holding the same key that bindPreferences looks up.
     */
    override fun getPreferenceEntries(): Set<String> = SetUtil.immutableSetOf("prefs_display_people_following_me")

    public override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        bindPreferences()

        if(peopleFollowingMeListPref != null){
            log.debug("in onCreatePreferences peopleFollowingMeListPref!=null")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //show users which are allowed to see presence
        peopleFollowingMeListPref!!.setPresenceFollowersStatus(PresenceFollowersStatus.ALLOW)
        // The status is set first, and then the preference gets the view model it reads its list
        // from.
        peopleFollowingMeListPref!!.setViewModel(viewModel)
        // Passes the fragment's own lifecycle, not viewLifecycleOwner, so the preference is tied
        // to the fragment instance rather than its current view.
        peopleFollowingMeListPref!!.registerLifecycleOwner(lifecycle)
    }


    private fun bindPreferences(){
        // The non-null assertion throws if no preference with this key is on the screen, so a key
        // mismatch fails here rather than later.
        peopleFollowingMeListPref = findPreference<CustomPresencePreference>("prefs_display_people_following_me")!!
    }

    override fun getPreferenceResId(): Int {
        return com.jaltatia.android.flare.R.xml.people_following_me_preference
    }


    companion object{
        fun newInstance(): PeopleFollowingMePreferenceFragment {

            return PeopleFollowingMePreferenceFragment()
        }
    }
}
