/*
 * Tracks whether voice messages are waiting and drives the MWI icon, count, click action and
 * notification. When CES is logged in with CES call history, it counts unlistened voicemails from
 * recents. Otherwise it uses a message-waiting flag fed by voice messaging service callbacks.
 * Every service callback, and each real capability change from SM or CES, ends in refreshMwi,
 * which notifies MWI listeners and raises or cancels the notification. The constructor subscribes
 * to capabilities and the service, and registration with DestroyablesManager lets onDestroy remove
 * both subscriptions.
 */
package com.jaltatia.android.flare.voip.mwi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.csdk.VariableAvailabilityVoiceMessagingService;
import com.jaltatia.android.flare.injection.Destroyable;
import com.jaltatia.android.flare.injection.DestroyablesManager;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.notifications.MwiEvent;
import com.jaltatia.android.flare.notifications.NotificationEvent;
import com.jaltatia.android.flare.notifications.NotificationStateMachine;
import com.jaltatia.android.flare.notifications.NotificationType;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.clientservices.voicemessaging.VoiceMessagingService;
import com.jaltatia.clientservices.voicemessaging.VoiceMessagingServiceListener;
import com.jaltatia.clientservices.voicemessaging.VoiceMessagingStatusParameters;
import com.jaltatia.onex.hss.shared.enums.CallLogType;
import com.google.inject.Inject;

import java.util.EnumSet;
import java.util.Set;

import roboguice.inject.ContextSingleton;

/**
 * Handler to provide information about current MWI status.
 */
@ContextSingleton
public class VoipMwiHandlerImpl implements VoipMwiHandler, CapabilitiesChangedListener, VoiceMessagingServiceListener, Destroyable {

    /**
     * Count meaning there are no unlistened voicemails.
     */
    static final int NO_UNLISTENED_VOICEMAILS = 0;

    private final Logger log = LoggerFactory.getLogger(VoipMwiHandlerImpl.class);

    /**
     * Guice fills these injected fields after the constructor returns, so the constructor works
     * only from its own parameters.
     */
    @Inject
    private AnalyticsCallsTracking analyticsCallsTracking;

    @Inject
    private CallOrigination callOrigination;

    @Inject
    private FragmentViewController fragmentViewController;

    @Inject
    private CallMaker callMaker;

    @Inject
    private RecentsManager recentsManager;

    @Inject
    private NotificationStateMachine notificationStateMachine;

    @Inject
    private SharedPreferences preferences;

    @Inject
    private BridgeLineManager bridgeLineManager;

    @Inject
    private MwiStatusChangeNotifierImpl mwiStatusChangeNotifier;

    /**
     * Used only when the MWI source is not CES. It is seeded in the constructor and updated by
     * onMessageWaitingStatusChanged, and it keeps its last value when the service becomes
     * unavailable.
     */
    private boolean isMessageWaiting = false;

    /** Service used to access voice messaging status */
    private final VariableAvailabilityVoiceMessagingService voiceMessagingService;

    /** instance of Capabilities class */
    private final Capabilities capabilities;

    /** instance of application context */
    private final Context context;


    /**
     * Starts empty, and the enabled flag below starts false. For example, a first SM update with
     * an empty set and enabled=false matches both and triggers no refresh.
     */
    private final Set<Capabilities.Capability> previousCapabilitiesSet = EnumSet.noneOf(Capabilities.Capability.class);

    /** Holds the enabled flag that came with the last capability set seen from SM or CES. */
    private boolean previousCapabilitiesEnabled = false;

