/*
 * Keeps an in-memory list of the incoming-call features that voipFnuManager reports as configured,
 * with one item per feature holding its label, on/off state and summary. It answers status
 * questions (whether a feature is on, the forwarding number, badge, icon and label choice) by
 * asking voipFnuManager, capabilities and the default shared preferences. startListeningForEvents
 * must run after the four injected fields are set. It builds the list once, then registers for
 * call-feature-service availability, feature status changes and capability changes, and each of
 * those events rebuilds the list through refreshList. Registered change listeners are called only
 * when a rebuild produces a list that differs from the current one.
 */
package com.jaltatia.android.flare.voip.fnu;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.BaseCallFeatureServiceListener;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.Capabilities.Capability;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.capabilities.Server.ServerType;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.WeakCopyOnWriteArraySet;
import com.jaltatia.android.flare.voip.fnu.ipo.RichCallForward;
import com.jaltatia.android.flare.voip.session.VoipFnuManager;
import com.jaltatia.android.flare.voip.session.VoipFnuManagerImpl;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.call.feature.CallForwardingStatus;
import com.jaltatia.clientservices.call.feature.EnhancedCallForwardingStatus;
import com.jaltatia.clientservices.call.feature.FeatureException;
import com.jaltatia.clientservices.call.feature.FeatureStatus;
import com.jaltatia.clientservices.call.feature.FeatureStatusParameters;
import com.jaltatia.clientservices.call.feature.FeatureType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Implementation of {@link IncomingCallFeatureList}.
 */
@Singleton
public class IncomingCallFeatureListImpl implements IncomingCallFeatureList, FeatureStatusChangeListener, CapabilitiesChangedListener {

    /**
     * These four fields are set by field injection after the no-argument constructor runs.
     * refreshList reads resources, preferences and voipFnuManager, so they must be in place before
     * startListeningForEvents is called.
     */
    @Inject @ApplicationResources protected Resources resources;
    @Inject @DefaultSharedPreferences protected SharedPreferences preferences;
    @Inject protected VoipFnuManager voipFnuManager;
    @Inject protected Capabilities capabilities;

    /**
     * This is the list exposed through getCount and getItem. Only refreshList changes it, and it
     * clears and refills the same list object rather than replacing it. Its initial capacity is
     * the size of INCOMING_CALL_FEATURES.
     */
    private final List<IncomingCallFeatureListItem> listItems = new ArrayList<>(VoipFnuManagerImpl.INCOMING_CALL_FEATURES.size());
    /**
     * Observers of list changes are kept in a WeakCopyOnWriteArraySet.
     * notifyListenersFeatureStatusChanged calls them in turn.
     */
    private final Set<IncomingCallFeatureChangeListener> incomingCallFeatureChangeListeners = new WeakCopyOnWriteArraySet<>();

    /**
     * The constructor does no work. Every dependency arrives later through field injection and
     * then method injection.
     */
    @Inject
    public IncomingCallFeatureListImpl() {
    }

