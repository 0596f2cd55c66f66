/*
 * Stores two on/off alert settings for each user account in the default SharedPreferences. Each
 * key is built from the stored VoIP account username, a fixed marker and the account string, so
 * the same account keeps separate values under different usernames. Both readers return true when
 * nothing has been stored for a key.
 */
package com.jaltatia.android.flare.voip.session;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Implementation of {@link TeamButtonAlertPreferences} interface.
 */
@Singleton
public class TeamButtonAlertPreferencesImpl implements TeamButtonAlertPreferences{

    /**
     * Example: username u1 and account a7 give the key u1_AUDIBLE_RINGING_KEY_a7.
     */
    private static final String AUDIBLE_RINGING_KEY = "_AUDIBLE_RINGING_KEY_";
    private static final String VISUAL_ALERT_KEY    = "_VISUAL_ALERT_KEY_";

    private static final boolean DEFAULT_VISUAL_ALERT_STATUS    = true;
    private static final boolean DEFAULT_AUDIBLE_RINGING_STATUS = true;

    private final Logger log = LoggerFactory.getLogger(TeamButtonAlertPreferencesImpl.class);

    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences preferences;

    @Inject
    public TeamButtonAlertPreferencesImpl(){}

    @Override
    public void setAudibleRingStatus(String userAccount, boolean hasAudibleRingingEnabled) {
        log.debug("Setting audio alert to {}", hasAudibleRingingEnabled);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following read in this process already sees the new value.
        preferences.edit().putBoolean(getAudibleRingingKey(userAccount), hasAudibleRingingEnabled).apply();
    }

    @Override
    public void setVisualAlertNotificationStatus(String userAccount, boolean hasVisualAlertEnabled) {
        log.debug("Setting visual alert to {}", hasVisualAlertEnabled);
        preferences.edit().putBoolean(getVisualAlertKey(userAccount), hasVisualAlertEnabled).apply();
    }

    @Override
    public boolean getAudioRingingStatus(String userAccount) {
        // Returns true until a value has been stored for this username and account pair.
        return preferences.getBoolean(getAudibleRingingKey(userAccount), DEFAULT_AUDIBLE_RINGING_STATUS);
    }

    @Override
    public boolean getVisualAlertStatus(String userAccount) {
        return preferences.getBoolean(getVisualAlertKey(userAccount), DEFAULT_VISUAL_ALERT_STATUS);
    }

    private String getAudibleRingingKey(String userAccount) {
        return sipUserPrefix() + AUDIBLE_RINGING_KEY + userAccount;
    }

    private String getVisualAlertKey(String userAccount) {
        return sipUserPrefix() + VISUAL_ALERT_KEY + userAccount;
    }

    private String sipUserPrefix() {
        // Read each time a key is built, so after the stored username changes, earlier settings
        // are no longer reached and both readers fall back to true.
        return preferences.getString("prefs_voip_account_username", "");
    }
}
