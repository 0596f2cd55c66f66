/*
 * Sends every outgoing call request from the views through one decision path. Public entry points
 * either show a call-as confirmation dialog or reach makeCall, which tries cellular direct
 * handling first and otherwise goes to handleMakeCall or handleMakeGroupCall. Those ask
 * canMakeCall whether the current call origination type and its capability allow the call; when
 * they don't, it shows or logs the reason and clears the analytics origination method. Allowed
 * calls are built by CallFactory, given a sanitized number, placed, and then recorded in shared
 * preferences and analytics. The origination type is read again from CallOrigination at each step
 * rather than cached.
 */
package com.jaltatia.android.flare.calls;

import android.content.SharedPreferences;
import android.telephony.PhoneNumberUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.calls.cellular.CellularDirectProcessor;
import com.jaltatia.android.flare.calls.cellular.EC500Util;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.commonViews.TaskBasedCancelOkDialog;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactsItem;
import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.flare.util.PhoneNumberUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.bla.CallAsCallOriginationConfirmationDialog;
import com.jaltatia.android.flare.voip.bla.CallAsConfirmationDialog;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Handles making calls in conformance with the call origination settings and current capabilities.
 * Inject this interface when making a call from a view.  No other components should be injected
 * with this interface.
 */
@Singleton
public class CallMakerImpl implements CallMaker {
    private final Logger log = LoggerFactory.getLogger(CallMakerImpl.class);

    /**
     * Fragment tag for the warning dialog shown when a new VoIP call is started while a
     * media-preserved session exists.
     */
    private static final String DIALOG_TAG = "orig-call-media-preserved-warning";

    /**
     * Source of the conference factory URI, the VoIP domain, the IPO settings and the station
     * security code, and the store for the last dialed number.
     */
    @Inject @DefaultSharedPreferences protected SharedPreferences preferences;

    @Inject protected CallOrigination callOrigination;
    @Inject protected Capabilities capabilities;
    @Inject protected CallFactory callFactory;
    @Inject protected ActiveVoipCallDetector activeVoipCallDetector;
    @Inject protected AnalyticsCallsTracking analyticsCallsTracking;
    @Inject protected CellularDirectProcessor cellularDirectProcessor;
    @Inject protected BridgeLineManager bridgeLineManager;

    /**
     * All dependencies arrive by field injection after construction, so none can be used from the
     * constructor.
     */
    @Inject public CallMakerImpl() {
    }

    @Override
    public void makeCall(String numberToCall, Contact calleeContact, boolean video, FragmentActivity activity) {
        // Wraps the arguments in a new configuration, so this call goes through the same group and
        // cellular-direct checks as the configuration overload.
        makeCall(new MakeCallConfiguration(numberToCall, calleeContact, video), activity);
    }

    @Override
    public void makeCallWithPersistence(MakeCallConfiguration makeCallConfiguration, FragmentActivity activity) {
        // Skips both the group branch and the cellular-direct check. With withPersistence=true, a
        // missing VoIP or callback capability only logs a waiting message instead of showing an
        // error dialog.
        handleMakeCall(makeCallConfiguration, true, activity);
    }

    @Override
    public void makeCall(MakeCallConfiguration makeCallConfiguration, FragmentActivity activity) {
        if (makeCallConfiguration.isGroupCallConfiguration()) {
            handleMakeGroupCall(makeCallConfiguration, false, activity);
        } else {
            // When the cellular direct processor takes the number, no further checks, dialogs or
            // analytics run here.
            boolean handledByDirectCellular =
                cellularDirectProcessor.processForCellularDirect(makeCallConfiguration.getNumber());

            if (!handledByDirectCellular) {
                handleMakeCall(makeCallConfiguration, false, activity);
            }
        }
    }

    @Override
    public void makeCallWithCallAsConfirmation(String phoneNumber, FragmentActivity activity) {
        // A bare number means there is no enterprise contact and the call is audio-only.
        makeCallWithCallAsConfirmation(phoneNumber, null, false, activity);
    }

    @Override
    public void makeCallWithCallAsConfirmation(String numberToCall, Contact calleeContact, boolean video,
        FragmentActivity activity) {

        // The order matters. The local-user call-as preference wins even in VoIP mode. Only
        // otherwise does VoIP show the call-as dialog, which receives just the number, so the
        // contact and video flag are not passed on.
        if (bridgeLineManager.isCallAsPreferenceSetToLocalUser()) {
            /* no call as, make call right away */
            makeCall(numberToCall, calleeContact, video, activity);
        } else if (callOrigination.getCallOriginationType() == CallOrigination.CallOriginationType.VOIP) {
            /* show call as confirmation with the call as pre configured from context */
            showCallAsConfirmationAndDial(numberToCall, activity);
        } else {
            /* show call as confirmation with a copy of the make call config */
            showCallOriginationConfirmationAndDial(new MakeCallConfiguration(numberToCall, calleeContact, video),
                activity);
        }
    }

