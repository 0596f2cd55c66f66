package com.jaltatia.android.flare.util;

/**
 * Told when the user changes how the system shows times (12 or 24 hour clock).
 */
public interface DateTimeSettingsChangeListener {

    void onSettingChanged();
}
