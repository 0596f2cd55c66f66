/*
 * Reports whether audio and video attachments can be played or captured, with all four answers
 * true exactly when the injected call detector reports no active call. The constructor registers
 * this object with the telephony adapter and the VoIP sessions-ended notifier. A telephony
 * call-state change notifies listeners at once, while the end of all VoIP sessions notifies them
 * 100 ms later through the handler. A notification carries no data, so listeners must call the can
 * methods again to learn the new values.
 */
package com.jaltatia.android.flare.multimediamessaging.attachment;

import android.os.Handler;
import android.telephony.TelephonyManager;

import com.jaltatia.android.flare.util.TelephonyCallStateListenerAdapter;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;
import com.jaltatia.android.flare.voip.session.VoipAllSessionsEndedListener;
import com.jaltatia.android.flare.voip.session.VoipAllSessionsEndedNotifier;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Concrete implementation for the {@link MessagingCapabilityProxy}.
 */
@Singleton
public class MessagingCapabilityProxyImpl implements MessagingCapabilityProxy, TelephonyCallStateListenerAdapter.TelephonyCallStateListener,
        VoipAllSessionsEndedListener {

    /**
     * Guice sets this field only after the constructor returns, so the can methods work only once
     * injection is complete.
     */
    @Inject
    private ActiveVoipCallDetector activeCallDetector;

    /**
     * Adding a listener twice keeps one entry, and notifyListeners iterates a snapshot, so a
     * listener may add or remove listeners during a callback.
     */
    private final Set<MessagingCapabilityChangeListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Created without a looper argument, so delayed notifications run on the looper of the thread
     * that builds this singleton.
     */
    private final Handler handler = new Handler();
    private final TelephonyCallStateListenerAdapter telephonyAdapter;

    @Inject
    public MessagingCapabilityProxyImpl(TelephonyManager tm, VoipAllSessionsEndedNotifier voipAllSessionsEndedNotifier) {
        this.telephonyAdapter = TelephonyCallStateListenerAdapter.registerTelephonyCallStateListener(tm, this);
        voipAllSessionsEndedNotifier.addVoipAllSessionsEndedListener(this);
    }

    @Override
    public void addListener(MessagingCapabilityChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(MessagingCapabilityChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean canPlayAudioAttachment() {
        return !activeCallDetector.isActiveCall();
    }

    @Override
    public boolean canPlayVideoAttachment() {
        return !activeCallDetector.isActiveCall();
    }

    @Override
    public boolean canCaptureAudioAttachment() {
        return !activeCallDetector.isActiveCall();
    }

    @Override
    public boolean canCaptureVideoAttachment() {
        return !activeCallDetector.isActiveCall();
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // State and number are ignored, so any telephony call-state change triggers a
        // notification.
        notifyListeners();
    }

    @Override
    public void onAllVoipSessionsEnded() {
        // Register a slight delay before notifying listeners.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyListeners();
            }
        }, 100L);
    }

    /**
     * Notify the registered listeners about the change of capabilities
     */
    private void notifyListeners() {
        for (MessagingCapabilityChangeListener listener : listeners) {
            listener.onCapabilitiesChanged();
        }
    }
}
