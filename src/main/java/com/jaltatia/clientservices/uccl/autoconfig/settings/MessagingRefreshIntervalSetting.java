package com.jaltatia.clientservices.uccl.autoconfig.settings;

import com.jaltatia.android.flare.multimediamessaging.model.PollMode;

/**
 * Setting for the messaging refresh interval, whose value must map to a {@link PollMode}.
 */
public class MessagingRefreshIntervalSetting extends IntegerSetting {

    public MessagingRefreshIntervalSetting(String settingsFileName, SettingsGroup settingsGroup, String preferencesKey, String fqn) {
        super(settingsFileName, settingsGroup, preferencesKey, fqn, PollMode.getDefaultValue());
    }

    /**
     * Valid Setting value is any of {@link PollMode}
     * @param value value to check
     * @return true if value is valid for this setting false otherwise
     */
    @Override
    protected boolean isValidInteger(int value) {
        // Validity depends entirely on PollMode.fromInt returning null for unknown ints.
        PollMode mode = PollMode.fromInt(value);
        return mode != null;
    }
}
