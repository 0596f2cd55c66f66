/*
 * Asks the messaging manager to validate addresses and turns its asynchronous answer into a
 * callback plus any toast or opt-in dialog. validateAddresses checks the messaging capability,
 * stores the contact-card flag in isContact, picks a provider type and registers itself as the
 * listener. onAddressesValidated later reads isContact, matches client-side addresses against the
 * server's list ignoring case, and picks success or failure. UI work goes through the owning
 * fragment or activity: it is dropped when the owner is no longer resumed, and otherwise runs on
 * the UI thread.
 */
package com.jaltatia.android.flare.multimediamessaging.address;

import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingAddressValidationTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.multimediamessaging.model.MessagesKt;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.multimediamessaging.ui.MessagingUtility;
import com.jaltatia.clientservices.messaging.enums.MessagingProviderType;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Performs address validation.
 * 2 Options of constructor for each of possible callback target
 */
public class AddressValidatorImpl implements AddressValidator, AddressingCallbackListener {

    private final Logger log = LoggerFactory.getLogger(AddressValidatorImpl.class);

    /**
     * The constructor sets exactly one of these two, and getActivity and isResumed branch on which
     * one is present.
     */
    private final Fragment parentFrag;
    private final FragmentActivity parentActivity;

    private final AddressValidationCallback callback;
    /**
     * Each validateAddresses call overwrites this and onAddressesValidated reads it, so it always
     * holds the flag from the most recent request.
     */
    private boolean isContact;
    private final MultimediaMessagingManager multimediaMessagingManager;
    private final Capabilities capabilities;

    private final SharedPreferences preferences;
    private final AnalyticsMessagingAddressValidationTracking analyticsMessagingAddressValidationTracking;

    public AddressValidatorImpl(Fragment parentFrag, AddressValidationCallback callback, MultimediaMessagingManager multimediaMessagingManager,
                                SharedPreferences preferences, Capabilities capabilities,
                                AnalyticsMessagingAddressValidationTracking analyticsMessagingAddressValidationTracking) {
        this.parentFrag = parentFrag;
        parentActivity = null;
        this.callback = callback;
        this.multimediaMessagingManager = multimediaMessagingManager;
        this.capabilities = capabilities;
        this.preferences = preferences;
        this.analyticsMessagingAddressValidationTracking = analyticsMessagingAddressValidationTracking;
    }

    public AddressValidatorImpl(FragmentActivity parentActivity, AddressValidationCallback callback, MultimediaMessagingManager multimediaMessagingManager,
                                SharedPreferences preferences, Capabilities capabilities,
                                AnalyticsMessagingAddressValidationTracking analyticsMessagingAddressValidationTracking) {
        this.parentActivity = parentActivity;
        parentFrag = null;
        this.callback = callback;
        this.multimediaMessagingManager = multimediaMessagingManager;
        this.capabilities = capabilities;
        this.preferences = preferences;
        this.analyticsMessagingAddressValidationTracking = analyticsMessagingAddressValidationTracking;
    }

    @Override
    public boolean validateAddresses(List<String> addresses, boolean viaContactCard) {
        // Without the messaging capability no request is sent and no callback follows. The user
        // sees a toast, and false tells the caller that nothing will call back.
        if (!isMessagingAvailable()) {
            ViewUtil.raiseToastBelowActionBar(getActivity(), R.string.messaging_participant_server_unavailable, Toast.LENGTH_SHORT, 0, 0);
            return false;
        }

        isContact = viaContactCard;
        // Uses the OneX portal when the manager reports it as the only provider available;
        // otherwise the default messaging provider type.
        MessagingProviderType type = multimediaMessagingManager.isOnlyOneXProviderAvailable() ?
                MessagingProviderType.JALTATIA_ONEX_PORTAL : MessagesKt.getDefaultMessagingProviderType();
        multimediaMessagingManager.validateAddresses(addresses, type, this);
        // true only means the request was handed off; the result arrives later through
        // onAddressesValidated.
        return true;
    }

    private boolean isFragmentOrActivityUnavailable() {
        return (parentFrag == null && parentActivity == null);
    }

    private boolean isResumed() {
        if (!isFragmentOrActivityUnavailable()) {
            // A fragment must be resumed. An activity only needs to be not finishing, so a paused
            // activity still counts.
            return (parentFrag != null ? parentFrag.isResumed() : !parentActivity.isFinishing());
        } else {
            return false;
        }
    }

    /**
     * Handle failed validation attempt either by showing a dialog asking whether participant
     * address validation needs to be enabled or showing a toast
     */
    private void handleFailedValidation(final boolean success, final boolean maybeOfferOptIn , final List<String> invalidAddresses) {
        // If we are not resumed then it is too late to update the UI
        if (!isResumed()) {
            log.info("Address validation: parentFrag was null, ignoring UI updates");
            return;
        }

        // runOnUiThread runs the UI work at once if already on the UI thread, and posts it
        // otherwise.
        getActivity().runOnUiThread(() -> performAddressValidation(success, maybeOfferOptIn, invalidAddresses));
    }

