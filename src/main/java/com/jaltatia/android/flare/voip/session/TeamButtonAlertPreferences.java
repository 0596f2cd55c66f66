package com.jaltatia.android.flare.voip.session;

/** Interface for storing and accessing team button alert settings. */
public interface TeamButtonAlertPreferences {

    /**
     * Store the audio alert setting for a user-account.
     * @param userAccount
     *         The user-account associated with this setting.
     * @param hasAudibleRingingEnabled
     *         {@code true} if audio alert is enabled.
     */
    void setAudibleRingStatus(String userAccount, boolean hasAudibleRingingEnabled);

    /**
     * Store the visual alert setting for a user-account.
     * @param userAccount
     *         The user-account associated with this setting.
     * @param hasVisualAlertEnabled
     *         {@code true} if visual alert is enabled.
     */
    void setVisualAlertNotificationStatus(String userAccount, boolean hasVisualAlertEnabled);

    /**
     * Check whether audio alert is enabled for a user-account
     * @param userAccount
     *         The user-account associated with this setting.
     * @return
     *         {@code true} if audio alert is enabled.
     */
    boolean getAudioRingingStatus(String userAccount);

    /**
     * Check whether visual alert is enabled for a user-account
     * @param userAccount
     *         The user-account associated with this setting.
     * @return
     *         {@code true} if visual alert is enabled.
     */
    boolean getVisualAlertStatus(String userAccount);
}
