package com.jaltatia.android.flare.settings.fragments

import android.content.SharedPreferences
import androidx.preference.Preference

abstract class AbstractKotlinPreferenceFragment : GenericPreferenceFragment() {

    /**
     * Backed by the applier's custom preferences store rather than the default shared preferences.
     */
    protected val customSharedPreferences: SharedPreferences
        get() = preferencesApplier.customSharedPreferences

    /**
     * Hides the specified preference if obscure is set to true or shows it if obscure is set to false.
     * @param preference the preference that needs to be hidden or shown
     * @param key the key used to look up the preference in this fragment
     * @param obscure determines if the preference should be hidden or shown
     */
    protected fun hidePreferenceIfObscured(preference: Preference, key: String, obscure: Boolean) {
        if (obscure) {
            hidePreference(preference, key)
        } else {
            showPreference(preference, key)
        }
    }

    /**
     * Hides the specified preference if a preference with the given key exists in this fragment
     * @param preference the preference that should be hidden
     * @param key the key used to look up the preference in this fragment
     */
    protected fun hidePreference(preference: Preference, key: String) {
        // The key lookup only gates the change; the passed preference object is what gets hidden,
        // so a key absent from this fragment leaves it untouched.
        findPreference<Preference?>(key)?.let {
            preference.isVisible = false
        }
    }

    /**
     * Shows the specified preference if a preference with the given key exists in this fragment
     * @param preference the preference that should be shown
     * @param key the key used to look up the preference in this fragment
     */
    protected fun showPreference(preference: Preference, key: String) {
        // As with hiding, nothing changes unless the key resolves in this fragment.
        findPreference<Preference?>(key)?.let {
            preference.isVisible = true
        }
    }

    /**
     * @param prefKey the string representation of key of preference to check
     * @return true if the preference is hidden in the preference fragment, otherwise returns false
     */
    internal fun preferenceHidden(prefKey: String) : Boolean {
        // Throws if the key is not on the current screen, so callers must only ask about keys that
        // screen contains.
        return !(preferenceScreen.findPreference<Preference>(prefKey)!!).isVisible
    }
}