    @Inject
    public VoipMwiHandlerImpl(final Capabilities capabilities, final Context context,
                              final VariableAvailabilityVoiceMessagingService voiceMessagingService, DestroyablesManager destroyablesManager) {

        this.capabilities = capabilities;
        // The application context, not the passed one, is kept; it later builds the notification
        // intent and the analytics label.
        this.context = context.getApplicationContext();
        this.voiceMessagingService = voiceMessagingService;

        capabilities.addCapabilityChangedListener(this);
        voiceMessagingService.addListener(this);
        log.debug("VoipMwiHandlerImpl should now be listening for voiceMessagingService");

        // If the service is unavailable now, the flag stays false until a status callback arrives.
        if(voiceMessagingService.isServiceAvailable()){
            isMessageWaiting = voiceMessagingService.getVoiceMessagingStatus().getMessageWaiting();
        }
     // After registration, onDestroy runs when the manager tears down and removes both listeners
     // added above.
     destroyablesManager.registerDestroyable(this);
    }

    @Override
    public boolean hasVoiceMessages() {
        log.debug("hasVoiceMessages: isMwiSourceCES: {}", isMwiSourceCES());

        // In CES mode, three unlistened voicemails give true and zero gives false. In other modes
        // the service flag is returned as is.
        return isMwiSourceCES()
                ? recentsManager.getUnlistenedVoicemail() > NO_UNLISTENED_VOICEMAILS
                : isMessageWaiting;
    }

    @Override
    public void refreshMwi() {
        final boolean isMwiToBeShown = capabilities.isOnlyVoipLoggedIn();
        // Listeners are told first and unconditionally. The notification below shows only when
        // solely VoIP is logged in and messages are waiting.
        mwiStatusChangeNotifier.notifyOnMwiStatusChanged();

        raiseOrCancelMwiNotification(isMwiToBeShown);
    }

    @Override
    @DrawableRes
    public int getIcon() {
        return hasVoiceMessages() ? R.drawable.ic_mwi_active : R.drawable.ic_mwi_normal;
    }

    @Override
    public boolean canShowMwi() {
        // Requires at least one call origination type to be configured, plus any one of VoIP
        // login, CES login or the direct-dial capability.
        return capabilities.isAnyCallOriginationTypeConfigured() &&
                (capabilities.isVoIPLoggedIn() == true || capabilities.isCesLoggedIn() == true || capabilities.can(Capabilities.Capability.DIRECT_DIAL) == true);
    }

    @Override
    public boolean isLit() {
        return hasVoiceMessages() && canShowMwi();
    }

    @Override
    public int getMwiCount() {
        // Outside CES mode this is always zero, even when the message-waiting flag is set, because
        // the service gives only a yes/no answer.
        return isMwiSourceCES() ? recentsManager.getUnlistenedVoicemail() : NO_UNLISTENED_VOICEMAILS;
    }

    @Override
    public void handleMwiClick(FragmentActivity activity) {
        if (isMwiSourceCES()) {
            fragmentViewController.switchToRecentsFragmentWithFilter(CallLogType.VOICEMAIL);
        } else {
            String voicemailNumber = getVoicemailAccessNumber();
            // TextUtils.isEmpty treats both null and "" as empty, covering every no-number outcome
            // of getVoicemailAccessNumber.
            if (TextUtils.isEmpty(voicemailNumber)) {
                ViewUtil.showErrorDialog(activity, R.string.mwi_voicemail_number_not_administered, R.string.call_to_voicemail_failed);
            } else {
                log.debug("Calling Voicemail");
                analyticsCallsTracking.setMethodOfCallOrigination(context.getString(R.string.ga_mwi_voicemail));
                callMaker.makeCallWithCallAsConfirmation(voicemailNumber, null, false);
            }
        }
    }

    private boolean isMwiSourceCES() {
        // Both a CES login and CES call history as the recents capability are needed; either alone
        // falls back to the service flag.
        return capabilities.isCesLoggedIn() && capabilities.getRecentsCapability() == Capabilities.Capability.CES_CALL_HISTORY;
    }

