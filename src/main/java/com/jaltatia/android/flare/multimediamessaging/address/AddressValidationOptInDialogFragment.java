/*
 * Shows a dialog asking the user to grant or deny participant address validation. newInstance puts
 * the dialog id, texts and cancellable flag into the fragment arguments. onAttach injects the
 * preferences and the analytics tracker. Each button then passes the choice to
 * MessagingAddressingUtil, which stores the flag, marks the setting as user-modified and reports
 * the toggle to analytics.
 */
package com.jaltatia.android.flare.multimediamessaging.address;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingAddressValidationTracking;
import com.jaltatia.android.flare.commonViews.GenericDialogFragment;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.GenericDialogIdentifiers;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

/**
 * Dialog that allows the user to enable/disable address validation.
 * <p>
 * It should only be shown if the user has not already performed a manual toggle
 * (see {@link com.jaltatia.android.flare.settings.model.SettingsDefinitionsKt#ADDRESS_VALIDATION}).
 * </p>
 */
public class AddressValidationOptInDialogFragment extends GenericDialogFragment {
    public static final String TAG = "AddressValidationOptInDialogFragment";

    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences preferences;

    @Inject
    protected AnalyticsMessagingAddressValidationTracking analyticsMessagingTracking;

    public static AddressValidationOptInDialogFragment newInstance() {
        // Sized for the six entries put below.
        final Bundle bundle = new Bundle(6);
        bundle.putInt("id_key", GenericDialogIdentifiers.ADDRESS_VALIDATION_OPT_IN_DIALOG_ID);
        bundle.putInt("message_key", R.string.prefs_address_validation_summary);
        bundle.putInt("title_key", R.string.prefs_address_validation_title);
        bundle.putInt("positive_key", R.string.grant_access);
        bundle.putInt("negative_key", R.string.deny);
        bundle.putBoolean("cancellable_key", true);

        final AddressValidationOptInDialogFragment f = new AddressValidationOptInDialogFragment();
        f.setArguments(bundle);
        return  f;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before the base attach, so both fields are set before any button can be
        // pressed; the button handlers use both of them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    protected void onPositiveButtonClicked() {
        setAddressValidation(true);
    }

    @Override
    protected void onNegativeButtonClicked() {
        setAddressValidation(false);
    }

    /**
     * Both buttons lead here: positive stores true and negative stores false. Either choice marks
     * ADDRESS_VALIDATION as user-modified, which is the flag
     * raiseMessagingAddressValidationDialogFragmentIfRequired checks before it shows this dialog.
     */
    private void setAddressValidation(boolean validate) {
        MessagingAddressingUtil.setMessagingAddressValidation(validate, preferences, analyticsMessagingTracking);
    }

}
