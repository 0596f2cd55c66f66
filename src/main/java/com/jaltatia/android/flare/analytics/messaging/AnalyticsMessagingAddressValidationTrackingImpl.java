/*
 * Turns address-validation toggles and invalidations into analytics events in the messaging
 * address-validation category, each with a value of 0. Both public methods build an action string
 * and a label from string resources and pass them to one private sender. The injected resources
 * and tracker fields must therefore be set before either method is called.
 */
package com.jaltatia.android.flare.analytics.messaging;

import android.content.res.Resources;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsTrackingProfileManager;
import com.jaltatia.android.flare.injection.ApplicationResources;

import javax.inject.Inject;

public class AnalyticsMessagingAddressValidationTrackingImpl implements AnalyticsMessagingAddressValidationTracking {

    @ApplicationResources
    @Inject
    protected Resources resources;

    @Inject
    protected AnalyticsTrackingProfileManager tracker;

    @Inject
    public AnalyticsMessagingAddressValidationTrackingImpl() {
    }

    @Override
    public void analyticsMessagingToggleValidationEvent(final boolean isOptIn, final AnalyticsMessagingUtil.AddressValidationOptInOrigination addressValidationOptInOrigination) {
        // The label is the opt-in or opt-out prefix followed by the origination constant's name in
        // lower case. For example, opting in with a constant named FOO gives the opt-in prefix
        // then "foo". A null origination throws NullPointerException here, before anything is
        // sent.
        final String label = resources.getString(isOptIn ? R.string.ga_label_msg_addressing_opt_in_prefix : R.string.ga_label_msg_addressing_opt_out_prefix) +
                addressValidationOptInOrigination.name().toLowerCase();
        sendMessagingAddressValidationEvent(resources.getString(R.string.ga_action_msg_address_toggle_validation), label);
    }

    @Override
    public void analyticsMessagingAddressInvalidatedEvent() {
        // The invalidation event always carries the fixed opt-in-false label rather than anything
        // taken from the caller.
        final String label = resources.getString(R.string.ga_label_msg_addressing_opt_in_false);
        sendMessagingAddressValidationEvent(resources.getString(R.string.ga_action_msg_address_not_validated), label);
    }

    /**
     * Create and send a message address validation analytics event
     * @param actionId the action string
     * @param label the label to associate with this event
     */
    private void sendMessagingAddressValidationEvent(final String actionId, final String label) {
        tracker.sendEvent(resources.getString(R.string.ga_category_messaging_addressValidation),
                actionId, label, 0L);
    }
}
