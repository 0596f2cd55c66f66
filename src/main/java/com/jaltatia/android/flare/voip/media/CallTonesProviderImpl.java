/*
 * Loads every call progress tone once at construction and hands out the same Ringtone objects
 * afterwards. The constructor builds one Ringtone per URI from the application context and gives
 * each one voice call audio attributes through RingtoneUtil. getRingToneForCallProgress then maps
 * each CallProgressTones value to one of these fields. Because the objects are shared, a caller
 * that plays or stops a tone acts on the single instance that every other caller also receives for
 * that value.
 */
package com.jaltatia.android.flare.voip.media;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.util.RingtoneUtil;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Provider for call progress tones like ring burst, dialed, inter-cept, reorder,
 * busy, confirmation, ring back etc.
 *
 */

@Singleton
public class CallTonesProviderImpl implements CallTonesProvider {

    /**
     * Each of the ten tone URIs below appends a fixed numeric suffix to this path, so changing the
     * package part here changes where all of them are looked up.
     */
    private static final String RESOURCE_PATH = "android.resource://com.jaltatia.android.flare/";
    private static final Uri RING_BACK_TONE_URI = Uri.parse(RESOURCE_PATH + "2131755049");
    private static final Uri BUSY_TONE_URI = Uri.parse(RESOURCE_PATH + "2131755009");
    private static final Uri REORDER_TONE_URI = Uri.parse(RESOURCE_PATH + "2131755048");
    private static final Uri INTERCEPT_TONE_URI = Uri.parse(RESOURCE_PATH + "2131755043");
    private static final Uri CALL_FAILED_TONE_URI = Uri.parse(RESOURCE_PATH + "2131755010");
    private static final Uri CALL_WAITING_TONE_URI = Uri.parse(RESOURCE_PATH + "2131755011");
    private static final Uri AUTO_ANSWER_TONE_URI = Uri.parse(RESOURCE_PATH + "2131755008");
    private static final Uri DIAL_TONE_URI = Uri.parse(RESOURCE_PATH + "2131755037");
    private static final Uri DISCONNECT_TONE_URI = Uri.parse(RESOURCE_PATH + "2131755030");
    private static final Uri AUDIBLE_MICMUTE_NOTIFICATION_URI = Uri.parse(RESOURCE_PATH + "2131755044");

    private final Ringtone dialTone;
    private final Ringtone ringbackTone;
    private final Ringtone busyTone;
    private final Ringtone interceptTone;
    private final Ringtone callFailedTone;
    private final Ringtone callWaitingTone;
    private final Ringtone autoAnswerTone;
    private final Ringtone reorderTone;
    private final Ringtone disconnectTone;
    private final Ringtone audibleMicMuteNotificationTone;

    /**
     * Tones are set up in pairs: each getRingtone result goes straight to
     * setVoiceCallAudioAttributes. A new tone needs a URI constant, a field, both lines here and a
     * case in the switch below.
     */
    @Inject
    public CallTonesProviderImpl(@ApplicationContext Context context) {
        dialTone = RingtoneManager.getRingtone(context, DIAL_TONE_URI);
        RingtoneUtil.setVoiceCallAudioAttributes(dialTone);
        ringbackTone = RingtoneManager.getRingtone(context, RING_BACK_TONE_URI);
        RingtoneUtil.setVoiceCallAudioAttributes(ringbackTone);
        busyTone = RingtoneManager.getRingtone(context, BUSY_TONE_URI);
        RingtoneUtil.setVoiceCallAudioAttributes(busyTone);
        interceptTone = RingtoneManager.getRingtone(context, INTERCEPT_TONE_URI);
        RingtoneUtil.setVoiceCallAudioAttributes(interceptTone);
        callFailedTone = RingtoneManager.getRingtone(context, CALL_FAILED_TONE_URI);
        RingtoneUtil.setVoiceCallAudioAttributes(callFailedTone);
        callWaitingTone = RingtoneManager.getRingtone(context, CALL_WAITING_TONE_URI);
        RingtoneUtil.setVoiceCallAudioAttributes(callWaitingTone);
        autoAnswerTone = RingtoneManager.getRingtone(context, AUTO_ANSWER_TONE_URI);
        RingtoneUtil.setVoiceCallAudioAttributes(autoAnswerTone);
        reorderTone = RingtoneManager.getRingtone(context, REORDER_TONE_URI);
        RingtoneUtil.setVoiceCallAudioAttributes(reorderTone);
        disconnectTone = RingtoneManager.getRingtone(context, DISCONNECT_TONE_URI);
        RingtoneUtil.setVoiceCallAudioAttributes(disconnectTone);
        audibleMicMuteNotificationTone = RingtoneManager.getRingtone(context, AUDIBLE_MICMUTE_NOTIFICATION_URI);
        RingtoneUtil.setVoiceCallAudioAttributes(audibleMicMuteNotificationTone);
    }

    /**
     * A null argument throws NullPointerException at the switch. The default branch returns
     * reorderTone, so a constant added to CallProgressTones without a case here plays the reorder
     * tone instead of failing.
     */
    @Override
    public Ringtone getRingToneForCallProgress(CallProgressTones callProgressTones) {
        switch (callProgressTones){
            case TONE_DIAL:
                return dialTone;
            case TONE_RINGBACK:
                return ringbackTone;
            case TONE_BUSY:
                return busyTone;
            case TONE_INTERCEPT:
                return interceptTone;
            case TONE_CALL_FAILED:
                return callFailedTone;
            case TONE_CALL_WAITING:
                return callWaitingTone;
            case TONE_AUTO_ANSWER:
                return autoAnswerTone;
            case TONE_DISCONNECT:
                return disconnectTone;
            case TONE_MUTE_NOTIFICATION:
            	return audibleMicMuteNotificationTone;
            // TONE_ERROR has no tone of its own and falls through to the same reorderTone object
            // as TONE_REORDER.
            case TONE_ERROR: // Fall through
            case TONE_REORDER:
            default:
                return reorderTone;
        }
    }
}
