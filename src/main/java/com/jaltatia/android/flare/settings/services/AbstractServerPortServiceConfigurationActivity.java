/*
 * Adds server and port checks to the service screen base: populateSettings looks up a setting for
 * each key the subclass names, addWidgetListeners attaches a validating watcher to each field, and
 * hideObscuredPreferences hides each field's group. Subclasses supply the views and keys through
 * the six abstract getters.
 */
package com.jaltatia.android.flare.settings.services;

import android.content.SharedPreferences;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.uccl.autoconfig.settings.AbstractSetting;
import com.jaltatia.clientservices.uccl.autoconfig.settings.Settings;

/**
 * Base of the service screens whose details are a server address and a port; both fields are
 * checked against their settings as the user types.
 */
public abstract class AbstractServerPortServiceConfigurationActivity extends AbstractServiceConfigurationActivity {

    protected AbstractSetting serverSetting;
    protected AbstractSetting portSetting;

    private TextWatcher serverWatcher;
    private TextWatcher portWatcher;

    protected abstract EditText getServerTextView();

    protected abstract EditText getPortTextView();

    protected abstract ViewGroup getServerViewGroup();

    protected abstract ViewGroup getPortViewGroup();

    protected abstract String getServerPreferenceKey();

    protected abstract String getPortPreferenceKey();

    @Override
    protected void populateSettings() {
        super.populateSettings();
        // Either lookup may yield null, which the validating watcher treats as accepting any
        // value.
        serverSetting = Settings.findSettingByPreferenceKey(getServerPreferenceKey());
        portSetting = Settings.findSettingByPreferenceKey(getPortPreferenceKey());
    }

    @Override
    protected void addWidgetListeners() {
        super.addWidgetListeners();
        // updateScreen calls this right after removeWidgetListeners, so each pass replaces the
        // previous watchers and a field never holds two.
        serverWatcher = getValidatingTextWatcher(getServerTextView(), serverSetting);
        getServerTextView().addTextChangedListener(serverWatcher);
        portWatcher = getValidatingTextWatcher(getPortTextView(), portSetting);
        getPortTextView().addTextChangedListener(portWatcher);
    }

    @Override
    protected void removeWidgetListeners() {
        super.removeWidgetListeners();
        // The base's first updateScreen removes listeners before any were added, so the watchers
        // can still be null here.
        if (serverWatcher != null) {
            getServerTextView().removeTextChangedListener(serverWatcher);
        }
        if (portWatcher != null) {
            getPortTextView().removeTextChangedListener(portWatcher);
        }
    }

    @Override
    protected void hideObscuredPreferences() {
        super.hideObscuredPreferences();
        SharedPreferences preferences = getSharedPreferences();
        // Hides the whole group the subclass returns, not just the text field.
        PreferencesUtil.hideViewIfPreferenceObscured(getServerViewGroup(), preferences, getServerPreferenceKey());
        PreferencesUtil.hideViewIfPreferenceObscured(getPortViewGroup(), preferences, getPortPreferenceKey());
    }
}
