/*
 * Settings screen for the CES account: it binds an enable switch, server and port fields and a
 * "calls to my phones" row, copies them to and from SharedPreferences, and refreshes itself on
 * login events. onCreate injects dependencies, binds the views, then initializes the
 * calls-to-my-phones preference before showing its value. onResume re-checks the CES_CALL_BACK
 * capability to enable or grey out that row. The base class gets the views and preference keys
 * through the getter overrides, and each LoginListener callback goes to updateScreen.
 */
package com.jaltatia.android.flare.settings.services;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.CorporateContactDataStore;
import com.jaltatia.android.flare.login.CesLoginManager;
import com.jaltatia.android.flare.login.LoginListener;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.settings.CesCallsToMyPhonesDialog;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationDefaults;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

/**
 *  Settings screen for the CES service. This activity is responsible for displaying/updating screen based on
 *  user's interaction with the UI components.
 *
 *  Its layout is defined by "ces_service_config.xml" layout file.
 *
 */
public class CesServiceConfigurationActivity extends AbstractServerPortServiceConfigurationActivity implements LoginListener {

    /**
     * Filled in by CesServiceConfigurationActivity_MembersInjector.injectMembers; onCreate reads
     * cesEngine only after AndroidInjection.inject has run.
     */
    @Inject protected CesEngine cesEngine;
    @Inject protected Capabilities capabilities;
    @Inject protected CesLoginManager cesLoginManager;
    @Inject protected ContactsManager contactsManager;

