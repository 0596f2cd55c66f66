/*
 * Drives the voicemail settings screen. It shows the CES speech-access number or the
 * EC500VoiceMailNumber entry, depending on PreferencesUtil.isCESEnabled, and forwards edits of the
 * notice and access number to SettingsHandler. It also runs a PIN change whose progress and result
 * appear as dialogs. setCorporateVoicemailNumberPreferences reconciles which number entries are on
 * screen; it runs on create, on each resume, after CES login or logout, and when either number
 * preference changes. The login and PIN-change listeners are held only between onResume and
 * onPause.
 */
package com.jaltatia.android.flare.settings.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.commonViews.GenericDialogFragment;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.login.BaseLoginListener;
import com.jaltatia.android.flare.login.CesLoginManager;
import com.jaltatia.android.flare.login.LoginListener;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.SpinnerDialogFragment;
import com.jaltatia.android.flare.settings.PreferenceKeys;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.android.onex.handlers.SettingsHandler;
import com.jaltatia.android.onex.handlers.VoicemailPinChangeListener;
import com.jaltatia.onex.hss.shared.enums.ErrorCode;

import java.util.Set;

import javax.inject.Inject;

/**
 * This class is responsible for displaying the voicemail settings
 * screen which allows the user to:
 * <ul>
 * <li>See the EC500 Voicemail number</li>
 * <li>Change the access number</li>
 * <li>Change the Pin number</li>
 * </ul>
 */
public class VoicemailPreferenceFragment extends GenericPreferenceFragment implements VoicemailPinChangeListener{
    /**
     * The spinner shown while a PIN change runs and the result dialog shown afterwards both use
     * this tag, so dismissVerifyPinDialog finds dialogs by this one tag.
     */
    public static final String DIALOG_VOICEMAIL_SIMPLE_TAG = "DIALOG_VOICEMAIL_SIMPLE_TAG";
    /**
     * Passed to GenericDialogFragment.newInstance as the id of the result dialog.
     */
    public static final int DIALOG_VOICEMAIL_SIMPLE_ID = 6;

    @Inject protected CesLoginManager cesLoginManager;
    @Inject protected SettingsHandler settingsHandler;
    @Inject protected Capabilities capabilities;

    @Override
    protected Set<String> getPreferenceEntries() {
        return PreferenceKeys.VOICEMAIL_SETTINGS;
    }