    @Nullable
    private String getVoicemailAccessNumber() {
        String voicemailNumber;

        // The branches are checked in order: direct-dial origination with the direct-dial
        // capability, then IP Office, then the live service, then null. A stored preference wins
        // over the service number.
        if (isDirectDialCallOrigination() && capabilities.can(Capabilities.Capability.DIRECT_DIAL)) {
            voicemailNumber = preferences.getString("EC500VoiceMailNumber", "");

        } else if (preferences.getBoolean("prefs_ipoffice_enabled", false)) {
            // With IP Office enabled and no stored number, the empty default leads to the
            // not-administered error.
            voicemailNumber = preferences.getString("prefs_pstn_vm_number", "");

            log.debug("IPOffice is enabled and  PSTN number is :{} ", voicemailNumber);

        } else if(voiceMessagingService.isServiceAvailable()) {
            voicemailNumber = voiceMessagingService.getVoicemailNumber();

        } else{
            log.warn("VoiceMessagingService and IPO unavailable.");
            voicemailNumber = null;
        }
        return voicemailNumber;
    }
    private boolean isDirectDialCallOrigination() {
        return callOrigination.getCallOriginationType() == CallOrigination.CallOriginationType.DIRECT_DIAL;
    }

    /**
     * A single MwiEvent carries the show flag, so false asks the state machine to withdraw the MWI
     * notification rather than post one. Tapping the notification opens MainActivity.
     */
    private void raiseOrCancelMwiNotification(final boolean isMwiToBeShown) {
        boolean showNotification = isMwiToBeShown && hasVoiceMessages();
        Intent intent = new Intent(context, MainActivity.class);
        NotificationEvent mwiEvent = new MwiEvent (intent, context.getString(R.string.hist_voicemail_new),
                showNotification, NotificationType.NOTIFY_MWI, 0);

        notificationStateMachine.onReceiveEvent(mwiEvent);
    }

    @Override
    public void capabilitiesChanged(Server.ServerType serverType, Set<Capabilities.Capability> capabilitiesChanged,
                                    boolean enabled) {
        // Updates from any other server type are ignored.
        if(serverType == Server.ServerType.SM || serverType == Server.ServerType.CES){
            // Both the contents of the set and the enabled flag are compared, so an enable and a
            // disable of the same set are treated as two changes.
            if (!capabilitiesChanged.equals(previousCapabilitiesSet) || enabled != previousCapabilitiesEnabled) {
                log.debug("refresh mwi - capabilities changed : {}", capabilitiesChanged);
                // Copying the elements into the local EnumSet keeps later changes to the caller's
                // set out of the next comparison.
                previousCapabilitiesSet.clear();
                previousCapabilitiesSet.addAll(capabilitiesChanged);
                previousCapabilitiesEnabled = enabled;
                refreshMwi();
            }
        }
    }

    @Override
    public void onVoiceMessagingServiceAvailable(VoiceMessagingService voiceMessagingService) {
        log.debug("onVoiceMessagingServiceAvailable");
        refreshMwi();
    }

    @Override
    public void onVoiceMessagingServiceUnavailable(VoiceMessagingService voiceMessagingService) {
        log.debug("onVoiceMessagingServiceUnavailable");
        refreshMwi();
    }

    @Override
    public void onMessageWaitingStatusChanged(VoiceMessagingService voiceMessagingService, VoiceMessagingStatusParameters voiceMessagingStatus) {
        log.debug("onMessageWaitingStatusChanged voice messaging status: {}", voiceMessagingStatus.getMessageWaiting());
        // The flag has to be stored before refreshing so that refreshMwi, through
        // hasVoiceMessages, reads the new value.
        isMessageWaiting = voiceMessagingStatus.getMessageWaiting();
        refreshMwi();
    }

    @Override
    public void onVoicemailNumberChanged(VoiceMessagingService voiceMessagingService, String voicemailNumber) {
        log.debug("onVoicemailNumberChanged");
        // This handler does not cache the number; the next click reads it again from preferences
        // or the service.
        refreshMwi();
    }

    @Override
    public void onDestroy() {
        capabilities.removeCapabilityChangedListener(this);
        voiceMessagingService.removeListener(this);
    }

    @Override
    public String toString() {
        // Starts from Object.toString(), which gives the class name and identity hash code.
        return ObjectUtil.getUnqualifiedObjectName(super.toString());
    }
}
