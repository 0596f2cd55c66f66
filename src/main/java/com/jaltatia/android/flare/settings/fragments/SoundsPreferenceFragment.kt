/*
 * Shows a settings screen of ringtone choices, one list per call type plus one for messages, and a
 * reset entry that restores them all to a default. onCreatePreferences binds each ListPreference
 * by key, onCreate wires the reset entry to a confirmation dialog, and confirming writes the
 * default both to the bound lists and to default SharedPreferences. updatePreference hides the
 * direct-agent and VDN entries unless prefs_agent_enabled is 1. The same key strings appear in
 * getPreferenceEntries, bindPreferences and the reset edit, so a renamed key must change in all
 * three.
 */
package com.jaltatia.android.flare.settings.fragments

import android.app.AlertDialog
import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.util.SetUtil

class SoundsPreferenceFragment : AbstractKotlinPreferenceFragment() {
    /**
     * Every ListPreference field is set only in bindPreferences; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var messageRingtonePref: ListPreference
    protected lateinit var internalExtensionCallRingtonePref: ListPreference
    protected lateinit var externalExtensionCallRingtonePref: ListPreference
    protected lateinit var internalVDNCallRingtonePref: ListPreference
    protected lateinit var externalVDNCallRingtonePref: ListPreference
    protected lateinit var internalDirectAgentCallRingtonePref: ListPreference
    protected lateinit var externalDirectAgentCallRingtonePref: ListPreference
    protected lateinit var priorityDirectAgentCallRingtonePref: ListPreference
    protected lateinit var blaCallRingtonePref: ListPreference
    protected lateinit var teamButtonCallRingtonePref: ListPreference
    protected lateinit var groupPickUpCallRingtonePref: ListPreference
    /**
     * A plain Preference used as a button; it stores no value and is left out of
     * getPreferenceEntries.
     */
    protected lateinit var resetAllRingtones: Preference

    override fun getPreferenceResId(): Int {
        return R.xml.sounds
    }

    override fun getPreferenceScreenKey(): String {
        return "prefs_user_group_sounds"
    }

    /**
     * Lists the eleven ringtone keys; pref_reset_all_ringtones is not among them.
     */
    override fun getPreferenceEntries(): Set<String> {
        return SetUtil.immutableSetOf(
                "pref_internal_extension_call_ringtone",
                "pref_external_number_call_ringtone",
                "pref_internal_vdn_call_ringtone",
                "pref_external_vdn_call_ringtone",
                "pref_internal_direct_agent_call_ringtone",
                "pref_external_direct_agent_call_ringtone",
                "pref_priority_direct_agent_call_ringtone",
                "pref_bla_call_ringtone",
                "pref_team_button_call_ringtone",
                "pref_group_pickup_call_ringtone",
                "pref_message_ringtone")
    }

    /**
     * Reading resetAllRingtones here relies on bindPreferences having already run during
     * super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clicking only opens the dialog; nothing is reset unless the positive button is pressed,
        // and cancel just dismisses.
        resetAllRingtones.setOnPreferenceClickListener {
            AlertDialog.Builder(context)
                    .setTitle(R.string.reset_all_sounds_to_default)
                    .setMessage(R.string.reset_all_sounds_to_default_question)
                    .setPositiveButton(R.string.ok) { _, _ -> resetAllRingtonePreferenceToDefault() }
                    .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                    .show()
            // Returning true reports the click as handled.
            true
        }
    }

    /**
     * Sets all eleven ringtone entries to the one default string taken from resources, first on
     * the screen's ListPreference objects and then directly in default SharedPreferences under the
     * same keys.
     */
    private fun resetAllRingtonePreferenceToDefault() {
        val context = requireContext()
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        val defaultRingtone = context.getString(R.string.pref_default_ringtone)

        // ListPreference.setValue also updates the list's shown state, so the screen reflects the
        // reset without being rebuilt.
        internalExtensionCallRingtonePref.value = defaultRingtone
        externalExtensionCallRingtonePref.value = defaultRingtone
        internalVDNCallRingtonePref.value = defaultRingtone
        externalVDNCallRingtonePref.value = defaultRingtone
        internalDirectAgentCallRingtonePref.value = defaultRingtone
        externalDirectAgentCallRingtonePref.value = defaultRingtone
        priorityDirectAgentCallRingtonePref.value = defaultRingtone
        blaCallRingtonePref.value = defaultRingtone
        teamButtonCallRingtonePref.value = defaultRingtone
        groupPickUpCallRingtonePref.value = defaultRingtone
        messageRingtonePref.value = defaultRingtone

        // apply() commits the edit asynchronously, so a read that races it may briefly see old
        // values.
        sharedPrefs.edit()
                .putString("pref_internal_extension_call_ringtone", defaultRingtone)
                .putString("pref_external_number_call_ringtone", defaultRingtone)
                .putString("pref_internal_vdn_call_ringtone", defaultRingtone)
                .putString("pref_external_vdn_call_ringtone", defaultRingtone)
                .putString("pref_internal_direct_agent_call_ringtone", defaultRingtone)
                .putString("pref_external_direct_agent_call_ringtone", defaultRingtone)
                .putString("pref_priority_direct_agent_call_ringtone", defaultRingtone)
                .putString("pref_bla_call_ringtone", defaultRingtone)
                .putString("pref_team_button_call_ringtone", defaultRingtone)
                .putString("pref_group_pickup_call_ringtone", defaultRingtone)
                .putString("pref_message_ringtone", defaultRingtone)
                .apply()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        bindPreferences()
    }

