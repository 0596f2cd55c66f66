package com.jaltatia.android.flare.recents.mgr;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Helper class to handle task of raising voicemail notifications that appear in status bar.
 *
 */
@Singleton
public class VoicemailNotificationRaiser extends RecentsItemNotificationRaiser {

    /**
     * Only the channel differs from the base raiser; every other dependency arrives by field
     * injection afterwards.
     */
    @Inject
    public VoicemailNotificationRaiser() {
        super(CallHistoryNotificationChannel.VOICEMAIL_CHANNEL);
    }
}
