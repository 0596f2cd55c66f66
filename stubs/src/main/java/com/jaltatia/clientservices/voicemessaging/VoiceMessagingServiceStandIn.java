// Stand-in for the client SDK's voice messaging service (voicemail server): in-memory, see README.
//
// Constructed by the user: new VoiceMessagingServiceStandIn(voicemailNumber), with the voicemail
// number the user's configuration gives (may be null). The user calls setServiceAvailable(true)
// when it has registered and setServiceAvailable(false) when it stops.
package com.jaltatia.clientservices.voicemessaging;

import com.jaltatia.clientservices.common.StandInCallbacks;

import java.lang.reflect.Field;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Voicemail number and message-waiting state. Nothing waits until a run says so: the run calls
 * {@link #setMessageWaiting} (message waiting on or off, for an account), and the listeners hear
 * onMessageWaitingStatusChanged, as after a NOTIFY from the voicemail server.
 */
public class VoiceMessagingServiceStandIn implements VoiceMessagingService {
    private static volatile VoiceMessagingServiceStandIn current;
    private static volatile boolean messageWaiting;
    private static volatile String messageAccount = "";

    private final CopyOnWriteArraySet<VoiceMessagingServiceListener> listeners = new CopyOnWriteArraySet<>();
    private volatile String voicemailNumber;
    private volatile boolean available;

    public VoiceMessagingServiceStandIn(String voicemailNumber) {
        this.voicemailNumber = voicemailNumber == null ? "" : voicemailNumber;
        current = this;
    }

    /** Run control: the voicemail server reports messages waiting (or none) for this account. */
    public static void setMessageWaiting(boolean waiting, String account) {
        messageWaiting = waiting;
        messageAccount = account == null ? "" : account;
        VoiceMessagingServiceStandIn service = current;
        if (service != null && service.available) {
            service.notifyStatus();
        }
    }

    /** Run control: the voicemail number the server now gives. */
    public static void setServerVoicemailNumber(String number) {
        final VoiceMessagingServiceStandIn service = current;
        if (service == null) {
            return;
        }
        service.voicemailNumber = number == null ? "" : number;
        if (service.available) {
            StandInCallbacks.post(new Runnable() {
                @Override
                public void run() {
                    for (VoiceMessagingServiceListener listener : service.listeners) {
                        listener.onVoicemailNumberChanged(service, service.voicemailNumber);
                    }
                }
            });
        }
    }

    /** Called by the user: the voicemail server is reachable (or no longer). */
    public void setServiceAvailable(final boolean nowAvailable) {
        if (available == nowAvailable) {
            return;
        }
        available = nowAvailable;
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                for (VoiceMessagingServiceListener listener : listeners) {
                    if (nowAvailable) {
                        listener.onVoiceMessagingServiceAvailable(VoiceMessagingServiceStandIn.this);
                    } else {
                        listener.onVoiceMessagingServiceUnavailable(VoiceMessagingServiceStandIn.this);
                    }
                }
            }
        });
        if (nowAvailable) {
            notifyStatus();
        }
    }

    private void notifyStatus() {
        final VoiceMessagingStatusParameters status = getVoiceMessagingStatus();
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                for (VoiceMessagingServiceListener listener : listeners) {
                    listener.onMessageWaitingStatusChanged(VoiceMessagingServiceStandIn.this, status);
                }
            }
        });
    }

    /** Whether the service is available (the app asks through its own availability interface). */
    public boolean isServiceAvailable() {
        return available;
    }

    @Override
    public void addListener(VoiceMessagingServiceListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(VoiceMessagingServiceListener listener) {
        listeners.remove(listener);
    }

    @Override
    public String getVoicemailNumber() {
        return voicemailNumber;
    }

    /**
     * The current status. VoiceMessagingStatusParameters is filled by the SDK itself (natively in
     * the real one); the stand-in sets its two fields the same way, by reflection.
     */
    @Override
    public VoiceMessagingStatusParameters getVoiceMessagingStatus() {
        VoiceMessagingStatusParameters status = new VoiceMessagingStatusParameters();
        try {
            Field waiting = VoiceMessagingStatusParameters.class.getDeclaredField("mMessageWaiting");
            waiting.setAccessible(true);
            waiting.setBoolean(status, messageWaiting);
            Field account = VoiceMessagingStatusParameters.class.getDeclaredField("mMessageAccount");
            account.setAccessible(true);
            account.set(status, messageAccount);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot fill VoiceMessagingStatusParameters", e);
        }
        return status;
    }
}
