/*
 * Limits a comma-separated list setting so that each entry checked through isValidStringEntry must
 * be one of three phone number kinds.
 */
package com.jaltatia.clientservices.uccl.autoconfig.settings;

import com.jaltatia.android.flare.util.SetUtil;

import java.util.Set;

class PhoneNumberPrioritySetting extends CommaSeparatedListSetting {

    private static final Set<String> SUPPORTED_PHONE_NUMBER_PRIORITIES = SetUtil.setOf(
            "work",
            "mobile",
            "home");

    PhoneNumberPrioritySetting(String settingsFileName, SettingsGroup settingsGroup, String preferencesKey, String fqn) {
        super(settingsFileName, settingsGroup, preferencesKey, fqn);
    }

    @Override
    protected boolean isValidStringEntry(String entry) {
        // Linear scan with equalsIgnoreCase, so "Mobile" or "HOME" pass although the set holds
        // lowercase text, and a null entry returns false.
        for (String priority : SUPPORTED_PHONE_NUMBER_PRIORITIES) {
            if (priority.equalsIgnoreCase(entry)) {
                return true;
            }
        }
        return false;
    }
}
