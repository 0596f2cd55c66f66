/*
 * Decides whether the message waiting indicator is on, tells the registered listeners and the
 * notification manager, and picks the voicemail number. When the UNREAD_VOICEMAIL_COUNT capability
 * is present, the waiting state comes from the unlistened voicemail count in the recents.
 * Otherwise it comes from the cached isMessageWaiting flag, which the voice messaging service
 * listener keeps up to date. Capability changes, service events, and changes to the recents list
 * or to voicemail items all lead to refreshMwi, which recomputes isMwiOn and pushes the result
 * out. The constructor registers every listener, including one on each existing voicemail item,
 * and only then seeds isMessageWaiting.
 */
package com.jaltatia.android.flare.mwi;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.csdk.BaseVoiceMessagingServiceListener;
import com.jaltatia.android.flare.csdk.VariableAvailabilityVoiceMessagingService;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.flare.recents.base.RecentsItemChangeListener;
import com.jaltatia.android.flare.recents.base.RecentsListChangedListener;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.clientservices.voicemessaging.VoiceMessagingService;
import com.jaltatia.clientservices.voicemessaging.VoiceMessagingStatusParameters;
import com.jaltatia.onex.hss.shared.enums.CallLogType;

import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Message waiting indicator. With CES call history (unread voicemail count available) the
 * indicator follows the unlistened voicemails in the recents; otherwise it follows the message
 * waiting status of the voice messaging service.
 */
@Singleton
public class MwiModelImpl implements MwiModel, CapabilitiesChangedListener, RecentsListChangedListener, RecentsItemChangeListener {

    /**
     * Threshold used by hasVoiceMessages: any count above it means voicemail is waiting.
     */
    private static final int NO_UNLISTENED_VOICEMAILS = 0;

    private final Logger log = LoggerFactory.getLogger(MwiModelImpl.class);

    private final Capabilities capabilities;
    private final VariableAvailabilityVoiceMessagingService voiceMessagingService;
    private final RecentsManager recentsManager;
    private final CallOrigination callOrigination;
    private final SharedPreferences preferences;
    private final MwiNotificationManager mwiNotificationManager;

    /**
     * Copy-on-write, so a listener may add or remove listeners while refreshMwi iterates over
     * them. Adding the same listener twice has no effect, since this is a set.
     */
    private final Set<MwiModelListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * The last capability set seen from SM or CES, so that repeated identical updates do not
     * refresh the indicator.
     */
    private final Set<Capabilities.Capability> previousCapabilitiesSet = EnumSet.noneOf(Capabilities.Capability.class);

    /** The enabled flag that came with the last capability set seen from SM or CES. */
    private boolean previousCapabilitiesEnabled = false;

    /**
     * Volatile so that a write from one thread is seen by hasVoiceMessages on another. It is read
     * only when CES is not the source, and it keeps its last value while the service is
     * unavailable.
     */
    private volatile boolean isMessageWaiting = false;

    private final BaseVoiceMessagingServiceListener voiceMessagingServiceListener = new BaseVoiceMessagingServiceListener() {
        @Override
        public void onVoiceMessagingServiceAvailable(VoiceMessagingService voiceMessagingService) {
            log.debug("onVoiceMessagingServiceAvailable");
            // Set before the refresh, which reads it.
            isMessageWaiting = MwiModelImpl.this.voiceMessagingService.getVoiceMessagingStatus().getMessageWaiting();
            refreshMwi();
        }

        @Override
        public void onVoiceMessagingServiceUnavailable(VoiceMessagingService voiceMessagingService) {
            log.debug("onVoiceMessagingServiceUnavailable");
            // isMessageWaiting is not reset here; the refresh recomputes the indicator from its
            // last value.
            refreshMwi();
        }

        @Override
        public void onMessageWaitingStatusChanged(VoiceMessagingService voiceMessagingService,
                                                  VoiceMessagingStatusParameters statusParameters) {
            log.debug("onMessageWaitingStatusChanged: {}", statusParameters.getMessageWaiting());
            // Set before the refresh, which reads it.
            isMessageWaiting = statusParameters.getMessageWaiting();
            refreshMwi();
        }

        @Override
        public void onVoicemailNumberChanged(VoiceMessagingService voiceMessagingService, String voicemailNumber) {
            log.debug("onVoicemailNumberChanged");
            // The number is not stored here, because getVoicemailNumber reads it on every call;
            // the refresh still notifies the listeners.
            refreshMwi();
        }
    };

    @Inject
    public MwiModelImpl(Capabilities capabilities,
                        VariableAvailabilityVoiceMessagingService voiceMessagingService,
                        RecentsManager recentsManager,
                        CallOrigination callOrigination,
                        @DefaultSharedPreferences SharedPreferences preferences,
                        MwiNotificationManager mwiNotificationManager) {
        this.capabilities = capabilities;
        this.voiceMessagingService = voiceMessagingService;
        this.recentsManager = recentsManager;
        this.callOrigination = callOrigination;
        this.preferences = preferences;
        this.mwiNotificationManager = mwiNotificationManager;

        // Listeners go on before the status is read, so a change meanwhile is not lost.
        capabilities.addCapabilityChangedListener(this);
        voiceMessagingService.addListener(voiceMessagingServiceListener);
        recentsManager.addRecentsListChangedListener(this);
        listenToVoicemailItems();

        // When the service is not available, the flag stays false until
        // onVoiceMessagingServiceAvailable. No refresh is sent from here, so listeners get their
        // first value at the next event.
        if (voiceMessagingService.isServiceAvailable()) {
            isMessageWaiting = voiceMessagingService.getVoiceMessagingStatus().getMessageWaiting();
        }
    }

