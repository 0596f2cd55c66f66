package com.jaltatia.android.flare.multimediamessaging.address;

import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingAddressValidationTracking;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingUtil;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.settings.model.SettingsDefinitionsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Static util class for messaging addressing related methods.
 */
public final class MessagingAddressingUtil {

    private MessagingAddressingUtil() {

    }

    /**
     * Check if participant address validation is enabled; when the preference is not set it is treated as disabled
     * @return true in case validation is enabled
     */
    public static boolean isAddressValidationOptedIn(final SharedPreferences preferences) {
        // A missing preference counts as opted out.
        return preferences.getBoolean("prefs_messaging_address_validation", false);
    }

    /**
     * Raise Dialog, prompting the user to enable the participant address validation feature if the preference
     * has not been changed by the user.
     *
     * @param fragmentActivity {@link FragmentActivity} required for getting the SharedPreferences and Resources
     * @return true, dialog shown due to default preference not modified.
     */
    public static boolean raiseMessagingAddressValidationDialogFragmentIfRequired(final FragmentActivity fragmentActivity) {
        final SharedPreferences preferences = FlareApplication.getDefaultSharedPreferences(fragmentActivity);
        // Shows the dialog only while the user has never changed the setting themselves.
        if (!SettingsDefinitionsKt.ADDRESS_VALIDATION.isUserModified(preferences)) {
            ViewUtil.showDialogFragment(fragmentActivity.getSupportFragmentManager(), AddressValidationOptInDialogFragment.TAG,
                    AddressValidationOptInDialogFragment.newInstance());
            return true;
        }
        return false;
    }

    /**
     * Enables or disables participant address validation, sets validation preference to user defined.
     */
    public static void setMessagingAddressValidation(boolean validate, final SharedPreferences preferences, final AnalyticsMessagingAddressValidationTracking analyticsMessagingAddressValidationTracking) {
        // commit writes synchronously, so the new value is stored before the analytics event is
        // sent.
        preferences.edit().putBoolean("prefs_messaging_address_validation", validate).commit();
        // Set participant address preference toggle to user defined.
        SettingsDefinitionsKt.ADDRESS_VALIDATION.setUserModified(preferences);

        // Send toggle address validation event for analytics.
        analyticsMessagingAddressValidationTracking.analyticsMessagingToggleValidationEvent(validate, AnalyticsMessagingUtil.AddressValidationOptInOrigination.DIALOG);
    }

    public static DomainWhitelistChecker getDomainWhitelistChecker(final MultimediaMessagingManager multimediaMessagingManager) {
        // Built fresh from the manager's current routable domains on each call.
        return new DomainWhitelistChecker(multimediaMessagingManager.getRoutableDomains());
    }

    /**
     * Order and duplicates follow the input list; an AddressField with neither field set throws
     * here.
     */
    public static List<String> getListOfAddressStrings(List<? extends Address> addresses) {
        List<String> returned = new ArrayList<>(addresses.size());
        for (Address address : addresses) {
            returned.add(address.getAddress());
        }
        return returned;
    }
}