    @Override
    public void makeCallWithCallAsConfirmation(MakeCallConfiguration makeCallConfiguration, FragmentActivity activity) {

        if (bridgeLineManager.isCallAsPreferenceSetToLocalUser()) {
            /* no call as, make call right away */
            makeCall(makeCallConfiguration, activity);
        } else if (callOrigination.getCallOriginationType() == CallOrigination.CallOriginationType.VOIP) {
            /* show call as confirmation with the call as pre configured from context */
            showCallAsConfirmationAndDial(makeCallConfiguration.getNumber(), activity);
        } else {
            /* show call as confirmation with a copy of the make call config */
            showCallOriginationConfirmationAndDial(makeCallConfiguration, activity);
        }
    }

    @Override
    public void makeMeetMeCall(MakeCallConfiguration makeCallConfiguration, FragmentActivity activity) {
        // The analytics event is sent before the call, and no canMakeCall check runs, so a VoIP
        // call is created whatever the current origination type or capabilities are.
        analyticsCallsTracking.analyticsSendHttpUAMakeCallEvent(makeCallConfiguration.isVideo());
        callFactory.createCall(CallOrigination.CallOriginationType.VOIP, makeCallConfiguration.getContact())
                .makeCall(activity, makeCallConfiguration);
    }

    @Override
    public void makeCallWithCallAsConfirmation(RecentsItem callOnRecentsItem, String numberToCall, boolean video,
        FragmentActivity activity) {

        // The contact comes from the recents item; the caller supplies the number and the video
        // flag.
        final MakeCallConfiguration makeCallConfiguration = new MakeCallConfiguration(numberToCall,
            callOnRecentsItem.getContact(), video);

        // Needed to pass alternative Outgoing Call Rules on call
        makeCallConfiguration.setNeedDisableDialingRules(callOnRecentsItem.isOutgoingCallOriginatedFromCallHistory());

        makeCallWithCallAsConfirmation(makeCallConfiguration, activity);
    }

    /**
     * Passes the conference factory URI, with no contact, to canMakeCall in place of a callee
     * number. The call object must then support group calls; any other kind only logs a warning
     * and no call is made.
     */
    private void handleMakeGroupCall(MakeCallConfiguration makeCallConfiguration, boolean withPersistance, FragmentActivity activity) {

        // Defaults to an empty string when the preference is unset, and that empty value is still
        // passed to canMakeCall.
        String conferenceFactoryUri = preferences.getString("prefs_conference_factory_uri", ""); //$NON-NLS-1$

        if (canMakeCall(conferenceFactoryUri, null, withPersistance, activity)) {
            OutgoingCall outgoingCall = createCallObject(null);
            if (outgoingCall instanceof OutgoingGroupCall) {
                ((OutgoingGroupCall) outgoingCall).makeGroupCall(activity, makeCallConfiguration);
            } else {
                log.warn("Tried to make group call for non-VoIP call origination mode.");
            }
        }
    }

    private void handleMakeCall(MakeCallConfiguration makeCallConfiguration, boolean withPersistence, FragmentActivity activity) {
        String number = makeCallConfiguration.getNumber();

        // Read once here for the callback check; canMakeCall and createCallObject each read the
        // type again.
        final CallOrigination.CallOriginationType callOriginationType = getCallOriginationType();

        if (canMakeCall(number, makeCallConfiguration.getContact(), withPersistence, activity)) {

            // for callbacks, strip dtmf AFTER all extraneous validation is done
            if (callOriginationType == CallOrigination.CallOriginationType.CALLBACK_MOBILE
                    || callOriginationType == CallOrigination.CallOriginationType.CALLBACK_OFFICE
                    || callOriginationType == CallOrigination.CallOriginationType.CALLBACK_OTHER) {
                // extractNetworkPortion drops the digits after a pause or wait character. For
                // example, "5551234,99" reaches the callback as "5551234". This runs only after
                // canMakeCall has accepted the full string.
                makeCallConfiguration.setNumber(PhoneNumberUtils.extractNetworkPortion(number));
            }
            createCallMakeCall(makeCallConfiguration, callOriginationType, activity);
        }
    }