    /**
     * When this is true, isMessageWaiting is ignored completely.
     */
    private boolean isMwiSourceCes() {
        return capabilities.can(Capabilities.Capability.UNREAD_VOICEMAIL_COUNT);
    }

    private boolean hasVoiceMessages() {
        // With CES as the source the unlistened count decides, e.g. 2 > 0 gives true.
        return isMwiSourceCes()
                ? recentsManager.getUnlistenedVoicemail() > NO_UNLISTENED_VOICEMAILS
                : isMessageWaiting;
    }

    @Override
    public boolean canShowMwi() {
        // Example: with a call origination type configured and only direct dial capability, this
        // is true. With no origination type configured, it is false whatever the sign-in state.
        return capabilities.isAnyCallOriginationTypeConfigured()
                && (capabilities.isVoIPLoggedIn() || capabilities.isCesLoggedIn()
                || capabilities.can(Capabilities.Capability.DIRECT_DIAL));
    }

    @Override
    public boolean isMwiOn() {
        // Both conditions must hold: waiting voicemail alone gives false when, for example, no
        // call origination type is configured.
        return hasVoiceMessages() && canShowMwi();
    }

    /**
     * The direct dial voicemail number comes first, then the IP Office PSTN number, then the
     * number the voice messaging service gives.
     */
    @Override
    public String getVoicemailNumber() {
        String voicemailNumber;
        // The direct dial number is used only when direct dial is both the chosen origination and
        // a current capability; otherwise the IP Office setting is checked next.
        if (isDirectDialCallOrigination() && capabilities.can(Capabilities.Capability.DIRECT_DIAL)) {
            voicemailNumber = preferences.getString("EC500VoiceMailNumber", "");
        } else if (preferences.getBoolean("prefs_ipoffice_enabled", false)) {
            voicemailNumber = preferences.getString("prefs_pstn_vm_number", "");
            log.debug("IP Office is enabled, PSTN voicemail number: {}", voicemailNumber);
        } else if (voiceMessagingService.isServiceAvailable()) {
            voicemailNumber = voiceMessagingService.getVoicemailNumber();
        } else {
            log.warn("VoiceMessagingService and IP Office unavailable");
            voicemailNumber = "";
        }
        // TextUtils.isEmpty also accepts null, so a null from the preferences or the service comes
        // back as an empty string.
        return TextUtils.isEmpty(voicemailNumber) ? "" : voicemailNumber;
    }

    private boolean isDirectDialCallOrigination() {
        return callOrigination.getCallOriginationType() == CallOrigination.CallOriginationType.DIRECT_DIAL;
    }

    @Override
    public void addListener(MwiModelListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(MwiModelListener listener) {
        listeners.remove(listener);
    }

    /**
     * Tells the listeners the current state and raises or cancels the notification. The
     * notification is only for VoIP-only sign-in: with CES the voicemails have their own
     * notifications.
     */
    private void refreshMwi() {
        // Computed once, so every listener receives the same value.
        boolean mwiOn = isMwiOn();
        for (MwiModelListener listener : listeners) {
            listener.onMwiCountChange(mwiOn);
        }
        // This flag does not include canShowMwi. For example, with only VoIP signed in and the
        // service reporting a waiting message, it is true.
        mwiNotificationManager.updateNotification(capabilities.isOnlyVoipLoggedIn() && hasVoiceMessages());
    }

    @Override
    public void capabilitiesChanged(Server.ServerType serverType, Set<Capabilities.Capability> capabilitiesChanged, boolean enabled) {
        // Only SM and CES changes matter, and only when the set or the enabled flag differs from
        // the last one.
        if ((serverType == Server.ServerType.SM || serverType == Server.ServerType.CES)
                && (!capabilitiesChanged.equals(previousCapabilitiesSet) || enabled != previousCapabilitiesEnabled)) {
            log.debug("refresh mwi - capabilities changed: {}", capabilitiesChanged);
            // The elements are copied into the field's own set, so later changes to the caller's
            // set do not affect the next comparison.
            previousCapabilitiesSet.clear();
            previousCapabilitiesSet.addAll(capabilitiesChanged);
            previousCapabilitiesEnabled = enabled;
            refreshMwi();
        }
    }

    private void listenToVoicemailItems() {
        // Runs at construction and again on every whole-list change, so items in a replaced list
        // also get this listener.
        for (RecentsItem recentsItem : recentsManager.getRecentsItemsMatchingFilter(CallLogType.VOICEMAIL)) {
            recentsItem.addRecentsItemChangeListener(this);
        }
    }

    @Override
    public void entireRecentsListChanged() {
        listenToVoicemailItems();
        refreshMwi();
    }

    @Override
    public void recentsItemAdded(RecentsItem recentsItem) {
        // Items that are not voicemails do not affect the indicator, so they get no listener and
        // cause no refresh.
        if (recentsItem.isVoicemail()) {
            recentsItem.addRecentsItemChangeListener(this);
            refreshMwi();
        }
    }

    @Override
    public void recentsItemDeleted(RecentsItem recentsItem) {
        if (recentsItem.isVoicemail()) {
            // Detached so that a deleted item no longer calls back into this model.
            recentsItem.removeRecentsItemChangeListener(this);
            refreshMwi();
        }
    }

    @Override
    public void recentsItemChanged(RecentsItem recentsItem) {
        if (recentsItem.isVoicemail()) {
            refreshMwi();
        }
    }

    @Override
    public String toString() {
        return ObjectUtil.getUnqualifiedObjectName(super.toString());
    }
}
