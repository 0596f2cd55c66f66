/*
 * Active-call event that also carries the call start time, the mute and end-call PendingIntents
 * and three state flags; getNotificationType derives the type from those flags instead of using
 * the one stored by the superclass.
 */
package com.jaltatia.android.flare.notifications;

import android.app.PendingIntent;
import android.content.Intent;

/**
 * Event with control over call.
 */
public class ActiveCallControlEvent extends ActiveCallEvent {

    private final long startTimeMillis;
    private final PendingIntent muteIntent;
    private final PendingIntent endCallIntent;
    private final boolean muted;
    private final boolean lectureMuted;
    private final boolean recording;

    public ActiveCallControlEvent(Intent pendingIntent, String notificationText, long startTimeMillis,
                                  PendingIntent muteIntent, PendingIntent endCallIntent, boolean muted, boolean lectureMuted,
                                  boolean recording, int notificationPriority) {
        // The three-argument ActiveCallEvent constructor stores NOTIFY_ACTIVE_VOIP_CALL; the flags
        // below change the reported type only through getNotificationType.
        super(pendingIntent, notificationText, notificationPriority);
        this.startTimeMillis = startTimeMillis;
        this.muteIntent = muteIntent;
        this.endCallIntent = endCallIntent;
        this.muted = muted;
        this.lectureMuted = lectureMuted;
        this.recording = recording;
    }

    public long getStartTimeMillis() {
        return startTimeMillis;
    }

    public PendingIntent getMuteIntent() {
        return muteIntent;
    }

    public PendingIntent getEndCallIntent() {
        return endCallIntent;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isLectureMuted() {
        return lectureMuted;
    }

    /**
     * Checks run in a fixed order, so muted outranks recording and recording outranks
     * lectureMuted. Example: muted false, recording true, lectureMuted true gives
     * NOTIFY_ACTIVE_VOIP_CALL_RECORDING; all three false gives NOTIFY_ACTIVE_VOIP_CALL.
     */
    @Override
    public NotificationType getNotificationType() {
        if (muted) {
            return NotificationType.NOTIFY_ACTIVE_VOIP_CALL_AUDIO_MUTED;
        } else if (recording) {
            return NotificationType.NOTIFY_ACTIVE_VOIP_CALL_RECORDING;
        } else {
            return lectureMuted ? NotificationType.NOTIFY_ACTIVE_VOIP_CALL_LECTURE_MUTED : NotificationType.NOTIFY_ACTIVE_VOIP_CALL;
        }
    }
}