    /**
     * Returns false after showing or logging the reason and clearing the analytics origination
     * method, and true when the checks for the current type pass. NO_CALL_ORIGINATION always
     * fails, and any type without a case here falls through to true.
     */
    private boolean canMakeCall(String numberToCall, Contact calleeContact, boolean withPersistence, FragmentActivity activity) {
        final CallOrigination.CallOriginationType callOriginationType = getCallOriginationType();
        switch (callOriginationType) {
            case VOIP:
                if (shouldShowVoipCallError(numberToCall, calleeContact, withPersistence, callOriginationType,
                        activity)) {
                    analyticsCallsTracking.setMethodOfCallOrigination("");
                    return false;
                }
                break;

            case DIRECT_DIAL:
                if (shouldShowEc500CallError(callOriginationType, activity)) {
                    analyticsCallsTracking.setMethodOfCallOrigination("");
                    return false;
                }
                break;

            case CALLBACK_MOBILE:
            case CALLBACK_OFFICE:
            case CALLBACK_OTHER:
                if (shouldShowCesCallError(numberToCall, withPersistence, callOriginationType, activity)) {
                    analyticsCallsTracking.setMethodOfCallOrigination("");
                    return false;
                }
                break;

            case NO_CALL_ORIGINATION:
                handleNoCallOrigination(activity);
                analyticsCallsTracking.setMethodOfCallOrigination("");
                return false;
        }
        return true;
    }

    private boolean shouldShowVoipCallError(String numberToCall,
                                            Contact calleeContact,
                                            boolean withPersistence,
                                            CallOrigination.CallOriginationType callOriginationType,
                                            FragmentActivity activity) {
        // With persistence only the VoIP capability is checked. A missing capability logs a wait
        // message and rejects the call without a dialog, and the media-preserved warning is
        // skipped.
        if(withPersistence) {
            if(!capabilities.can(Capabilities.Capability.VOIP_CALL)) {
                handleWaitToMakeCall(callOriginationType, numberToCall);
                return true;
            }
        } else if (!capabilities.can(Capabilities.Capability.VOIP_CALL)) {
            handleCannotMakeCall(callOriginationType, activity);
            return true;
        } else if (activeVoipCallDetector.isAnyMediaPreservedSession()) {
            showLimitedServiceCallOriginationWarning(numberToCall, calleeContact, activity);
            return true;
        }

        return false;
    }

    private boolean shouldShowEc500CallError(CallOrigination.CallOriginationType callOriginationType,
                                             FragmentActivity activity) {
        // The security code is checked only when direct dial is available; without the capability,
        // the generic cannot-make-call dialog shows instead.
        boolean can = capabilities.can(Capabilities.Capability.DIRECT_DIAL);
        if (can && EC500Util.isStationSecurityCodeMissing(preferences)) {
            ViewUtil.showSecurityCodeRequiredDialog(activity);
            return true;
        }

        if (!can) {
            handleCannotMakeCall(callOriginationType, activity);
            return true;
        }
        return false;
    }

    private boolean shouldShowCesCallError(String numberToCall,
                                           boolean withPersistence,
                                           CallOrigination.CallOriginationType callOriginationType,
                                           FragmentActivity activity) {
        if (capabilities.can(Capabilities.Capability.CES_CALL_BACK)) { return false; }

        // A missing callback capability rejects the call either way; persistence only chooses a
        // log line over an error dialog.
        if(withPersistence) {
            handleWaitToMakeCall(callOriginationType, numberToCall);
        } else {
            handleCannotMakeCall(callOriginationType, activity);
        }
        return true;
    }

    private void createCallMakeCall(MakeCallConfiguration makeCallConfiguration,
                                    CallOrigination.CallOriginationType callOriginationType,
                                    FragmentActivity activity) {
        // The call object is built for the origination type read now; the callOriginationType
        // parameter only labels the analytics event.
        final OutgoingCall outgoingCall = createCallObject(makeCallConfiguration.getContact());
        String sanitizedNumber = determineRemoteNumber(makeCallConfiguration);
        // The sanitized number is written back before makeCall so that the outgoing call dials it
        // rather than the raw input.
        makeCallConfiguration.setNumber(sanitizedNumber);
        outgoingCall.makeCall(activity, makeCallConfiguration);
        // A null result from determineRemoteNumber is stored as an empty last-dialed number.
        setLastDialedNumberInPreferences(sanitizedNumber == null ? "" : sanitizedNumber);

        analyticsCallsTracking.analyticsSendMakeCallEvents(callOriginationType, makeCallConfiguration.isVideo());
        final Contact contact = makeCallConfiguration.getContact();
        // Only a ContactsItem with a known source adds a contact-type analytics event; other
        // contacts, or a null contact, add none.
        if (contact instanceof ContactsItem) {
            final ContactsSource contactsSource = ((ContactsItem)contact).getSource();
            if (contactsSource != null) {
                final String contactsSourceName = contactsSource.name();
                analyticsCallsTracking.analyticsSendMakeCallContactTypeEvent(contactsSourceName);
            }
        }
    }

