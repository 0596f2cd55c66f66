/*
 * Fills in the About screen's summaries with app, SDK, build, build date, media engine, device ID
 * and desk phone service details, chosen by preference key. It plugs into
 * GenericPreferenceFragment by overriding its hooks for the key set, XML resource and screen key.
 * Keys it does not handle fall through to the superclass. The FIPS status entry is shown only on a
 * desk phone model with FIPS enabled in shared preferences.
 */
package com.jaltatia.android.flare.settings.fragments;

import androidx.preference.Preference;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.app.DeviceIDCalculator;
import com.jaltatia.android.flare.settings.PreferenceKeys;
import com.jaltatia.android.flare.util.AppInfo;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.media.MediaServicesInstance;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.deskphoneservices.DeskPhoneServiceLibrary;

import java.util.Set;

import javax.inject.Inject;

public class AboutPreferenceFragment extends GenericPreferenceFragment {

    /**
     * Injected field; read only in updatePreference for the build date summary.
     */
    @Inject
    protected AppInfo appInfo;

    @Inject
    protected DeviceIDCalculator deviceIDCalculator;

    public static AboutPreferenceFragment newInstance() {
        return new AboutPreferenceFragment();
    }

    @Override
    protected Set<String> getPreferenceEntries() {
        return PreferenceKeys.ABOUT_SETTINGS;
    }

    @Override
    protected void updatePreference(Preference preference) {
        switch (preference.getKey()) {
            case "prefs_about_client_sdk":
                // The SDK, version and build summaries are literals in code, not values read at
                // runtime.
                preference.setSummary("550.0.60");
                break;
            case "prefs_about_version":
                preference.setSummary("3.38.1");
                break;
            case "prefs_about_build":
                preference.setSummary("3.38.1.10 (FA-RELEASE84-BUILD.14)");
                break;
            case "prefs_about_date":
                preference.setSummary(appInfo.getFormattedBuildDate());
                break;
            case "prefs_about_media_engine":
                preference.setSummary(MediaServicesInstance.getVersion());
                break;
            case "prefs_about_device_id":
                preference.setSummary(deviceIDCalculator.getDeviceID());
                break;
            case "prefs_about_deskphone_services":
                // The service version and the detailed build id are joined with a single space.
                preference.setSummary(DeskPhoneServiceLibrary.getDeskPhoneServicesVersion() + " " + DeskPhoneServiceLibrary.getDetailedBuildID());
                break;
            default:
                super.updatePreference(preference);
                break;
        }
    }

    @Override
    protected boolean shouldHidePreference(String prefKey) {
        // For the FIPS key the superclass rule is bypassed entirely; the entry is hidden unless
        // both conditions in shouldShowFipsStatus hold.
        if ("prefs_about_fips_status".equals(prefKey)) {
            return !shouldShowFipsStatus();
        }
        return super.shouldHidePreference(prefKey);
    }

    private boolean shouldShowFipsStatus() {
        // sharedPreferences is inherited from the superclass.
        return DeskPhonePlatformFacade.isDeskPhoneModel() && PreferencesUtil.isFIPSEnabled(sharedPreferences);
    }

    @Override
    protected int getPreferenceResId() {
        return R.xml.about;
    }

    @Override
    protected String getPreferenceScreenKey() {
        return "prefs_about";
    }

}