    /**
     * This is an injected method, so it runs once the fields are set. It builds the list before
     * registering for any events, so getCount and getItem have data even if no event ever arrives.
     * On this first build, listeners are notified only if the new list is non-empty.
     */
    @Inject
    protected void startListeningForEvents(FeatureStatusChangeNotifier featureStatusChangeNotifier, CallFeatureService callFeatureService) {
        refreshList();   // Call initial update to build the list.
        // Each time the call feature service reports that it is available, the whole list is
        // rebuilt from voipFnuManager.
        callFeatureService.addListener(new BaseCallFeatureServiceListener() {
            @Override
            public void onCallFeatureServiceAvailable(CallFeatureService callFeatureService) {
                refreshList();
            }
        });
        // This registers this object for onFeatureStatusChanged and onFeatureInvocationFailed, and
        // for capabilitiesChanged below. Each of these callbacks ends in refreshList.
        featureStatusChangeNotifier.addFeatureStatusChangeListener(this);
        capabilities.addCapabilityChangedListener(this);
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public IncomingCallFeatureListItem getItem(int position) {
        // ArrayList.get throws IndexOutOfBoundsException when position is outside 0 to getCount()
        // - 1.
        return listItems.get(position);
    }

    @Override
    public IncomingCallFeatureListItem getFeatureEntry(FeatureType type) {
        // This is a linear scan that returns the first item whose feature matches.
        for (IncomingCallFeatureListItem entry : listItems) {
            if (entry.getFeature() == type) {
                return entry;
            }
        }

        // The result is null when the feature is not in the current list, for example when
        // voipFnuManager did not report it as configured.
        return null;
    }

    /**
     * Refresh the list of features.
     */
    private void refreshList() {
        // The items are built in the iteration order of the map returned by
        // getConfiguredIncomingCallFeatures. Each entry's status decides whether its item is
        // active.
        List<IncomingCallFeatureListItem> newListItems = new ArrayList<>(VoipFnuManagerImpl.INCOMING_CALL_FEATURES.size());
        Map<FeatureType, FeatureStatus> enabledFeatures = voipFnuManager.getConfiguredIncomingCallFeatures();
        for (Map.Entry<FeatureType, FeatureStatus> enabledFeature : enabledFeatures.entrySet()) {
            IncomingCallFeatureListItem listItem = createIncomingCallFeatureListItem(enabledFeature.getKey(), enabledFeature.getValue());
            newListItems.add(listItem);
        }

        // List.equals compares items pairwise in order, using the item's equals, which looks at
        // label, feature, enabled and summary but not the icon. For example, if FORWARD_ALL_CALLS
        // turns ON, its item becomes enabled and its summary becomes the stored number, so the
        // lists differ and listeners are notified. An identical rebuild changes nothing and
        // notifies no one.
        if(!newListItems.equals(listItems)) {
            // The list is updated in place because the field is final.
            listItems.clear();
            listItems.addAll(newListItems);

            notifyListenersFeatureStatusChanged();
        }
    }

    @Override
    public String toString() {
        return ObjectUtil.getUnqualifiedObjectName(super.toString());
    }

    @Override
    public String getFeatureSummary(FeatureType type, boolean isOn) {
        // A summary is produced only for a call-forwarding feature that is on. For example,
        // FORWARD_ALL_CALLS that is on with "5551234" stored gives "5551234", and the same feature
        // off gives "".
        if (isOn && voipFnuManager.isCallForwardingFeature(type)) {
            return getCallForwardingNumber(type);
        }

        return "";
    }

    @Override
    public String getCallForwardingNumber(FeatureType type) {
        // The stored forwarding number is found under the preference key that
        // FEATURE_PREFERENCE_KEYS maps to this type. The default is "" when nothing is stored.
        String preferenceKey = VoipFnuManagerImpl.FEATURE_PREFERENCE_KEYS.get(type);
        return preferences.getString(preferenceKey, "");
    }

    @Override
    public boolean isCallForwardingFeatureOn() {
        // Only FORWARD_ALL_CALLS and FORWARD_BUSY_NO_ANSWER_CALLS count here.
        // ENHANCED_CALL_FORWARDING is not checked, unlike in canShowCallFWDBadge. As elsewhere in
        // this class, "" is passed as the remote party.
        return isFeatureOn(FeatureType.FORWARD_ALL_CALLS, "") || isFeatureOn(FeatureType.FORWARD_BUSY_NO_ANSWER_CALLS, "");
    }

    @Override
    public boolean isFeatureOn(FeatureType feature, String remoteParty) {
        return voipFnuManager.isFeatureOn(feature, remoteParty);
    }

    @Override
    public boolean isIncomingCallFeaturesEnabled() {
        // All three conditions must hold. Because of short-circuiting, voipFnuManager is asked
        // about configured features only when both capabilities are present.
        return capabilities.can(Capability.VOIP_ENABLED) && 
               capabilities.can(Capability.VOIP_FNU) && 
               voipFnuManager.hasAnyConfiguredIncomingCallFeatures(); 
    }

    @Override
    public boolean canShowSACBadge() {
        return isFeatureOn(FeatureType.SEND_ALL_CALLS, "");
    }

    @Override
    public boolean canShowCallFWDBadge() {
        // The badge shows when any one of the three forwarding variants is on.
        boolean isFeatureForwardAllCallOn = isFeatureOn(FeatureType.FORWARD_ALL_CALLS, "");
        boolean isFeatureEnhancedCallForwardingOn = isFeatureOn(FeatureType.ENHANCED_CALL_FORWARDING, "");
        boolean isFeatureForwardBusyNoAnswerCallsOn = isFeatureOn(FeatureType.FORWARD_BUSY_NO_ANSWER_CALLS, "");

        return isFeatureForwardAllCallOn || isFeatureEnhancedCallForwardingOn || isFeatureForwardBusyNoAnswerCallsOn;
    }

    @Override
    public int getEnhancedCallForwardIcon() {
        // With IPO enabled, the cf icon is used when unconditional forwarding is on, or when
        // neither busy nor no-reply forwarding is on. For example, unconditional off with busy on
        // gives cfbna. Without IPO, only the unconditional status's internal and external flags
        // are checked, and either flag being set selects cf.
        EnhancedCallForwardingStatus enhancedCallForwardingStatus = voipFnuManager.getEnhancedCallForwardingStatus("");
        CallForwardingStatus callForwardingStatus = enhancedCallForwardingStatus.getUnconditionalCallForwardingStatus();
        CallForwardingStatus busyCallForwardingStatus = enhancedCallForwardingStatus.getBusyCallForwardingStatus();
        CallForwardingStatus notReachableCallForwardingStatus = enhancedCallForwardingStatus.getNoReplyCallForwardingStatus();
        if (PreferencesUtil.isIPOEnabled(preferences)) {
            boolean callForwardOn = new RichCallForward(callForwardingStatus).getStatus();
            boolean busyCallForwardOn = new RichCallForward(busyCallForwardingStatus).getStatus();
            boolean notReachableCallForwardOn = new RichCallForward(notReachableCallForwardingStatus).getStatus();
            if (callForwardOn || (!busyCallForwardOn && !notReachableCallForwardOn)) {
                return R.drawable.ic_common_presence18_cf;
            }
            return R.drawable.ic_common_presence18_cfbna;
        } else {
            boolean isEnabledForInternalCalls = callForwardingStatus.isEnabledForInternalCalls();
            boolean isEnabledForExternalCalls = callForwardingStatus.isEnabledForExternalCalls();
            boolean hasCallForwardingEnabled = isEnabledForInternalCalls || isEnabledForExternalCalls;
            return hasCallForwardingEnabled ? R.drawable.ic_common_presence18_cf : R.drawable.ic_common_presence18_cfbna;
        }
    }

    private IncomingCallFeatureListItem createIncomingCallFeatureListItem(FeatureType featureType, FeatureStatus featureStatus) {
        // The label text comes from a resource that IncomingCallFeatureUtil chooses from the
        // preferences and the feature type.
        String label = resources.getString(IncomingCallFeatureUtil.getActiveFeatureLabel(preferences, featureType));
        // Only FeatureStatus.ON counts as active. Every other status gives an inactive item, whose
        // summary is then "".
        boolean isActive = featureStatus == FeatureStatus.ON;
        return new IncomingCallFeatureListItem(featureType, label, isActive, getFeatureSummary(featureType, isActive));
    }

    private void notifyListenersFeatureStatusChanged() {
        // Listeners are called synchronously on whichever thread ran refreshList.
        for(IncomingCallFeatureChangeListener incomingCallFeatureChangeListener: incomingCallFeatureChangeListeners) {
            incomingCallFeatureChangeListener.onIncomingCallFeatureChange();
        }
    }

    @Override
    public void addIncomingCallFeatureChangeListener(IncomingCallFeatureChangeListener incomingCallFeatureChangeListener) {
        incomingCallFeatureChangeListeners.add(incomingCallFeatureChangeListener);
    }

    @Override
    public void removeIncomingCallFeatureChangeListener(IncomingCallFeatureChangeListener incomingCallFeatureChangeListener) {
        incomingCallFeatureChangeListeners.remove(incomingCallFeatureChangeListener);
    }

    @Override
    public void capabilitiesChanged(ServerType serverType, Set<Capability> changedCapabilities, boolean canHelp) {
        // Only capability changes from SM, CES or EC500 servers cause a rebuild. The set of
        // changed capabilities and the canHelp flag are not consulted.
        if ((serverType == ServerType.SM) || (serverType == ServerType.CES) || (serverType == ServerType.EC500)) {
            refreshList();
        }
    }

    /**
     * The failing feature type and the exception are not used, and the whole list is rebuilt.
     */
    @Override
    public void onFeatureInvocationFailed(FeatureType featureType, FeatureException exception) {
        // Ensure the view agrees with the feature states contained in the CallFeatureService.
        refreshList();
    }

    @Override
    public void onFeatureStatusChanged(FeatureStatusParameters parameters) {
        // Null parameters are ignored. Any other status change rebuilds the whole list, whichever
        // feature it concerns.
        if (parameters == null) {
            return;
        }
        refreshList();
    }

    /**
     * Get resource ID of the icon representing the selected task description.
     *
     * @return resource ID of the icon representing the selected task description.
     */
    @Override
    public int getSelectedIcon() {
        // If incoming-call features are not enabled, the plain incoming icon is returned.
        if (!isIncomingCallFeaturesEnabled()) {
            return R.drawable.ic_common_calltype_incoming_select;
        }

        // Note that VOIP_ENABLED and VOIP_FNU capabilities are essential for the following
        if (!capabilities.can(Capability.VOIP_FNU)) {
            return R.drawable.ic_common_calltype_incoming_select;
        }

        // Features are checked in a fixed priority order, and the first one that is on supplies
        // the icon. For example, if both SEND_ALL_CALLS and FORWARD_ALL_CALLS are on, the
        // send-all-calls icon is shown.
        if (isFeatureOn(FeatureType.SEND_ALL_CALLS, "")) {
            return IncomingCallFeatureUtil.getActiveFeatureIcon(FeatureType.SEND_ALL_CALLS);
        } else if (isFeatureOn(FeatureType.FORWARD_ALL_CALLS, "")) {
            return IncomingCallFeatureUtil.getActiveFeatureIcon(FeatureType.FORWARD_ALL_CALLS);
        } else if (isFeatureOn(FeatureType.FORWARD_BUSY_NO_ANSWER_CALLS, "")) {
            return IncomingCallFeatureUtil.getActiveFeatureIcon(FeatureType.FORWARD_BUSY_NO_ANSWER_CALLS);
        } else if (isFeatureOn(FeatureType.ENHANCED_CALL_FORWARDING, "")) {
            return IncomingCallFeatureUtil.getActiveFeatureIcon(FeatureType.ENHANCED_CALL_FORWARDING);
        } else if (isFeatureOn(FeatureType.EC500, "")) {
            return IncomingCallFeatureUtil.getActiveFeatureIcon(FeatureType.EC500);
        } else if (isFeatureOn(FeatureType.INTERNAL_TWINNING, "")) {
            return IncomingCallFeatureUtil.getActiveFeatureIcon(FeatureType.INTERNAL_TWINNING);
        }

        // When no listed feature is on, the plain incoming icon is returned.
        return R.drawable.ic_common_calltype_incoming_select;
    }


    /**
     * Get string representing the selected task description.
     *
     * @return string representing the selected task description.
     */
    @Override
    public String getSelectedLabel() {
        // The not-connected text is returned when features are disabled, when neither VOIP_FNU nor
        // CES_RING_PHONES is available, or when only CES is logged in.
        if (!isIncomingCallFeaturesEnabled()) {
            return resources.getString(R.string.notConnectedToPhoneService);
        }

        // If neither SIP or CES server is logged in
        if (!capabilities.can(Capability.VOIP_FNU) && !capabilities.can(Capability.CES_RING_PHONES)) {
            return resources.getString(R.string.notConnectedToPhoneService);
        }

        if (capabilities.isOnlyCesLoggedIn()) {
            return resources.getString(R.string.notConnectedToPhoneService);
        }

        // This follows the same priority order as getSelectedIcon, so the icon and the label
        // describe the same feature.
        if (isFeatureOn(FeatureType.SEND_ALL_CALLS, "")) {
            return resources.getString(R.string.sendAllCallsActive);
        } else if (isFeatureOn(FeatureType.FORWARD_ALL_CALLS, "")) {
            // The stored forwarding number is put into the format string. If no number is stored,
            // "" is inserted.
            return String.format(resources.getString(R.string.callForwardActive), getCallForwardingNumber(FeatureType.FORWARD_ALL_CALLS));
        } else if (isFeatureOn(FeatureType.FORWARD_BUSY_NO_ANSWER_CALLS, "")) {
            return String.format(resources.getString(R.string.callForwardBusyOn), getCallForwardingNumber(FeatureType.FORWARD_BUSY_NO_ANSWER_CALLS));
        } else if (isFeatureOn(FeatureType.ENHANCED_CALL_FORWARDING, "")) {
            // Without IPO, a fixed enhanced-forwarding text is used. With IPO, the text is built
            // from the per-condition statuses.
            if (!PreferencesUtil.isIPOEnabled(preferences)) {
                return resources.getString(R.string.enhanced_call_forward_is_on);
            } else {
                return getRichCallForwardStatusString();
            }
        } else if (isFeatureOn(FeatureType.EC500, "")) {
            // The EC500 text depends on whether IPO is enabled.
            if (PreferencesUtil.isIPOEnabled(preferences)) {
                return resources.getString(R.string.mobileTwinningActive);
            } else {
                return resources.getString(R.string.ec500Active);
            }
        } else if (isFeatureOn(FeatureType.INTERNAL_TWINNING, "")) {
            return resources.getString(R.string.internalTwinningActive);
        }

        // When no listed feature is on, the plain incoming-calls text is returned.
        return resources.getString(R.string.incomingCallsActive);
    }

    /**
     * This fills ipo_call_fwd_to with a destination and a qualifier, choosing by priority:
     * unconditional, then busy, then no-reply. Unconditional forwarding passes "" as the
     * qualifier. For example, with busy and no-reply both on and unconditional off, the busy
     * destination is shown with the busy-or-don't-answer message, and the no-reply destination is
     * dropped.
     */
    private String getRichCallForwardStatusString() {
        EnhancedCallForwardingStatus enhancedCallForwardingStatus = voipFnuManager.getEnhancedCallForwardingStatus("");
        String status;

        CallForwardingStatus callForwardingStatus = enhancedCallForwardingStatus.getUnconditionalCallForwardingStatus();
        CallForwardingStatus busyCallForwardingStatus = enhancedCallForwardingStatus.getBusyCallForwardingStatus();
        CallForwardingStatus notReachableCallForwardingStatus = enhancedCallForwardingStatus.getNoReplyCallForwardingStatus();

        RichCallForward callForward = new RichCallForward(callForwardingStatus);
        boolean callForwardOnData = callForward.getStatus();
        String callForwardDest = callForward.getDestination();
        RichCallForward busyCallForward = new RichCallForward(busyCallForwardingStatus);
        boolean busyCallForwardOnData = busyCallForward.getStatus();
        String busyCallForwardDest = busyCallForward.getDestination();
        RichCallForward notReachableCallForward = new RichCallForward(notReachableCallForwardingStatus);
        boolean notReachableCallForwardOnData = notReachableCallForward.getStatus();
        String notReachableCallForwardDest = notReachableCallForward.getDestination();

        if (callForwardOnData) {
            status = String.format(resources.getString(R.string.ipo_call_fwd_to), callForwardDest, "");
        } else if (busyCallForwardOnData) {
            if (notReachableCallForwardOnData) {
                status = String.format(resources.getString(R.string.ipo_call_fwd_to), busyCallForwardDest, resources.getString(R.string.ipo_call_fwd_busy_or_dont_answer_message));
            } else {
                status = String.format(resources.getString(R.string.ipo_call_fwd_to), busyCallForwardDest, resources.getString(R.string.ipo_call_fwd_busy_message));
            }
        } else if (notReachableCallForwardOnData) {
            status = String.format(resources.getString(R.string.ipo_call_fwd_to), notReachableCallForwardDest, resources.getString(R.string.ipo_call_fwd_no_answer_message));
        } else {
            // When none of the three conditions is on, the result is an empty string.
            status = "";
        }

        return status;
    }
}