    private String determineRemoteNumber(MakeCallConfiguration makeCallConfiguration) {
        // The domain comes from prefs_voip_account_domain and is empty when unset.
        String numberFromAddress = PhoneNumberUtil.convertUriToPhoneNumber(makeCallConfiguration.getNumber(), getDomainFromPreferences());
        // With IPO enabled, a number equal to the bare number extracted from the IPO voicemail
        // setting is replaced by that whole setting. Objects.equals also counts two nulls as a
        // match.
        if (PreferencesUtil.isIPOEnabled(preferences)) {
            String ipoVmNumber = PreferencesUtil.getIPOVmNumber(preferences);
            if (Objects.equals(numberFromAddress, PhoneNumberUtil
                    .getNumberFromAddress(ipoVmNumber))) {
                return ipoVmNumber;
            }
        }
        return numberFromAddress;
    }

    /**
     * Only logs at info level; the caller then returns true, so canMakeCall rejects the call and
     * nothing is placed now.
     */
    private void handleWaitToMakeCall(CallOrigination.CallOriginationType originationType, String number) {
        log.info("MakeCall Waiting: waiting to make {} call", originationType);
    }

    private void showLimitedServiceCallOriginationWarning(final String numberToCall,
                                                          final Contact calleeContact,
                                                          FragmentActivity activity) {
        // OK builds a new audio-only configuration from just the number and contact and passes it
        // straight to createCallMakeCall, skipping canMakeCall and the cellular-direct check. The
        // null cancel action leaves the call unplaced.
        DialogFragment dialogFragment = TaskBasedCancelOkDialog.newInstance(
                R.string.voip_service_limited_origination_warning,
                () -> {
                    MakeCallConfiguration makeCallConfig = new MakeCallConfiguration(numberToCall, calleeContact, false);
                    createCallMakeCall(makeCallConfig, CallOrigination.CallOriginationType.VOIP, activity);
                },
                null);
        dialogFragment.show(activity.getSupportFragmentManager().beginTransaction(), DIALOG_TAG);
    }

    private void handleCannotMakeCall(CallOrigination.CallOriginationType originationType,
                                      FragmentActivity activity) {
        log.warn("MakeCall Error: cannot make {} call", originationType);
        showConfirmationDialog(R.string.call_orig_cannot_make_call, activity);
    }

    private void handleNoCallOrigination(FragmentActivity activity) {
        log.info("MakeCall Error: call origination not set");
        showConfirmationDialog(R.string.call_orig_cannot_make_call_no_orig, activity);
    }

    private OutgoingCall createCallObject(Contact calleeContact) {
        // Asks CallFactory for the call object matching the current origination setting; group
        // calls pass a null contact.
        return callFactory.createCall(getCallOriginationType(), calleeContact);
    }

    private CallOrigination.CallOriginationType getCallOriginationType() {
        return callOrigination.getCallOriginationType();
    }

    private String getDomainFromPreferences() {
        return preferences.getString("prefs_voip_account_domain", ""); //$NON-NLS-1$
    }

    private void setLastDialedNumberInPreferences(String number) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        preferences.edit ().putString (
            "prefs_last_dialed",
            number).apply();
    }


    private void showCallAsConfirmationAndDial(String phoneNumber, FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // A destroyed FragmentManager can't show dialogs, so only a warning is logged and the call
        // is neither confirmed nor placed.
        if (fragmentManager.isDestroyed()) {
            log.warn("Unable to show CallAsConfirmationDialog because {}'s FragmentManager has been destroyed", activity);
        } else {
            DialogFragment dialog = CallAsConfirmationDialog.newInstance(phoneNumber);
            ViewUtil.showDialogFragment(fragmentManager, "CALL_AS_CONFIRMATION_TAG", dialog);
        }
    }

    private void showCallOriginationConfirmationAndDial(MakeCallConfiguration makeCallConfiguration, FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager.isDestroyed()) {
            log.warn("Unable to show CallAsCallOriginationConfirmationDialog because {}'s FragmentManager has been destroyed", activity);
        } else {
            // The whole configuration is handed to this dialog, whereas the VoIP call-as dialog
            // gets only the number.
            DialogFragment dialog = CallAsCallOriginationConfirmationDialog.newInstance(makeCallConfiguration);
            ViewUtil.showDialogFragment(fragmentManager, "CALL_AS_CALL_ORIGINATION_TAG", dialog);
        }
    }

    private static void showConfirmationDialog(int errorTextResId, FragmentActivity activity) {
        ViewUtil.showGenericDialogFragment(activity, errorTextResId);
    }
}
