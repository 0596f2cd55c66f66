/*
 * Both delegate fields are filled after the no-argument constructor runs, so every method here
 * depends on injection having finished. The update and the cancel-all paths each call the
 * missed-call manager before the voicemail manager.
 */
package com.jaltatia.android.flare.recents.mgr;

import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This class implements {@link RecentsNotificationManager} to show notification
 * for items present in Call History.
 * <p>
 * This class only delegates between missed call notifications, handled by
 * {@link AbstractCallHistoryNotificationManager.MissedCallNotificationManager}, and voicemail notifications,
 * handled by {@link AbstractCallHistoryNotificationManager.VoicemailNotificationManager}.
 */
@Singleton
public class RecentsNotificationManagerImpl implements RecentsNotificationManager {

    /**
     * Stays null until injected; calling any public method before that throws
     * NullPointerException.
     */
    @Inject protected AbstractCallHistoryNotificationManager.MissedCallNotificationManager missedCallNotificationManager;
    @Inject protected AbstractCallHistoryNotificationManager.VoicemailNotificationManager voicemailNotificationManager;

    final private Logger log = LoggerFactory.getLogger(RecentsNotificationManagerImpl.class);

    /**
     * A no-argument constructor that DI can call; the delegates arrive later through field
     * injection.
     */
    @Inject
    @SuppressWarnings("unused")
    public RecentsNotificationManagerImpl() {
    }

    @Override
    public void updateNotifications(List<RecentsItem> missedCallItems, List<RecentsItem> voicemailItems) {
        // Missed calls are handled first. If that call throws, the voicemail notifications are not
        // updated.
        missedCallNotificationManager.updateNotifications(missedCallItems);
        voicemailNotificationManager.updateNotifications(voicemailItems);
    }

    @Override
    public void cancelNotification(RecentsItem item) {

        // A null item, or a null call log type, throws NullPointerException at this switch before
        // either manager is reached.
        switch (item.getCallLogType()) {
            case MISSED:
                missedCallNotificationManager.cancelNotification(item);
                break;
            case VOICEMAIL:
                voicemailNotificationManager.cancelNotification(item);
                break;
            // Any other type is logged and then raises AssertionError. Because that is an Error,
            // handlers that catch Exception will not stop it.
            default:
                String text = "Unexpected notification cancel for type " + item.getCallLogType();
                log.error(text);
                throw  new AssertionError(text);
        }

    }

    @Override
    public void cancelNotifications() {
        // Same order as updateNotifications: a throw from the missed-call manager skips the
        // voicemail cancel.
        missedCallNotificationManager.cancelNotifications();
        voicemailNotificationManager.cancelNotifications();
    }
}