    /**
     * Each !! throws NullPointerException if the loaded XML lacks that key, so every key here must
     * exist in R.xml.sounds.
     */
    private fun bindPreferences() {
        internalExtensionCallRingtonePref = findPreference("pref_internal_extension_call_ringtone")!!

        // The key says external_number while the field says Extension; the key string is what must
        // match the XML and the other lists.
        externalExtensionCallRingtonePref = findPreference("pref_external_number_call_ringtone")!!

        internalVDNCallRingtonePref = findPreference("pref_internal_vdn_call_ringtone")!!

        externalVDNCallRingtonePref = findPreference("pref_external_vdn_call_ringtone")!!

        internalDirectAgentCallRingtonePref = findPreference("pref_internal_direct_agent_call_ringtone")!!

        externalDirectAgentCallRingtonePref = findPreference("pref_external_direct_agent_call_ringtone")!!

        priorityDirectAgentCallRingtonePref = findPreference("pref_priority_direct_agent_call_ringtone")!!

        blaCallRingtonePref = findPreference("pref_bla_call_ringtone")!!

        teamButtonCallRingtonePref = findPreference("pref_team_button_call_ringtone")!!

        groupPickUpCallRingtonePref = findPreference("pref_group_pickup_call_ringtone")!!

        messageRingtonePref = findPreference("pref_message_ringtone")!!

        resetAllRingtones = findPreference("pref_reset_all_ringtones")!!
    }

    /**
     * The pref argument is ignored; each call re-evaluates all five agent-related entries. For
     * example, prefs_agent_enabled 0 or absent gives isAgent false and isObscured true, while 1
     * gives isObscured false.
     */
    override fun updatePreference(pref: Preference) {
        val isAgent = sharedPreferences.getInt("prefs_agent_enabled", 0) == 1
        hideAgentRelatedPreferenceIfObscured(isAgent.not())
    }

    /**
     * Passes one flag for the three direct-agent and two VDN entries; the other six ringtone
     * entries and the reset entry are never passed here.
     */
    private fun hideAgentRelatedPreferenceIfObscured(isObscured: Boolean) {
        hidePreferenceIfObscured(internalDirectAgentCallRingtonePref, "pref_internal_direct_agent_call_ringtone", isObscured)
        hidePreferenceIfObscured(externalDirectAgentCallRingtonePref, "pref_external_direct_agent_call_ringtone", isObscured)
        hidePreferenceIfObscured(priorityDirectAgentCallRingtonePref, "pref_priority_direct_agent_call_ringtone", isObscured)
        hidePreferenceIfObscured(internalVDNCallRingtonePref, "pref_internal_vdn_call_ringtone", isObscured)
        hidePreferenceIfObscured(externalVDNCallRingtonePref, "pref_external_vdn_call_ringtone", isObscured)
    }

    companion object {
        /**
         * Takes no arguments, so the new fragment carries no argument Bundle.
         */
        fun newInstance(): SoundsPreferenceFragment {
            return SoundsPreferenceFragment()
        }
    }
}