    private void performAddressValidation(final boolean success, final boolean maybeOfferOptIn , final List<String> invalidAddresses) {
        if (success) {
            // Here the server answered. Exactly one unmatched address gets a toast that names it.
            // Zero or several get the generic failure toast, as with the empty list sent when both
            // result lists were empty.
            if (invalidAddresses.size() == 1) {
                MessagingUtility.toastInvalidAddressMessageOnUIThread(getActivity(), invalidAddresses.get(0));
            } else {
                ViewUtil.raiseToastBelowActionBar(getActivity(), R.string.messaging_address_validation_failed, Toast.LENGTH_SHORT, 0, 0);
            }

            if (maybeOfferOptIn) {
                // The analytics event is sent only when the dialog was not raised and validation
                // is switched off in preferences.
                if (!MessagingAddressingUtil.raiseMessagingAddressValidationDialogFragmentIfRequired(getActivity())) {
                    sendAnalyticsEventIfOptedOutInvalidated();
                }
            }

        } else {
            // When the request itself failed, the message depends on the capability right now: a
            // server error if messaging is available, otherwise "server unavailable".
            int errorMsgRid = capabilities.can(Capabilities.Capability.MESSAGING)
                    ? R.string.messaging_address_validation_server_error : R.string.messaging_participant_server_unavailable;

            String errorMsg = getActivity().getResources().getString(errorMsgRid);
            log.info("Address validation failed, reason:{}", errorMsg);
            ViewUtil.raiseToastBelowActionBar(getActivity(), errorMsg, Toast.LENGTH_SHORT, 0, 0);
        }
    }

    private FragmentActivity getActivity() {
        return parentFrag != null ? parentFrag.getActivity() : parentActivity;
    }

    private void sendAnalyticsEventIfOptedOutInvalidated() {
        if (!MessagingAddressingUtil.isAddressValidationOptedIn(preferences)) {
            analyticsMessagingAddressValidationTracking.analyticsMessagingAddressInvalidatedEvent();
        }
    }

    private boolean isMessagingAvailable() {
        return capabilities.can(Capabilities.Capability.MESSAGING);
    }

    @Override
    public void onAddressesValidated(boolean success, List<String> validatedAddresses, List<String> validAddresses, MessagingProviderType messagingProviderType) {
        // With both lists empty, the request fails at once, with no opt-in offer and no addresses
        // to name.
        if (validatedAddresses.isEmpty() && validAddresses.isEmpty()) {
            callback.onAddressValidationFailed();
            handleFailedValidation(success, false, Collections.emptyList());
            return;
        }

        // Prefer the server's form of each address that matches one of ours (ignoring case);
        // addresses with no match on the server side are collected as unmatched.
        final List<String> unmatchedAddresses = new ArrayList<>();
        final List<String> processedValidatedAddresses = new ArrayList<>();

        for (String addressFromClientSideProcessing : validatedAddresses) {
            boolean exactMatch = false;

            for (String addressFomServerProcessing : validAddresses) {
                if (addressFromClientSideProcessing.equalsIgnoreCase(addressFomServerProcessing)) {
                    exactMatch = true;
                    processedValidatedAddresses.add(addressFomServerProcessing);
                }
            }

            if (!exactMatch) {
                unmatchedAddresses.add(addressFromClientSideProcessing);
            }
        }

        // A contact-card request needs success and both lists non-empty. Otherwise it fails, may
        // offer the opt-in dialog, and reports the unmatched addresses.
        if (isContact) {
            if (!validatedAddresses.isEmpty() && !validAddresses.isEmpty() && success) {
                if (processedValidatedAddresses.isEmpty()) {
                    // When no address pair matched, the server's list is passed on as it is.
                    callback.onAddressValidationSuccess(validAddresses);
                } else {
                    callback.onAddressValidationSuccess(processedValidatedAddresses);
                }
            } else {
                callback.onAddressValidationFailed();
                handleFailedValidation(success, true, unmatchedAddresses);
            }
        } else {
            // Outside a contact card, any server-valid address means success, even if some
            // addresses did not match. An empty server list still counts as success when success
            // is true, and the callback then gets that empty list.
            if (!validAddresses.isEmpty()) {
                if (processedValidatedAddresses.isEmpty()) {
                    callback.onAddressValidationSuccess(validAddresses);
                } else {
                    callback.onAddressValidationSuccess(processedValidatedAddresses);
                }
            } else if (success) {
                callback.onAddressValidationSuccess(validAddresses);
            } else {
                callback.onAddressValidationFailed();
                // success is passed as false here, so performAddressValidation shows the server
                // error or "unavailable" message.
                handleFailedValidation(false, false, unmatchedAddresses);
            }
        }
    }
}
