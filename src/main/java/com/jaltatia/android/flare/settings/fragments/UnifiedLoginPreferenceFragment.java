/*
 * Unified login preference screen that gives GenericPreferenceFragment its screen key, XML
 * resource and set of preference keys. It decides for each key whether the preference is hidden,
 * using PreferencesUtil checks against the shared preferences. When the enable toggle changes, the
 * base class first handles the change, then the screen asks it to refresh the hidden preferences.
 */
package com.jaltatia.android.flare.settings.fragments;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.XmlRes;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.settings.PreferenceKeys;
import com.jaltatia.android.flare.util.PreferencesUtil;

import java.util.Set;

public class UnifiedLoginPreferenceFragment extends GenericPreferenceFragment {

    @NonNull
    public static UnifiedLoginPreferenceFragment newInstance() {
        return new UnifiedLoginPreferenceFragment();
    }

    @Nullable
    @Override
    protected String getPreferenceScreenKey() {
        return "prefs_unified_login";
    }

    @XmlRes
    @Override
    protected int getPreferenceResId() {
        return R.xml.unified_login;
    }

    @NonNull
    @Override
    protected Set<String> getPreferenceEntries() {
        return PreferenceKeys.UNIFIED_LOGIN_SETTINGS;
    }

    /**
     * The enable switch and the category each have their own check. Every other key is treated as
     * a per-service entry and is hidden unless unified login should be shown for that service.
     */
    @Override
    protected boolean shouldHidePreference(@NonNull String preferenceKey) {
        switch (preferenceKey) {
            case "prefs_unified_login_enabled":
                return !PreferencesUtil.shouldShowUnifiedLoginScreen(sharedPreferences);
            case "prefs_unified_login_category":
                    return !PreferencesUtil.shouldShowUnifiedLoginForAnyService(sharedPreferences);
            default:
                return !PreferencesUtil.shouldShowUnifiedLoginForService(sharedPreferences, preferenceKey);
        }
    }

    @Override
    public void onSharedPreferenceChanged(@NonNull SharedPreferences sharedPreferences, @NonNull String key) {
        // The base handling runs first; only the enable key triggers a refresh of hidden entries,
        // because hiding other keys depends on it.
        super.onSharedPreferenceChanged(sharedPreferences, key);
        if ("prefs_unified_login_enabled".equals(key)) {
            updateObscuredPreferences();
        }
    }

}
