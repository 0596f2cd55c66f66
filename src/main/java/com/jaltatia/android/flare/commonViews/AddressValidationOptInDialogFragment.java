/*
 * Shows a cancellable dialog asking whether to turn on messaging address validation, and saves the
 * answer. newInstance packs the dialog id, title, message and button text resources, plus the
 * cancellable flag, into the fragment arguments. onCreate fetches the default shared preferences
 * and an analytics tracker from the RoboGuice injector. Grant and deny call setAddressValidation
 * with true or false, which passes the choice, preferences and tracker to MessagingAddressingUtil.
 */
package com.jaltatia.android.flare.commonViews;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingAddressValidationTracking;
import com.jaltatia.android.flare.multimediamessaging.address.MessagingAddressingUtil;

import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

/**
 * Dialog Fragment that contains options for MESSAGING - address validation opt in.
 */
public class AddressValidationOptInDialogFragment extends GenericDialogFragment {

    public static final String TAG = AddressValidationOptInDialogFragment.class.getSimpleName();
    private AnalyticsMessagingAddressValidationTracking analyticsMessagingTracking;
    private SharedPreferences preferences;

    public static AddressValidationOptInDialogFragment newInstance() {
        final AddressValidationOptInDialogFragment dialogFragment = new AddressValidationOptInDialogFragment();
        // Initial capacity of 6 matches the six entries put below.
        final Bundle args = new Bundle(6);
        // The dialog id 2 goes into the arguments; both button handlers below ignore the dialogId
        // they receive.
        args.putInt("id_key", 2);
        args.putInt("message_key", R.string.prefs_address_validation_summary);
        args.putInt("title_key", R.string.prefs_address_validation_title);
        args.putInt("positive_key", R.string.grant_access);
        args.putInt("negative_key", R.string.deny);
        args.putBoolean("cancellable_key", true);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields are filled here, so the button handlers depend on onCreate having run first;
        // before that they are null.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        final RoboInjector injector = RoboGuice.getInjector(getContext());
        // Taken from the RoboGuice injector for the fragment's context rather than by field
        // injection.
        analyticsMessagingTracking = injector.getInstance(AnalyticsMessagingAddressValidationTracking.class);
    }

    @Override
    protected void onPositiveButtonClicked(int dialogId) {
        setAddressValidation(true);
    }

    @Override
    protected void onNegativeButtonClicked(int dialogId) {
        setAddressValidation(false);
    }

    /**
     * Grant passes true and deny passes false.
     */
    private void setAddressValidation(boolean validationEnabled) {
        MessagingAddressingUtil.setMessagingAddressValidation(validationEnabled, preferences, analyticsMessagingTracking);
    }
}