    public static VoicemailPreferenceFragment newInstance() {
        return new VoicemailPreferenceFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCorporateVoicemailNumberPreferences();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The CES state may have changed while the fragment was paused, so the number entries are
        // reconciled again before the listeners are attached.
        setCorporateVoicemailNumberPreferences();
        cesLoginManager.addLoginListener(cesLoginListener);
        settingsHandler.setVoicemailPinChangeListener(this);
        // Matches the spinner to SettingsHandler's state. It is restored if a PIN change is still
        // running when the fragment comes back or is recreated, and any leftover spinner is
        // dismissed otherwise.
        if (settingsHandler.isPinChangeInProgress()) {
            createVerifyPinDialog();
        } else {
            dismissVerifyPinDialog();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the login manager and handler stop calling
        // back into a paused fragment.
        cesLoginManager.removeLoginListener(cesLoginListener);
        settingsHandler.removeVoicemailPinChangeListener(this);
    }

    @Override
    protected boolean shouldEnablePreference(String key) {
        // The helper key for the unverified PIN takes its enable rule from prefs_pin_number, so
        // the two entries are enabled or disabled together.
        if ("prefs_pin_number_unverified".equals(key)) {
            return super.shouldEnablePreference("prefs_pin_number");
        } else {
            return super.shouldEnablePreference(key);
        }
    }

    @Override
    protected boolean shouldHidePreference(String key) {
        // Likewise, the helper key is hidden exactly when prefs_pin_number would be.
        if ("prefs_pin_number_unverified".equals(key)) {
            return super.shouldHidePreference("prefs_pin_number");
        } else {
            return super.shouldHidePreference(key);
        }
    }

    @Override
    protected void onListPreferenceChanged(final String key, final ListPreference preference) {
        super.onListPreferenceChanged(key, preference);
        // Only the notice list is sent on to SettingsHandler, after the base class has handled the
        // change.
        if (key.equals("prefs_vm_notice")) {
            final String vmNoticeValue = preference.getValue();
            settingsHandler.setVMNotice(vmNoticeValue);
        }
    }

    /**
     * The refresh goes through ThreadUtil.runOnUiThread because it adds and removes entries on the
     * preference screen.
     */
    private void updatePreferencesOnUIThread() {
        ThreadUtil.runOnUiThread(this, new Runnable() {
            @Override
            public void run() {
                setCorporateVoicemailNumberPreferences();
            }
        });
    }

    /**
     * A completed login and a completed logout both refresh the number entries; any other callback
     * keeps BaseLoginListener's behaviour.
     */
    private final LoginListener cesLoginListener = new BaseLoginListener() {

        @Override
        public void loginCompleted(final Server.ServerType serverType, final LoginResult loginResult) {
            updatePreferencesOnUIThread();
        }

        @Override
        public void logoutCompleted(final Server.ServerType serverType) {
            updatePreferencesOnUIThread();
        }
    };

    /**
     * With CES on, the speech-access entry is shown read-only with its stored number and
     * EC500VoiceMailNumber is removed. With CES off, unless hidePreferenceIfNeeded hides it,
     * EC500VoiceMailNumber shows its stored number and the speech-access, unverified-PIN and
     * notice entries are removed.
     */
    private void setCorporateVoicemailNumberPreferences() {
        final Preference speechAccessPreference = findPreference("prefs_speech_access");
        final Preference unverifiedPinPreference = findPreference("prefs_pin_number_unverified");
        final Preference vmNoticePreference = findPreference("prefs_vm_notice");
        final Preference ec500VoicemailNumberPreference = findPreference("EC500VoiceMailNumber");
        final PreferenceScreen preferenceScreen = getPreferenceScreen();
        if (PreferencesUtil.isCESEnabled(sharedPreferences)) {
            // findPreference returns null for an entry taken off the screen. The entry is
            // therefore re-added from preferencesMap, and the method runs again so that the second
            // pass finds it and sets its summary.
            if (speechAccessPreference == null) {
                getPreferenceScreen().addPreference(preferencesMap.get("prefs_speech_access"));
                setCorporateVoicemailNumberPreferences();
            } else {
                // An unset number shows as an empty summary. Disabling the entry leaves it
                // readable but not editable here.
                speechAccessPreference.setSummary(sharedPreferences.getString("prefs_speech_access", ""));
                speechAccessPreference.setEnabled(false);
                if (ec500VoicemailNumberPreference != null) {
                    preferenceScreen.removePreference(ec500VoicemailNumberPreference);
                }
            }
        } else {
            // When this returns true the branch stops and the other entries stay as they are.
            boolean shouldHidePreference = hidePreferenceIfNeeded("EC500VoiceMailNumber", preferenceScreen);
            if (!shouldHidePreference) {
                if (ec500VoicemailNumberPreference == null) {
                    getPreferenceScreen().addPreference(preferencesMap.get("EC500VoiceMailNumber"));
                    setCorporateVoicemailNumberPreferences();
                } else {
                    ec500VoicemailNumberPreference.setSummary(sharedPreferences.getString("EC500VoiceMailNumber", ""));
                }
                if (speechAccessPreference != null) {
                    preferenceScreen.removePreference(speechAccessPreference);
                }
                if (unverifiedPinPreference != null) {
                    preferenceScreen.removePreference(unverifiedPinPreference);
                }
                if (vmNoticePreference != null) {
                    preferenceScreen.removePreference(vmNoticePreference);
                }
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String preferenceKey) {
        super.onSharedPreferenceChanged(sharedPreferences, preferenceKey);
        if ("prefs_speech_access".equals(preferenceKey)) {
            // A new access number is pushed to SettingsHandler as the voicemail pilot number
            // before the entries are refreshed to show it.
            settingsHandler.setVoicemailPilotNumber(PreferencesUtil.getStringPreference(sharedPreferences, preferenceKey));
        }

        if ("prefs_speech_access".equals(preferenceKey) || "EC500VoiceMailNumber".equals(preferenceKey)) {
            setCorporateVoicemailNumberPreferences();
        }

        if ("prefs_pin_number_unverified".equals(preferenceKey)) {
            // Writing the helper key starts verification. If the later removal in
            // clearVoicemailPinHelperPreference is reported here, verifyVoicemailPin does nothing
            // when the value it reads is empty.
            verifyVoicemailPin(PreferencesUtil.getStringPreference(sharedPreferences, preferenceKey));
        }
    }

    private void verifyVoicemailPin(final String unverifiedVoicemailPin) {
        // The spinner is shown before changeVoicemailPin is called, so the result callback, which
        // shows its dialog under the same tag, always comes after it.
        if (unverifiedVoicemailPin.isEmpty() == false) {
            createVerifyPinDialog();
            settingsHandler.changeVoicemailPin();
        }
    }

    private void createVerifyPinDialog() {
        final FragmentActivity activity = getActivity();
        // getActivity is null while the fragment is detached; the dialog is then skipped rather
        // than shown.
        if(activity != null) {
            ViewUtil.showDialogFragment(activity, DIALOG_VOICEMAIL_SIMPLE_TAG, SpinnerDialogFragment.newInstance(R.string.verifylogin));
        }
    }

    private void dismissVerifyPinDialog() {
        final FragmentActivity activity = getActivity();
        if(activity != null) {
            ViewUtil.dismissOpenDialogByTag(activity, DIALOG_VOICEMAIL_SIMPLE_TAG);
        }
    }

    /**
     * messageId is a string resource, and the dialog is shown under the same tag as the spinner.
     */
    private void displaySimpleDialog(final int messageId) {
        final FragmentActivity activity = getActivity();
        if(activity != null) {
            final GenericDialogFragment dialogFragment = GenericDialogFragment.newInstance(DIALOG_VOICEMAIL_SIMPLE_ID, messageId);
            ViewUtil.showDialogFragment(activity, DIALOG_VOICEMAIL_SIMPLE_TAG, dialogFragment);
        }
    }

    private void clearVoicemailPinHelperPreference() {
        // apply writes asynchronously.
        sharedPreferences.edit().remove("prefs_pin_number_unverified").apply();
    }

    @Override
    public void onVoicemailPinChangeFailed(final ErrorCode errorCode) {
        displaySimpleDialog(getErrorMessageID(errorCode));
        clearVoicemailPinHelperPreference();
    }

    @Override
    public void onVoicemailPinChangeSucceeded() {
        displaySimpleDialog(R.string.success_saving_voicemail_pin);
        clearVoicemailPinHelperPreference();
    }

    @StringRes
    private static int getErrorMessageID(ErrorCode errorCode) {
        if (errorCode == null) {
            return R.string.svr_no_vm_resource;
        }

        switch (errorCode) {
            case SETTING_VM_SMS_FAILED_WITH_INTERNAL_ERROR:
                return R.string.svr_setting_vm_sms_failed;
            case SET_VM_BOX_DATA_FAILED:
                return R.string.svr_vm_resource_adm_failed;
            case SET_VM_BOX_INVALID_PASSWORD:
                return R.string.svr_vm_invalid_password;
            default:
                return R.string.svr_no_vm_resource;
        }
    }

    /**
     * Along with getPreferenceScreenKey and getPreferenceEntries, this hook names the XML, root
     * key and key set that make up this screen.
     */
    @Override
    protected int getPreferenceResId() {
        return R.xml.voicemail;
    }

    @Override
    protected String getPreferenceScreenKey() {
        return "prefs_vm_category";
    }
}