    /**
     * These view fields are assigned by ButterKnife.bind in onCreate and stay null until then, so
     * no listener or preference method may use them earlier.
     */
    @BindView(R.id.ces_login_enabled) protected SwitchCompat enabledSwitch;
    @BindView(R.id.ces_server_label) protected TextView serverLabel;
    @BindView(R.id.ces_server) protected EditText serverTextView;
    @BindView(R.id.ces_port_label) protected TextView portLabel;
    @BindView(R.id.ces_port) protected EditText portTextView;
    @BindView(R.id.ces_calls_to_my_phones) protected View callsToMyPhones;
    @BindView(R.id.ces_calls_to_my_phones_label) protected TextView callsToMyPhonesLabel;
    @BindView(R.id.ces_calls_to_my_phones_value) protected TextView callsToMyPhonesValue;
    @BindView(R.id.ces_login_info_details) protected LinearLayout cesLoginInfoDetails;
    @BindView(R.id.ces_server_layout) protected ViewGroup cesServerViewGroup;
    @BindView(R.id.ces_port_layout) protected ViewGroup cesPortViewGroup;
    /**
     * Fallback label shown when "prefs_calls_my_phones" has no stored value.
     */
    @BindString(R.string.calls_to_primary_extensions) protected String primaryExtensions;

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        // Only the calls-to-my-phones key is handled here, re-reading the label so a change to
        // that preference shows at once; every other key goes to the base class.
        if (key.equals("prefs_calls_my_phones")) {
            updateCallsToMyPhonesValue();
        } else {
            super.onSharedPreferenceChanged(sharedPreferences, key);
        }
    }

    @Override
    protected void addWidgetListeners() {
        super.addWidgetListeners();

        // The whole row is clickable, not just its text; configureCallsToMyPhones enables or
        // disables that row by capability.
        callsToMyPhones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                launchCallsToMyPhonesDialog();
            }
        });
    }

    private void launchCallsToMyPhonesDialog() {
        DialogFragment settingsDialogFragment = CesCallsToMyPhonesDialog.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();

        // The tag names this dialog fragment inside the support fragment manager.
        settingsDialogFragment.show(fragmentManager, "callsToMyPhonesDialog");
    }

    @Override
    protected void enableFields(boolean enabled) {
        super.enableFields(enabled);
        // Each label/field pair goes with its preference key, the same keys used by
        // readFromPreferences and writeToPreferences.
        enableEditTextAndLabel(serverLabel, serverTextView, "prefs_account_server", enabled);
        enableEditTextAndLabel(portLabel, portTextView, "prefs_account_port", enabled);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate and before anything in this method reads cesEngine
        // or the other injected members.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ces_service_config);
        // Binding must follow setContentView because the views looked up by id exist only once the
        // layout is inflated.
        ButterKnife.bind(this);
        onPostViewInit();

        // The preference is initialized first so that the value read next comes from that
        // preference rather than only the fallback string.
        cesEngine.getSettingsHandler().initializePreferenceForCallsMyPhones();
        updateCallsToMyPhonesValue();
    }

    @Override
    protected void startListeningForLoginEvents() {
        cesLoginManager.addLoginListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the row follows capability changes made while the screen was in
        // the background.
        configureCallsToMyPhones();
    }

    @Override
    protected void stopListeningForLoginEvents() {
        cesLoginManager.removeLoginListener(this);
    }

    @Override
    protected void updateScreen() {
        super.updateScreen();

        // Each refresh that happens while a login is under way tells the login manager to
        // stopConnectingResetAttempts.
        if (cesLoginManager.isLoginInProcess()) {
            cesLoginManager.stopConnectingResetAttempts();
        }
    }

    /**
     * Populate the UI elements from values in SharedPreferences
     */
    @Override
    protected void readFromPreferences(@NonNull SharedPreferences preferences) {
        // Defaults when nothing is stored: switch off, empty server, and
        // ConfigurationDefaults.DEFAULT_CES_PORT; the stored int port is turned into text for the
        // field.
        enabledSwitch.setChecked(preferences.getBoolean("prefs_account_enabled", false));
        serverTextView.setText(preferences.getString("prefs_account_server", ""));
        portTextView.setText(String.valueOf(preferences.getInt("prefs_account_port", ConfigurationDefaults.DEFAULT_CES_PORT)));
    }

    /**
     * Save the UI elements to the specified SharedPreferences.Editor
     */
    @Override
    protected void writeToPreferences(@NonNull SharedPreferences.Editor editor) {
        editor.putBoolean("prefs_account_enabled", enabledSwitch.isChecked());
        editor.putString("prefs_account_server", serverTextView.getText().toString());
        // DEFAULT_CES_PORT is passed as the fallback value, and the port is stored with putInt, so
        // it is kept as an int, never as text.
        editor.putInt("prefs_account_port", ViewUtil.getIntegerTextFieldValue(portTextView, ConfigurationDefaults.DEFAULT_CES_PORT));
    }

    @Override
    protected void onEnabledCheckBoxChanged(final boolean isChecked) {
        super.onEnabledCheckBoxChanged(isChecked);

        // The switch state is saved straight away rather than waiting for writeToPreferences.
        saveEnabledSwitchToPreferences();
        if (isChecked) {
            // Enabling CES wipes out the corporate contacts search results
            contactsManager.clearContactsSearchResults(CorporateContactDataStore.Type.CONTACTS);
        }
    }

    /**
     * Logic for enabling/disabling "My Phones" field.
     */
    private void configureCallsToMyPhones() {
        // One capability gates the label, the value and the clickable row together.
        boolean canShowCESFeatures = capabilities.can(Capabilities.Capability.CES_CALL_BACK);
        log.debug("CesServiceConfigurationActivity: canShowCESFeatures {}", canShowCESFeatures);

        ViewUtil.toggleViewEnable(callsToMyPhonesLabel, canShowCESFeatures);
        ViewUtil.toggleViewEnable(callsToMyPhonesValue, canShowCESFeatures);
        // The row uses setEnabled directly, while the label and value go through
        // ViewUtil.toggleViewEnable.
        callsToMyPhones.setEnabled(canShowCESFeatures);

        updateCallsToMyPhonesValue();
    }

    private void updateCallsToMyPhonesValue() {
        // When the key is absent the primaryExtensions string is shown instead.
        String savedPhonesValue = getSharedPreferences()
                .getString("prefs_calls_my_phones", primaryExtensions);
        callsToMyPhonesValue.setText(savedPhonesValue);
    }

    @Override
    protected EditText getServerTextView() {
        // These getters hand the bound views to the base class; they return null if called before
        // ButterKnife.bind.
        return serverTextView;
    }

    @Override
    protected EditText getPortTextView() {
        return portTextView;
    }

    @Override
    protected View getDetailsContainerView() {
        return cesLoginInfoDetails;
    }

    @Override
    protected ViewGroup getPortViewGroup() {
        return cesPortViewGroup;
    }

    @Override
    protected ViewGroup getServerViewGroup() {
        return cesServerViewGroup;
    }

    @Override
    public SwitchCompat getEnabledSwitch() {
        return enabledSwitch;
    }

    @Override
    public void loginStarted(Server.ServerType serverType) {
        // Every login state change, for any server type, just refreshes the screen; the serverType
        // argument is not used.
        updateScreen();
    }

    @Override
    public void loginCompleted(Server.ServerType serverType, LoginResult loginResult) {
        updateScreen();
    }

    @Override
    public void logoutCompleted(Server.ServerType serverType) {
        updateScreen();
    }

    @Override
    public void clearLoginErrorRequested(Server.ServerType serverType) {
        updateScreen();
    }

    @Override
    public void loginReconnecting(Server.ServerType serverType) {
        updateScreen();
    }

    @NonNull
    @Override
    protected String getEnabledPreferenceKey() {
        // These keys must match the literals used in readFromPreferences, writeToPreferences and
        // enableFields, or the base class would work on different preference entries.
        return "prefs_account_enabled";
    }

    @NonNull
    @Override
    protected String getPortPreferenceKey() {
        return "prefs_account_port";
    }

    @NonNull
    @Override
    protected String getServerPreferenceKey() {
        return "prefs_account_server";
    }
}
