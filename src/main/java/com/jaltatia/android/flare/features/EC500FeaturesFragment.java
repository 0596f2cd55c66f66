/*
 * Builds the EC500 feature screen from R.xml.pref_ec500_features and wires a click listener to
 * each entry. On every onResume it enables or disables each entry based on provisioned values in
 * the default SharedPreferences. Most clicks go through checkStationSecurityAndDialFNE: if the
 * station security code is missing it shows a dialog that leads to settings, otherwise it asks the
 * lazily created EC500Dialer to dial an FNE entry id. Call forwarding instead opens a
 * CallFwdNumberDialog, whose OK callback stores the number and then dials. While resumed, the
 * fragment listens for the end of all VoIP sessions so it can re-check Join Active Call.
 */
package com.jaltatia.android.flare.features;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.cellular.EC500Dialer;
import com.jaltatia.android.flare.calls.cellular.EC500Util;
import com.jaltatia.android.flare.injection.DaggerPreferenceFragmentCompat;
import com.jaltatia.android.flare.settings.CallFwdNumberDialog;
import com.jaltatia.android.flare.settings.SettingsActivity;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;
import com.jaltatia.android.flare.voip.session.VoipAllSessionsEndedListener;
import com.jaltatia.android.flare.voip.session.VoipAllSessionsEndedNotifier;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.Lazy;

import javax.inject.Inject;

public class EC500FeaturesFragment extends DaggerPreferenceFragmentCompat implements VoipAllSessionsEndedListener, CallFwdNumberDialog.OnCallFwdNumberDialogClickListener {

    @Inject
    protected VoipAllSessionsEndedNotifier voipAllSessionsEndedNotifier;

    @Inject
    protected ActiveVoipCallDetector activeVoipCallDetector;

    /**
     * The dialer is only obtained on the first get() inside a click or dialog callback. The
     * injector wraps its provider with DoubleCheck.lazy, so later gets return that same instance.
     */
    @Inject protected Lazy<EC500Dialer> ec500DialerLazy;

    /**
     * Assigned in onCreatePreferences and read by every state and click helper, so those helpers
     * depend on preferences having been created first.
     */
    private SharedPreferences preferences;

    private final Logger log = LoggerFactory.getLogger(EC500FeaturesFragment.class);

