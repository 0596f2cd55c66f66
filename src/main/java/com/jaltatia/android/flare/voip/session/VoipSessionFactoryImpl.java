/*
 * Creates a VoipSessionImpl for each call. Each session gets the call, a CallLock, an audio-mode
 * lock keyed by call ID, a contact, optional conferencing info from the call configuration, the
 * preferences and the injected session facades. One background HandlerThread lives as long as this
 * singleton and is started once by the @Inject method after the fields are filled. Every session
 * gets its own Handler on that thread's looper, so all sessions post their QoS work onto one
 * queue, and createVoipSession relies on the thread having been started first.
 */
package com.jaltatia.android.flare.voip.session;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.jaltatia.android.flare.calls.CallLock;
import com.jaltatia.android.flare.calls.MakeCallConfiguration;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.contacts.match.ContactMatcherUtil;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.unifiedportal.HTTPUACallInfo;
import com.jaltatia.android.flare.util.SessionsUtil;
import com.jaltatia.android.flare.voip.collab.CollaborationManager;
import com.jaltatia.android.flare.voip.media.AudioModeManager;
import com.jaltatia.android.flare.voip.media.CallTonesProvider;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class VoipSessionFactoryImpl implements VoipSessionFactory {

    private final Logger log = LoggerFactory.getLogger(VoipSessionFactoryImpl.class);

    /**
     * Shared by every session this factory creates and run at background priority; it does nothing
     * until startVoipQosThread starts it.
     */
    private final HandlerThread thread = new HandlerThread("VoIP QoS Logging", Process.THREAD_PRIORITY_BACKGROUND);

    @ApplicationResources @Inject protected Resources resources;
    @DefaultSharedPreferences @Inject protected SharedPreferences preferences;
    @Inject protected CallTonesProvider callTonesProvider;
    @Inject protected CellularCallsObserver cellularCallsObserver;
    @Inject protected AudioModeManager audioModeManager;
    /**
     * Held as a Provider so get() is asked once per created session rather than once for the whole
     * factory.
     */
    @Inject protected Provider<CallLock> callLockProvider;
    @Inject protected CollaborationManager collaborationManager;
    @Inject protected VoipSessionAnalyticsFacade voipSessionAnalyticsFacade;
    @Inject protected VoipSessionCallFeatureFacade voipSessionCallFeatureFacade;
    @Inject protected VoipSessionContactFacade voipSessionContactFacade;
    @Inject protected VoipSessionMediaFacade voipSessionMediaFacade;
    @Inject protected VoipSessionProvider voipSessionProvider;
    @Inject protected VoipSessionUnifiedPortalFacade voipSessionUnifiedPortalFacade;

    @Inject
    public VoipSessionFactoryImpl() {
    }

    @Inject
    protected void startVoipQosThread() {
        thread.start();
    }

    @Override
    public VoipSession createVoipSession(Call call, String callNumberFromEventIntent, Contact contact, MakeCallConfiguration configuration) {
        CallLock callLock = callLockProvider.get();
        // Built for every call, but handed to the session only when the caller passes no contact.
        Contact defaultEmptyContact = getDefaultContact(call, callNumberFromEventIntent);
        // A new Handler per session, all on the same looper, so work from concurrent calls runs
        // one item at a time on a single thread.
        Handler voipQosHandler = new Handler(thread.getLooper());
        logCallStarted(call);
        boolean contactMatched = contact != null;
        // A null configuration gives the session no conferencing info and, below, leaves its
        // transducer unset.
        HTTPUACallInfo conferencing9CallInfo = configuration != null ? configuration.getConferencing9Configuration() : null;

        VoipSessionImpl newVoipSession = new VoipSessionImpl(
                call,
                callLock,
                createAudioModeLock(call),
                contactMatched ? contact : defaultEmptyContact,
                conferencing9CallInfo,
                voipQosHandler,
                preferences,

                voipSessionProvider,
                cellularCallsObserver,
                collaborationManager,
                voipSessionAnalyticsFacade,
                voipSessionCallFeatureFacade,
                voipSessionContactFacade,
                voipSessionMediaFacade,
                voipSessionUnifiedPortalFacade,
                callTonesProvider);

        if (configuration != null) {
            newVoipSession.setSessionTransducer(configuration.getTransducerType());
        }

        return newVoipSession;
    }

    private Contact getDefaultContact(Call call, String callNumberFromEventIntent) {
        Contact defaultContact;
        // Both conditions are needed: a private caller with the preference absent (read as false)
        // still gets an address-based contact from the else branch.
        if (call.isCallerIdentityPrivate() && preferences.getBoolean("prefs_locally_enforce_privacy_header", false)) {
            defaultContact = ContactMatcherUtil.createRestrictedContact(resources);
        } else {
            // The number carried by the triggering intent takes priority; the call's own remote
            // address is used only when that number is null.
            String address = callNumberFromEventIntent != null ? callNumberFromEventIntent : SessionsUtil.getRemoteAddressString(call);
            defaultContact = voipSessionContactFacade.makeDefaultContactItem(address, call.getRemoteDisplayName());
        }
        return defaultContact;
    }

    private AudioModeManager.AudioModeLock createAudioModeLock(Call call) {
        // Keyed by the call's ID, so the audio-mode lock is tied to this call rather than to the
        // session object.
        return audioModeManager.getAudioModeLock(call.getCallId());
    }

    private void matchContact(VoipSessionImpl voipSession, String address) {
        voipSessionContactFacade.matchContact(voipSession, address);
    }

    private void logCallStarted(Call call) {
        // Skips building the direction string and log arguments when info logging is off.
        if (log.isInfoEnabled()) {
            String direction = call.isIncoming() ? "incoming" : "outgoing";
            log.info("VoIP Call Start ({}, sessionID={}, remote={})", direction, call.getCallId(), call.isRemote());
        }
    }
}
