/*
 * Routes mute and end-call broadcasts, registered per activity, to the VoIP session named by the
 * intent's session id extra. onReceive picks a handler by action; each handler resolves the
 * session through VoipSessionProvider, and logs a warning and stops when none is found.
 */
package com.jaltatia.android.flare.notifications;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.voip.media.AudioDeviceManager;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.google.inject.Inject;
import com.google.inject.Singleton;

/**
 * Receives mute and end call {@link Intent}s from the call notification and passes them on to the matching
 * {@link VoipSession} object.
 */
@Singleton
public class VoipNotificationBroadcastReceiverImpl extends BroadcastReceiver implements VoipNotificationBroadcastReceiver {

    private final Logger log = LoggerFactory.getLogger(VoipNotificationBroadcastReceiverImpl.class);

    /**
     * Stands for an intent with no extras; such an id is never looked up.
     */
    private static final int NO_SESSION_ID = -1;
    private static final String MUTE_CALL_ACTION = "com.android.jaltatia.flare.MUTE_CALL";
    private static final String END_CALL_ACTION = "com.android.jaltatia.flare.END_CALL";

    /**
     * Private fields filled by Guice field injection; the class is a singleton, so one receiver
     * instance serves every activity that registers it.
     */
    @Inject
    private AudioDeviceManager audioDeviceManager;

    @Inject
    private VoipSessionProvider voipSessionProvider;


    @Override
    public void registerReceiver(@NonNull Activity activity) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MUTE_CALL_ACTION);
        intentFilter.addAction(END_CALL_ACTION);
        // Only broadcasters holding the named permission can deliver to this receiver; the null
        // handler makes onReceive run on the main thread.
        activity.registerReceiver(this, intentFilter, "com.jaltatia.android.flare.permission.NOTIFICATION_ACTIONS", null);
    }

    @Override
    public void unregisterReceiver(@NonNull Activity activity) {
        // Must be given an activity this receiver was registered on; Android throws
        // IllegalArgumentException for a receiver it does not know.
        activity.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, @NonNull Intent intent) {
        String action = intent.getAction();
        // Any other action is ignored.
        if (MUTE_CALL_ACTION.equals(action)) {
            handleMute(intent);
        } else if (END_CALL_ACTION.equals(action)) {
            handleEndCall(intent);
        }
    }

    private void handleMute(@NonNull Intent intent) {
        int sessionId = getSessionIdFromIntent(intent);
        VoipSession sessionInfo = getVoipSessionById(sessionId);
        if (sessionInfo == null) {
            log.warn("Could not toggle mute from notification. Session {} not found.", sessionId);
            return;
        }

        // A toggle, so each tap flips the mute state rather than setting it.
        sessionInfo.muteStateToggled();
    }

    private void handleEndCall(@NonNull Intent intent) {
        int sessionId = getSessionIdFromIntent(intent);
        VoipSession sessionInfo = getVoipSessionById(sessionId);
        if (sessionInfo == null) {
            log.warn("Could not end call from notification. Session {} not found.", sessionId);
            return;
        }

        // An incoming call that is not yet established is ignored through CallUtil instead of
        // ended.
        if (sessionInfo.isUnestablishedIncoming()){
            CallUtil.ignoreIncomingCall(sessionInfo);
        } else {
            sessionInfo.endCall();
        }
    }

    @Nullable
    private VoipSession getVoipSessionById(int sessionId) {
        return sessionId == NO_SESSION_ID ? null : voipSessionProvider.getVoipSessionByID(sessionId);
    }

    private static int getSessionIdFromIntent(@NonNull Intent intent) {
        Bundle extra = intent.getExtras();
        // When extras exist but lack SESSIONID, getInt returns 0, which is looked up like any real
        // id.
        return extra == null ? NO_SESSION_ID : extra.getInt("SESSIONID");
    }

}
