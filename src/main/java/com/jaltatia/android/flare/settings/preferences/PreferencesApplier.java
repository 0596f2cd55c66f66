package com.jaltatia.android.flare.settings.preferences;

import android.content.SharedPreferences;

import androidx.fragment.app.FragmentManager;

import com.jaltatia.android.flare.settings.ApplySettingsCallback;

/**
 * PreferencesApplier is responsible for applying the saved changes.
 */

public interface PreferencesApplier {
    /**
     * Gives access to the fragment manager used for dialogs; onDetach clears it.
     */
    void onAttach(FragmentManager fm);

    void onDetach();

    /**
     * Triggers actions to apply settings (e.g. saving settings to UCCL, sign out + sign in when
     * changing user/server settings).
     *
     * @param callback Callback that returns result
     */
    void onApplyChanges(ApplySettingsCallback callback);

    /**
     * Returns the drafting preferences the settings screens should read and write.
     */
    SharedPreferences getCustomSharedPreferences();
}
