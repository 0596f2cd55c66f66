/*
 * Messaging settings screen that hands the base preference fragment three things: its XML
 * resource, its screen key and the set of keys it manages. It also adds one rule for hiding the
 * read-receipts toggle on top of the base rules.
 */
package com.jaltatia.android.flare.settings;

import androidx.annotation.NonNull;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.settings.fragments.GenericPreferenceFragment;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.SetUtil;

import java.util.Set;

/**
 * Settings screen of the user's messaging choices: sending read receipts and the emoji animation.
 * The read receipts choice is the administrator's when the administrator configured it.
 */
public class MessagingPreferenceFragment extends GenericPreferenceFragment {

    /**
     * The keys this screen manages, returned from getPreferenceEntries; the set is immutable, so
     * it is shared safely across instances.
     */
    private static final Set<String> MESSAGING_SETTINGS = SetUtil.immutableSetOf(
            "prefs_messaging_user_read_receipts_enabled",
            "prefs_enable_emoji_animation");

    public static MessagingPreferenceFragment newInstance() {
        return new MessagingPreferenceFragment();
    }

    @Override
    protected int getPreferenceResId() {
        return R.xml.messaging;
    }

    @Override
    protected String getPreferenceScreenKey() {
        return "prefs_user_group_messaging";
    }

    @Override
    protected Set<String> getPreferenceEntries() {
        return MESSAGING_SETTINGS;
    }

    @Override
    protected boolean shouldHidePreference(@NonNull String key) {
        // The read-receipts toggle is hidden when the base rules hide it or when the administrator
        // has configured read receipts. Every other key follows the base rules unchanged.
        if ("prefs_messaging_user_read_receipts_enabled".equals(key)) {
            return super.shouldHidePreference(key) || PreferencesUtil.isMessagingAdminReadReceiptsConfigured(sharedPreferences);
        }
        return super.shouldHidePreference(key);
    }
}
