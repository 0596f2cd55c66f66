/*
 * Root settings screen. On creation it subscribes to the VoIP sessions-ended notifier and wires
 * click handlers for the accounts and cloud-discovery entries. The discovery entry is enabled only
 * while no local call is established and discovery is on in shared preferences. That state is
 * recomputed on resume and whenever all VoIP sessions end. Tapping accounts first lets the
 * preferences applier settle pending edits before the accounts screen is launched. The notifier
 * subscription is dropped in onDestroy.
 */
package com.jaltatia.android.flare.settings.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.preference.Preference;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.constants.IntentConstants;
import com.jaltatia.android.flare.settings.ApplySettingsOption;
import com.jaltatia.android.flare.settings.CloudServiceDiscoveryActivity;
import com.jaltatia.android.flare.settings.PreferenceKeys;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;
import com.jaltatia.android.flare.voip.session.VoipAllSessionsEndedListener;
import com.jaltatia.android.flare.voip.session.VoipAllSessionsEndedNotifier;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;

import java.util.Set;

import javax.inject.Inject;

public class RootPreferenceFragment extends GenericPreferenceFragment implements VoipAllSessionsEndedListener {

    @Inject
    protected Capabilities capabilities;

    @Inject
    protected ActiveVoipCallDetector activeVoipCallDetector;

    @Inject
    protected VoipAllSessionsEndedNotifier voipAllSessionsEndedNotifier;

    /**
     * The request code goes to the parent activity's startActivityForResult, so the result arrives
     * in that activity's onActivityResult, not in this fragment.
     */
    private static final int ACTIVITY_RESULT_CLOUD_DISCOVERY = 33;

    /**
     * Set in onCreate and read by onResume and the sessions-ended callback; it stays null until
     * configureCheckForServices has run.
     */
    private Preference checkForServices;

    public static RootPreferenceFragment newInstance() {
        return new RootPreferenceFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupListeners();
        configureAccountsOnClickListener();
        configureCheckForServices();
    }

    private void setupListeners() {
        voipAllSessionsEndedNotifier.addVoipAllSessionsEndedListener(this);
    }

    private void configureCheckForServices() {
        // R.xml.settings must define this key; findPreference returns null otherwise and the next
        // line would throw.
        checkForServices = findPreference("prefs_check_cloud_discovery");
        checkForServices.setOnPreferenceClickListener(preference -> {
            onCheckForServicesSelected();
            // Returning true tells the preference framework the click was handled.
            return true;
        });
    }

    private void onCheckForServicesSelected() {
        Activity parentActivity = getActivity();
        // The fragment may be detached, in which case there is no activity to launch from and the
        // click is ignored.
        if (parentActivity == null) {
            return;
        }

        Intent intent = new Intent(parentActivity, CloudServiceDiscoveryActivity.class);
        parentActivity.startActivityForResult(intent, ACTIVITY_RESULT_CLOUD_DISCOVERY);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateCheckForServiceButtonState();
    }

    private void updateCheckForServiceButtonState() {
        // Both onResume and onAllVoipSessionsEnded call this, so ending the last call while the
        // screen is visible re-enables the entry.
        checkForServices.setEnabled(shouldCloudDiscoveryBeEnabled());
    }

    private boolean shouldCloudDiscoveryBeEnabled() {
        // Both conditions must hold: with an established local call the result is false even if
        // discovery is enabled in preferences.
        return !activeVoipCallDetector.isActiveLocalEstablishedCall() && PreferencesUtil.isAemoDiscoveryEnabled(sharedPreferences);
    }

    private void configureAccountsOnClickListener() {
        Preference accountsScreenPreference = findPreference("prefs_accounts_group");
        accountsScreenPreference.setOnPreferenceClickListener(preference -> {
            onAccountsScreenSelected();
            return true;
        });
    }

    private void onAccountsScreenSelected() {
        // The applier reports the user's choice through the callback; CONTINUE_EDITING keeps the
        // user on this screen, and any other option opens accounts.
        preferencesApplier.onApplyChanges(applySettingsOption -> {
            if (applySettingsOption == ApplySettingsOption.CONTINUE_EDITING) {
                return;
            }

            moveToAccountsScreen();
        });
    }

    @Override
    public void onDestroy() {
        // Undoes the registration from onCreate before teardown, so the notifier no longer calls
        // back into a destroyed fragment.
        voipAllSessionsEndedNotifier.removeVoipAllSessionsEndedListener(this);
        super.onDestroy();
    }

    @Override
    protected String getPreferenceScreenKey() {
        return "app_settings";
    }

    @Override
    protected Set<String> getPreferenceEntries() {
        return PreferenceKeys.ROOT_PREFERENCES;
    }

    @Override
    protected int getPreferenceResId() {
        return R.xml.settings;
    }

    @Override
    protected boolean shouldHidePreference(String key) {
        // The accounts and services keys fall through to the default and follow the base class
        // rule.
        switch (key) {
            case "prefs_check_cloud_discovery":
                // In guest mode the discovery entry is hidden, without consulting the base class.
                return capabilities.isGuestMode();
            case "prefs_advanced_group":
                // The advanced group is hidden if the base class hides it or if the SDK phone app
                // is active on a desk phone.
                return super.shouldHidePreference(key) ||
                        DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone();
            case "prefs_accounts_group":
            case "prefs_services_group":
            default:
                return super.shouldHidePreference(key);
        }
    }

    /**
     * Protected so subclasses can change how the accounts screen is opened.
     */
    protected void moveToAccountsScreen() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        // The screen is reached by action string, not by class, so any activity matching this
        // action in the manifest handles it.
        Intent intent = new Intent("com.jaltatia.android.flare.ACCOUNTS_SETTINGS");
        // Tells the accounts screen whether the host activity is the sign-out screen.
        intent.putExtra("KEY_EXTRA_FROM_SIGN_OUT_SCREEN", ViewUtil.isFromSignOutActivity(activity));
        activity.startActivityForResult(intent, IntentConstants.ACCOUNTS_REQUEST);
    }

    @Override
    public void onAllVoipSessionsEnded() {
        updateCheckForServiceButtonState();
    }
}