    public static EC500FeaturesFragment newInstance() {
        return new EC500FeaturesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate. If the activity is not attached or has no support action bar, the
        // title is simply left unchanged.
        setupActionBar();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.pref_ec500_features, rootKey);
        // Loaded after the XML is inflated, because the listeners registered next read this field
        // when clicked.
        preferences = FlareApplication.getDefaultSharedPreferences(getActivity());
        configureEC500FeatureClickListeners();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // super.onCreateView can return null, and only a non-null view gets the features
        // background color.
        if (rootView != null) {
            rootView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.features_bg));
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A CallFwdNumberDialog still shown under its tag, for example one restored with the
        // activity, gets this fragment as its listener again so that its OK click reaches
        // onCallFwdNumberDialogOkButtonClicked.
        Fragment fragment = (((AppCompatActivity) getActivity()).getSupportFragmentManager()).findFragmentByTag(CallFwdNumberDialog.TAG);
        if (fragment != null) {
            ((CallFwdNumberDialog) fragment).setListener(this);
        }
        // Registering here and removing in onPause means onAllVoipSessionsEnded is only delivered
        // while the fragment is resumed.
        voipAllSessionsEndedNotifier.addVoipAllSessionsEndedListener(this);
        // States are recomputed on every resume, so provisioning changed elsewhere, such as on the
        // station security settings screen, shows up when the user returns.
        setEC500PrefStates();
    }

    @Override
    public void onPause() {
        super.onPause();
        voipAllSessionsEndedNotifier.removeVoipAllSessionsEndedListener(this);
    }

    private void setupActionBar() {
        if (getActivity() != null) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(R.string.ec500_features);
            }
        }
    }

    /**
     * Each entry is enabled only when its backing provisioned value is non-empty. The Sim Ring
     * entries are also disabled whenever CES is on, and Join Active Call is also disabled during a
     * local VoIP call.
     */
    private void setEC500PrefStates() {
        disableSettingWhenPreferenceIsEmpty("CallForwardAllEnable", "CallForwardAll");
        disableSettingWhenPreferenceIsEmpty("CallForwardAllDisable", "CallForwardCancel");
        Preference simRingEnablePreference = findPreference("SimRingEnable");
        Preference simRingDisablePreference = findPreference("SimRingDisable");

        // With CES on, both Sim Ring entries are disabled. They are passed isProvisioned true so
        // that the not-applicable text is shown instead of the not-configured text.
        if (isCESEnabled()) {
            String notApplicable = getString(R.string.prefs_sim_ring_disabled);
            setPrefState(simRingEnablePreference, false, notApplicable, true);
            setPrefState(simRingDisablePreference, false, notApplicable, true);

        } else {
            // Example: if OffPBXCallEnable is empty, the call is setPrefState(pref, false, "",
            // false), which disables the entry and shows prefs_not_configured. If it is set, the
            // entry is enabled with an empty summary.
            setPrefState(simRingEnablePreference, !isPreferenceEmpty("OffPBXCallEnable"), "", !isPreferenceEmpty("OffPBXCallEnable"));
            setPrefState(simRingDisablePreference, !isPreferenceEmpty("OffPBXCallDisable"), "", !isPreferenceEmpty("OffPBXCallDisable"));
        }
        disableSettingWhenPreferenceIsEmpty("SendAllCallsEnable", "SendAllCalls");
        disableSettingWhenPreferenceIsEmpty("SendAllCallsDisable", "SendAllCallsCancel");

        // When no local VoIP call is active, enableJoinCallSetting still disables the entry if
        // ActiveAppearanceSelect is empty.
        if (isVoipCallEstablished()) {
            disableSettingForActiveVoipCall("JoinActiveCall");
        } else {
            enableJoinCallSetting();
        }
    }

    private void configureEC500FeatureClickListeners() {
        // Every key looked up in this method is dereferenced directly, so pref_ec500_features must
        // define all of them.
        findPreference("CallForwardAllEnable").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                return onCallForwardSelected();
            }
        });

        findPreference("CallForwardAllDisable").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Each listener passes a fixed entry id to dialFNE. Every path through
                // checkStationSecurityAndDialFNE reports the click as handled.
                return checkStationSecurityAndDialFNE(7);
            }
        });

        findPreference("SimRingEnable").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                return checkStationSecurityAndDialFNE(3);
            }
        });

        findPreference("SimRingDisable").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                return checkStationSecurityAndDialFNE(4);
            }
        });

        findPreference("SendAllCallsEnable").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                return checkStationSecurityAndDialFNE(8);
            }
        });

        findPreference("SendAllCallsDisable").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                return checkStationSecurityAndDialFNE(9);
            }
        });

        findPreference("JoinActiveCall").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                return onJoinActiveCallSelected();
            }
        });
    }

    /**
     * If the station security code is missing, the dialog goes to settings and no number dialog
     * opens. Otherwise the number dialog opens whether or not a forwarding number is stored, and
     * the stored value only affects what gets logged.
     */
    private boolean onCallForwardSelected() {
        if (checkIfStationSecurityCodeIsMissing()) {
            showStationSecurityCodeDialog();
        } else {
            String callForwardNumber = preferences.getString("CallForwardNumber", "");
            if (callForwardNumber.isEmpty()) {
                log.info("Received an attempt to invoke the call forward FNE but there is no provisioned number.");
            } else {
                log.info("Received an attempt to invoke the call forward FNE using forwarding number: {}", callForwardNumber);
            }
            showCallFwdNumberDialog();
        }
        return true;
    }

    /**
     * This is the only click handler that can return false, which happens when
     * ActiveAppearanceSelect is unprovisioned. In that case nothing is dialed and no dialog is
     * shown.
     */
    private boolean onJoinActiveCallSelected() {
        String activeAppearanceSelect = preferences.getString("ActiveAppearanceSelect", "");
        if (activeAppearanceSelect.isEmpty()) {
            log.error("Received an attempt to invoke the join active call FNE but there is no provisioned FNE value.");
            return false;
        }
        return checkStationSecurityAndDialFNE(1);
    }

    private boolean checkIfStationSecurityCodeIsMissing() {
        return EC500Util.isStationSecurityCodeMissing(preferences);
    }

    private void showStationSecurityCodeDialog() {
        StationSecurityCodeDialog stationSecurityCodeDialog = new StationSecurityCodeDialog();
        stationSecurityCodeDialog.show((((AppCompatActivity) getActivity()).getSupportFragmentManager()), StationSecurityCodeDialog.class.getSimpleName());
    }

    /**
     * Declared public static so the framework can recreate the dialog without an instance of the
     * enclosing fragment.
     */
    public static class StationSecurityCodeDialog extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            return createStationSecurityCodeDialog(alertDialogBuilder);
        }

        private AlertDialog createStationSecurityCodeDialog(AlertDialog.Builder builder) {
            builder.setMessage(getString(R.string.ec500_station_security_passcode_required));
            builder.setTitle(getString(R.string.prefs_ec500_station_security));

            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    startActivityForStationSecurityCode();
                }
            });
            // Cancelling simply dismisses the dialog. Only the OK button opens settings.
            builder.setCancelable(true);
            return builder.create();
        }

        /**
         * Opens SettingsActivity on the telephony settings screen, with an extra marking the
         * station security code as the launch target.
         */
        private void startActivityForStationSecurityCode() {
            Intent intent = new Intent(getActivity(), SettingsActivity.class);
            intent.putExtra("EXTRA_PREFERENCE_SCREEN", "prefs_telephony_settings");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("stationSecurityCodeLaunchScreen", true);
            startActivity(intent);
        }
    }

    private void showCallFwdNumberDialog() {
        CallFwdNumberDialog callFwdNumberDialog = new CallFwdNumberDialog();
        // The listener is set before show, so an OK click in this instance reaches
        // onCallFwdNumberDialogOkButtonClicked. onResume sets it again if the dialog is shown once
        // more.
        callFwdNumberDialog.setListener(this);
        callFwdNumberDialog.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), CallFwdNumberDialog.TAG);

    }

    /**
     * dialFNE receives a null number here. Only the call forward path passes one.
     */
    private boolean checkStationSecurityAndDialFNE(int entryId) {
        if (checkIfStationSecurityCodeIsMissing()) {
            showStationSecurityCodeDialog();
        } else {
            ec500DialerLazy.get().dialFNE(entryId, null);
        }
        return true;
    }

    private boolean isCESEnabled() {
        return PreferencesUtil.isCESEnabled(preferences);
    }

    /**
     * Called both from setEC500PrefStates and after all VoIP sessions end. If the key is absent,
     * it logs a warning and changes nothing.
     */
    private void enableJoinCallSetting() {
        Preference jac = findPreference("JoinActiveCall");
        if (jac == null) {
            log.warn("enableJoinCallSetting, cannot find 'Join Active Call' preference!");
            return;
        }
        setPrefState(jac, !isPreferenceEmpty("ActiveAppearanceSelect"), "", !isPreferenceEmpty("ActiveAppearanceSelect"));
    }

    /**
     * The summary argument is shown only when isProvisioned is true; otherwise
     * prefs_not_configured replaces it. The enabled flag is set independently, as in the CES case,
     * where an entry is disabled but shows a custom summary.
     */
    private void setPrefState(Preference pref, boolean isEnabled, String summary, boolean isProvisioned) {
        log.debug("setPrefState: pref:{} enabled:{} config:{}", pref.getKey(), isEnabled, isProvisioned);
        pref.setEnabled(isEnabled);
        if (isProvisioned) {
            pref.setSummary(summary);
        } else {
            pref.setSummary(getString(R.string.prefs_not_configured));
        }
    }

    private void disableSettingForActiveVoipCall(String settingKey) {
        Preference pref = findPreference(settingKey);
        if (pref == null) {
            log.warn("disableSettingForActiveVoipCall, can't find {} preference!", settingKey);
            return;
        }
        // isProvisioned is true so that the VoIP-call reason is shown rather than not-configured.
        setPrefState(pref, false, getString(R.string.prefs_disabled_while_voip_call), true);
    }

    /**
     * Unlike setPrefState, this skips silently if the preference is missing and derives both the
     * enabled state and the summary from a single emptiness check.
     */
    private void disableSettingWhenPreferenceIsEmpty(String settingKey, String preferenceToCheck) {
        Preference pref = findPreference(settingKey);
        if (pref != null) {
            disablePref(pref, isPreferenceEmpty(preferenceToCheck));
        }
    }

    private void disablePref(Preference pref, boolean disable) {
        pref.setEnabled(!disable);
        if (disable) {
            pref.setSummary(getString(R.string.prefs_not_configured));
        } else {
            pref.setSummary("");
        }
    }

    /**
     * A missing key falls back to "" and so counts as empty, just like an explicitly empty value.
     */
    private boolean isPreferenceEmpty(String key) {
        String val = preferences.getString(key, "");
        return val.isEmpty();
    }

    private boolean isVoipCallEstablished() {
        return activeVoipCallDetector.isActiveLocalVoipCall();
    }

    @Override
    public void onAllVoipSessionsEnded() {
        enableJoinCallSetting();
    }

    @Override
    public void onCallFwdNumberDialogOkButtonClicked(String number) {
        // The number is saved before dialing so that it is stored even if dialing fails. apply
        // updates the in-memory preferences at once and writes to disk in the background.
        SharedPreferences.Editor edit = FlareApplication.getDefaultSharedPreferences(getActivity()).edit();
        edit.putString("CallForwardNumber", number);
        edit.apply();
        ec500DialerLazy.get().dialFNE(5, number);
    }
}
