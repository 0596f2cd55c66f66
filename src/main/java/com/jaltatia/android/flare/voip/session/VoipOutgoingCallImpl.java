/*
 * Places outgoing VoIP calls, both one-to-one and group. Each make method first checks the
 * active-call limit; when the limit is reached it shows a transient dialog and stops without
 * creating a session. Otherwise it asks VoipSessionProvider for a new session, configures it,
 * notifies session-started listeners in the video or presentation cases, and switches the UI to
 * the active call. The session is kept in the voipSession field and replaced by each make call,
 * and getCallId() reads from it. All dependencies arrive by field injection after the constructor
 * runs.
 */
package com.jaltatia.android.flare.voip.session;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.call.AnalyticsCallFeatureTracking;
import com.jaltatia.android.flare.calls.MakeCallConfiguration;
import com.jaltatia.android.flare.calls.OffHookDialer;
import com.jaltatia.android.flare.calls.TransducerType;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalUtil;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.voip.media.AudioDeviceManager;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.net.URL;

import javax.inject.Inject;

public class VoipOutgoingCallImpl implements VoipOutgoingCall {

    private final Logger log = LoggerFactory.getLogger(VoipOutgoingCallImpl.class);

    /**
     * Protected so the injector in this package can assign them; they stay null until injection
     * has run.
     */
    @Inject protected ActiveVoipCallDetector activeVoipCallDetector;
    @Inject protected VoipSessionProvider voipSessionProvider;
    @Inject protected VoipSessionStartedNotifier voipSessionStartedNotifier;
    @Inject protected AnalyticsCallFeatureTracking analyticsCallFeatureTracking;
    @Inject protected UnifiedPortalRegistrationManager unifiedPortalRegistrationManager;
    @Inject protected OffHookDialer offHookDialer;
    @Inject protected AudioDeviceManager audioDeviceManager;
    @DefaultSharedPreferences @Inject protected SharedPreferences preferences;


    /**
     * Assigned straight from the provider's return value on every make call, so it is null before
     * the first call, and becomes null again if the provider returns null.
     */
    private VoipSession voipSession;
    private Contact contact;

    @Inject
    public VoipOutgoingCallImpl() {
    }

    /**
     * Package-private access to the current session; it returns null before any make call.
     */
    VoipSession getVoipSession() {
        return voipSession;
    }

    /**
     * Throws NullPointerException if no make call has run yet, or if the last one got a null
     * session from the provider.
     */
    @Override
    public int getCallId() {
        // when we make the call, the VoipSession should always exist
        return voipSession.getCallId();
    }

    @Override
    public void setContactItem(Contact contact) {
        this.contact = contact;
    }

    @Override
    public void makeCall(Activity parentActivity, MakeCallConfiguration callConfig) {
        // The limit is checked before any session is created, so a rejected call leaves
        // voipSession holding its previous value.
        if (activeVoipCallDetector.isMaxActiveVoipCallLimitReached()) {
            log.debug("Cannot place new call to {} as all lines in use",
                    callConfig.getNumber());
            // parentActivity must be a FragmentActivity; any other Activity causes a
            // ClassCastException here.
            showAllLinesInUseDialog((FragmentActivity) parentActivity);
            return;
        }

        voipSession = voipSessionProvider.createOutgoingVoipSession(callConfig);
        if (voipSession != null) {
            voipSession.setPresentationMode(callConfig.isPresentationOnlyMode());
            voipSession.setStartedAsVideo(callConfig.isVideo());
            String configPortalUrl = callConfig.getCallCreationInfo().getPortalURL();
            if(configPortalUrl != null) {
                // A token is only attached when the call's portal URL string exactly equals the
                // adaptive portal URL built from the stored server preference. Any textual
                // difference, such as a trailing slash, means no token is set.
                URL adaptivePortalURL = UnifiedPortalUtil.adaptivePortalURL(PreferencesUtil.getUnifiedPortalServerURL(preferences));
                if(adaptivePortalURL != null && configPortalUrl.equals(adaptivePortalURL.toString())) {
                    log.debug("Setting portal user token");
                    voipSession.setPortalUserToken(unifiedPortalRegistrationManager.getPortalUserToken());
                }
            }

            // Listeners are notified for a video call whose call object allows updating the video
            // mode, or for any presentation-only call. A plain audio call is not announced here.
            if ( (callConfig.isVideo() && voipSession.getCall().getUpdateVideoModeCapability().isAllowed())
                    || callConfig.isPresentationOnlyMode()){
                voipSessionStartedNotifier.notifyListenersSessionStarted(voipSession.getCallId());
            }
            /* Here we remember the sessionTransducer we're using for this VoipSession. If the caller already
             * specified the transducer we use that one; otherwise, when off hook, we use the off-hook dialer's
             * transducer.
             */
            TransducerType transducerType = callConfig.getTransducerType();
            // An explicit transducer from the config wins. If the config has none and the dialer
            // is off hook, the dialer's transducer is used. If it has none and the dialer is not
            // off hook, null is stored.
            if (transducerType == null && offHookDialer.isOffHook()) {
                transducerType = offHookDialer.getTransducerType();
            }
            voipSession.setSessionTransducer(transducerType);

            // Runs after the session is fully configured, so the active call screen sees the final
            // presentation, video and transducer settings.
            CallUtil.switchToActiveCall(parentActivity, voipSession.getCallId());

        }
    }

    @Override
    public void makeGroupCall(Activity parentActivity, MakeCallConfiguration callConfig) {
        if (activeVoipCallDetector.isMaxActiveVoipCallLimitReached()) {
            log.debug("Cannot place new call to  as all lines in use");
            showAllLinesInUseDialog((FragmentActivity) parentActivity);
            return;
        }

        voipSession = voipSessionProvider.createOutgoingGroupCallSession(callConfig);

        if (voipSession != null) {
            // An empty endpoint selection leaves the session's group endpoints unchanged.
            if (!callConfig.getSelectedEndpoints().isEmpty()) {
                voipSession.setGroupCallEndpoints(callConfig.getSelectedEndpoints());
            }

            // The flag on the session makes sure the ad hoc conference event is recorded at most
            // once per session.
            if(!voipSession.isConferenceAnalyticsTracked()) {
                analyticsCallFeatureTracking.analyticsConferenceCallCreated(AnalyticsCallFeatureTracking.AnalyticsConferenceType.ADHOC_CONFERENCE);
                voipSession.setConferenceAnalyticsTracked(true);
            }

            // Unlike makeCall, presentation-only mode alone does not notify listeners here; only a
            // video call whose call object allows updating the video mode does.
            if(callConfig.isVideo() && voipSession.getCall().getUpdateVideoModeCapability().isAllowed()){
                voipSessionStartedNotifier.notifyListenersSessionStarted(voipSession.getCallId());
            }

            CallUtil.switchToActiveCall(parentActivity, voipSession.getCallId());
        } else {
            log.warn("VoIP Session is null");
        }
    }

    /**
     * Shows the maximum calls message as a transient dialog through the activity's support
     * fragment manager.
     */
    private static void showAllLinesInUseDialog(FragmentActivity activity) {
        ViewUtil.showTransientDialog(activity.getSupportFragmentManager(), R.string.maximum_calls_reached_error_message);
    }
}
