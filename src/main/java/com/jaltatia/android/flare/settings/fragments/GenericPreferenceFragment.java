/*
 * Drives one settings screen built from a preference XML resource. onCreatePreferences inflates
 * the XML, maps the screen's known keys to their Preference objects and disables the locked ones.
 * onCreate then hides obscured entries and copies values from the shared preferences into each
 * preference and its summary. While the fragment is resumed it listens for shared preference
 * changes and refreshes list and text summaries. The toolbar buttons and the Enter key in text
 * dialogs report back to the hosting activity, and subclasses change the key set, XML resource and
 * hide rules by overriding the protected hooks.
 */
package com.jaltatia.android.flare.settings.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.XmlRes;
import androidx.fragment.app.Fragment;
import androidx.preference.EditTextPreference;
import androidx.preference.EditTextPreferenceDialogFragmentCompat;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.injection.DaggerPreferenceFragmentCompat;
import com.jaltatia.android.flare.settings.PreferenceFragmentListener;
import com.jaltatia.android.flare.settings.PreferenceKeys;
import com.jaltatia.android.flare.settings.preferences.PreferencesApplier;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.android.flare.util.DeviceInfoKt;
import com.jaltatia.android.flare.util.InputUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.uccl.autoconfig.settings.AbstractSetting;
import com.jaltatia.clientservices.uccl.autoconfig.settings.Settings;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import org.jetbrains.annotations.NotNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class GenericPreferenceFragment extends DaggerPreferenceFragmentCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Argument key under which newInstance stores the XML resource id that getPreferenceResId
     * reads back.
     */
    private static final String EXTRA_PREFERENCE_FILE_ID = "EXTRA_PREFERENCE_FILE_ID";
    protected final Logger       log = LoggerFactory.getLogger(getClass());
    /**
     * Bound to the main looper so that toolbar actions posted by runAfterEventLoop run on the UI
     * thread after the current click finishes.
     */
    protected final Handler      handler = new Handler(Looper.getMainLooper());

    @Inject protected PreferencesApplier preferencesApplier;
    @Inject protected TtsManager ttsManager;

    /**
     * Assigned in onCreatePreferences from preferencesApplier; every lock, hide and value check
     * reads it, so nothing here may run before that.
     */
    protected SharedPreferences sharedPreferences;

    /**
     * Keys from getPreferenceEntries mapped to the Preference found on the inflated screen; a
     * value is null when the XML lacks that key, and every user of the map checks for that.
     */
    protected Map<String, Preference> preferencesMap;

    /**
     * Only this factory stores the XML id in the arguments, so a subclass built without arguments
     * must override getPreferenceResId.
     */
    public static GenericPreferenceFragment newInstance(@XmlRes int preferenceXmlFileId) {
        Bundle args = new Bundle(1);
        args.putInt(EXTRA_PREFERENCE_FILE_ID, preferenceXmlFileId);

        GenericPreferenceFragment fragment = new GenericPreferenceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The cast throws if the hosting activity does not implement PreferenceFragmentListener, and
     * the result is null once the fragment is detached.
     */
    @Nullable
    private PreferenceFragmentListener getFragmentListener() {
        return (PreferenceFragmentListener) getActivity();
    }

    /**
     * Gets keys of the preferences shown on this screen, chosen by the key of this screen
     * (see {@link #getPreferenceScreenKey()}).
     *
     * @return not-null set of keys of preferences on this screen
     */
    protected Set<String> getPreferenceEntries() {
        // A null or unknown key yields an empty set, which leaves preferencesMap empty, so no
        // preference is locked or hidden on that screen.
        String preferenceScreenKey = getPreferenceScreenKey();
        if (preferenceScreenKey == null) {
            return Collections.emptySet();
        }
        switch (preferenceScreenKey) {
            case "prefs_user_group":
                return PreferenceKeys.USER_PREFERENCES_SCREENS;
            case "prefs_user_group_general":
                return PreferenceKeys.GENERAL_SETTINGS;
            case "prefs_legal":
                return PreferenceKeys.LEGAL_SETTINGS;
            default:
                return Collections.emptySet();
        }
    }

    /**
     * Gets key of this preference screen (ex. prefs_user_group). This key matches the value entry
     * in preferences xml file defining this fragment.
     * @return preference screen key
     */
    protected String getPreferenceScreenKey() {
        // Read from the root of the inflated XML, so it is only valid after
        // setPreferencesFromResource has run.
        return getPreferenceScreen().getKey();
    }

    /**
     * Gets resource id of the preference xml file for this fragment, taken from the fragment arguments.
     * @return preference xml file resource id
     */
    @XmlRes
    protected int getPreferenceResId() {
        // Throws if the fragment has no arguments; subclasses avoid this by overriding the method
        // with a fixed resource.
        return getArguments().getInt(EXTRA_PREFERENCE_FILE_ID);
    }

    /**
     * Gets title of this preference screen
     * @return title of the preference screen
     */
    protected String getPreferenceScreenTitle() {
        // The screen in the XML must declare a title, or toString throws here.
        return getPreferenceScreen().getTitle().toString();
    }

    /**
     * PreferenceFragmentCompat calls this from its onCreate, which is why onCreate below can use
     * the built screen and preferencesMap after super.onCreate.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, @Nullable String rootKey) {
        // Must come first: the lock checks in disableLockedPreferences read this field.
        sharedPreferences = preferencesApplier.getCustomSharedPreferences();
        getPreferenceManager().setSharedPreferencesName("flare_preferences");
        getPreferenceManager().setSharedPreferencesMode(Context.MODE_PRIVATE);
        // rootKey lets a nested screen of the same XML become the root; with null the whole file
        // is inflated.
        setPreferencesFromResource(getPreferenceResId(), rootKey);

        // getPreferenceEntries is called twice here, and both calls must return the same set for
        // the map to match the keys.
        preferencesMap = new HashMap<>(getPreferenceEntries().size());
        for (String key: getPreferenceEntries()) {
            preferencesMap.put(key, findPreference(key));
        }
        disableLockedPreferences();
        // Speaks the screen title each time the preferences are built, so that moving between
        // screens is announced.
        ttsManager.announceText(getPreferenceScreenTitle());
    }

    /**
     * Updates the enabled state of all preferences on this screen, disabling the locked ones.
     */
    protected void disableLockedPreferences() {
        // Only keys in preferencesMap are checked, so preferences outside getPreferenceEntries
        // keep the enabled state from the XML.
        for (String key : preferencesMap.keySet()) {
            updateEnableState(key);
        }
    }

    /**
     * A key absent from the map, or mapped to null, is ignored without error.
     */
    protected void updateEnableState(@NotNull String key) {
        Preference preference = preferencesMap.get(key);
        if (preference != null) {
            preference.setEnabled(shouldEnablePreference(key));
        }
    }

    /**
     * Subclasses can override this to add rules; the base rule enables a preference exactly when
     * PreferencesUtil does not report it locked.
     */
    protected boolean shouldEnablePreference(@NotNull String key) {
        return !PreferencesUtil.isPreferenceLocked(sharedPreferences, key);
    }

    @Override
    public void onResume() {
        // The toolbar and values are refreshed on every resume, because another screen may have
        // changed the shared values while this one was paused.
        super.onResume();
        setUpToolbar();
        updateAllPreferences();

        // Registered after updateAllPreferences, so writes made during that refresh do not call
        // back into this fragment; onPause removes the listener again.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onDestroyView() {
        // Clears the key listener on the list view before the base class tears down the view, so
        // the view no longer holds that listener.
        View root = getView();
        if (root != null) {
            ListView list = root.findViewById(android.R.id.list);
            if (list != null) {
                list.setOnKeyListener(null);
            }
        }

        super.onDestroyView();
    }

    private void setUpToolbar() {
        // The activity layout must contain requestBtn, backBtn and callTitle, or these lookups
        // return null and the calls on them throw.
        Activity activity = getActivity();

        activity.findViewById(R.id.requestBtn).setOnClickListener(v -> onDonePressed());

        View backBtn = activity.findViewById(R.id.backBtn);
        backBtn.setOnClickListener(v -> onBackPressed());
        // Passes false only for the app_settings screen, so the back button is visible on every
        // other screen.
        backBtn.setVisibility(ViewUtil.visibleOrInvisible(!"app_settings".equals(getPreferenceScreenKey())));

        TextView screenTitle = activity.findViewById(R.id.callTitle);
        screenTitle.setText(getPreferenceScreenTitle());
    }

    /**
     * Hide rules are applied before values, and only the screen's direct children are visited, not
     * preferences nested inside categories.
     */
    private void updateAllPreferences() {
        updateObscuredPreferences();
        PreferenceScreen preferenceScreen = getPreferenceScreen();
        for (int preferenceIndex = 0; preferenceIndex < preferenceScreen.getPreferenceCount(); preferenceIndex++) {
            updatePreference(preferenceScreen.getPreference(preferenceIndex));
        }
    }

    /**
     * Attaches the Enter and Done key handler to every EditTextPreference that is a direct child
     * of the screen; it runs once, from onCreate.
     */
    private void setEditTextPreferencesListenersIfNeeded() {
        PreferenceScreen preferenceScreen = getPreferenceScreen();
        for (int preferenceIndex = 0; preferenceIndex < preferenceScreen.getPreferenceCount(); preferenceIndex++) {
            Preference preference = preferenceScreen.getPreference(preferenceIndex);
            if (preference instanceof EditTextPreference) {
                setEditTextPreferenceOnBindEditTextListener((EditTextPreference) preference);
            }
        }
    }

    private void setEditTextPreferenceOnBindEditTextListener(EditTextPreference editTextPreference) {
        // The bind listener runs each time the edit dialog binds its EditText, so every opened
        // dialog gets single-line input and the Done key.
        editTextPreference.setOnBindEditTextListener(editText -> {
            editText.setSingleLine();
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            editText.setOnEditorActionListener((v, actionId, event) -> {
                // Returning true consumes the key so the dialog does not also handle it; any other
                // key falls through to the default handling.
                if (InputUtil.isImeActionDoneOrEnterKey(actionId, event)) {
                    confirmChanges();
                    return true;
                }
                return false;
            });
        });
    }

    /**
     * Confirm changes in Fragment opened for EditText settings.
     */
    private void confirmChanges() {
        // Closing with true makes the dialog save the typed text, and dismiss then removes it;
        // only the first matching dialog found is closed.
        if (getActivity() != null) {
            List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
            for (Fragment fragment: fragments) {
                if (fragment instanceof EditTextPreferenceDialogFragmentCompat) {
                    EditTextPreferenceDialogFragmentCompat editTextFragment = (EditTextPreferenceDialogFragmentCompat) fragment;
                    editTextFragment.onDialogClosed(true);
                    editTextFragment.dismiss();
                    return;
                }
            }
        }
    }

    /**
     * The listener is looked up when the posted action runs, so a fragment detached in the
     * meantime does nothing instead of calling a stale activity.
     */
    protected void onBackPressed() {
        runAfterEventLoop(() -> {
            PreferenceFragmentListener listener = getFragmentListener();
            if (listener != null) {
                listener.onBackAction();
            }
        });
    }

    protected void onDonePressed() {
        runAfterEventLoop(() -> {
            PreferenceFragmentListener listener = getFragmentListener();
            if (listener != null) {
                listener.onDonePressed();
            }
        });
    }

    /**
     * A one-millisecond delay queues the action behind the current input event on the main looper.
     */
    private void runAfterEventLoop(Runnable action) {
        handler.postDelayed(action, 1);
    }

    /**
     * Update given preference with a properly formatted summary comparing to
     * the preference's current value.
     * @param preference preference to update
     */
    protected void updatePreference(Preference preference) {
        // A stored value with no matching entry, for example 7 when the entry values are 0 and 1,
        // gives index -1 and is reset to the first entry value 0 before the summary is set.
        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            String value = listPreference.getValue();

            if (listPreference.findIndexOfValue(value) < 0) {
                log.warn("ListPreference {} has value \"{}\" that is out of range, so resetting to first item", listPreference.getKey(), value);
                listPreference.setValue(listPreference.getEntryValues()[0].toString());
            }

            preference.setSummary(listPreference.getEntry());
        } else if (preference instanceof EditTextPreference) {
            EditTextPreference editTextPreference = (EditTextPreference) preference;
            String text;
            // Uses the stored string when the key exists, otherwise the preference's own text, for
            // example its XML default; the chosen text also becomes the summary.
            if (sharedPreferences.contains(preference.getKey())) {
                text = sharedPreferences.getString(preference.getKey(), "");
            } else {
                text = editTextPreference.getText();
            }
            editTextPreference.setText(text);
            preference.setSummary(text);
        } else if (preference instanceof SwitchPreferenceCompat) {
            SwitchPreferenceCompat switchPreferenceCompat = (SwitchPreferenceCompat) preference;
            boolean isPreferenceChecked = switchPreferenceCompat.isChecked();
            // An absent key reads as false, and after the comparison the switch always takes the
            // stored value, whatever it showed before.
            boolean isPreferenceCheckedInSharedPrefs = sharedPreferences.getBoolean(preference.getKey(), false);

            if (isPreferenceChecked != isPreferenceCheckedInSharedPrefs) {
                isPreferenceChecked = isPreferenceCheckedInSharedPrefs;
            }

            switchPreferenceCompat.setChecked(isPreferenceChecked);
        }
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Runs after super.onCreate, which has already built the screen and preferencesMap through
        // onCreatePreferences.
        updateAllPreferences();
        setEditTextPreferencesListenersIfNeeded();
    }

    /**
     * Hides the preferences of this screen that should be hidden and shows the rest.
     */
    protected void updateObscuredPreferences() {
        // Hiding looks keys up on the screen, while showing uses preferencesMap; both are built
        // from getPreferenceEntries.
        PreferenceScreen preferenceScreen = getPreferenceScreen();
        Set<String> preferenceEntries = getPreferenceEntries();

        if (preferenceEntries.isEmpty()) {
            return;
        }

        for (String key : preferenceEntries) {
            // A preference that is not hidden is made visible again, which undoes an earlier hide
            // once its condition no longer holds.
            if (!hidePreferenceIfNeeded(key, preferenceScreen)) {
                Preference preference = preferencesMap.get(key);
                if (preference != null) {
                    preference.setVisible(true);
                }
            }
        }

    }

    /**
     * Returns true when the key should be hidden, even if the screen has no such preference, so
     * the caller then skips showing it.
     */
    protected boolean hidePreferenceIfNeeded(@NotNull String key, @NotNull PreferenceScreen preferenceScreen) {
        if (shouldHidePreference(key)) {
            Preference preference = preferenceScreen.findPreference(key);
            if (preference != null) {
                preference.setVisible(false);
            }
            return true;
        }
        return false;
    }

    /**
     * Obscured keys are always hidden. The desktop mode key is also hidden unless both
     * isIPOEnabled and isRunningOnChromebook return true; with IPO off it stays hidden even on a
     * matching device.
     */
    protected boolean shouldHidePreference(@NotNull String key) {
        boolean obscured = PreferencesUtil.isPreferenceObscured(sharedPreferences, key);

        if ("prefs_ipo_desktop_mode_enabled".equals(key) && !obscured) {
            return !PreferencesUtil.isIPOEnabled(sharedPreferences) || !DeviceInfoKt.isRunningOnChromebook(requireContext());
        }

        return obscured;
    }


    /**
     * Adds {@link Preference.OnPreferenceChangeListener} to corresponding preference that validates new setting value.
     * @param setting - the setting to validate
     */
    protected void addSettingValidationOnChangeListener(@NonNull AbstractSetting setting) {
        // Listens on the setting's preference key, so the setting must map to a preference on this
        // screen, or nothing is attached.
        addSettingValidationOnChangeListener(setting.getPreferencesKey());
    }

    protected void addSettingValidationOnChangeListener(@NonNull String key) {
        Preference pref = findPreference(key);

        if (pref == null) {
            return;
        }

        // Returning false rejects the change, so the new value is not stored. The cast requires
        // the preference to produce String values, and a key with no known setting rejects every
        // change.
        pref.setOnPreferenceChangeListener((preference, newValue) -> {
            String value = (String) newValue;
            AbstractSetting setting = Settings.findSettingByPreferenceKey(key);

            if (setting == null) {
                return false;
            }

            boolean isValid = setting.isValidValue(value);

            if (!isValid) {
                ViewUtil.raiseToastBelowActionBar(getActivity(), R.string.setting_invalid_value, Toast.LENGTH_SHORT);
            }

            return isValid;
        });
    }


    /**
     * Only list and text preferences are refreshed here; switches and other types pick up changes
     * only on the next updateAllPreferences.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Preference preference = findPreference(key);
        if (preference instanceof ListPreference) {
            onListPreferenceChanged(key, (ListPreference) preference);
        } else if (preference instanceof EditTextPreference) {
            onEditTextPreferenceChanged(key, (EditTextPreference) preference);
        }
    }

    protected void onListPreferenceChanged(String key, ListPreference listPreference) {
        // An IntegerListPreference stores an int, so the stored value is read whatever its type.
        Object stored = sharedPreferences.getAll().get(key);
        String value = stored != null ? String.valueOf(stored) : listPreference.getValue();
        // For example, a stored Integer 2 becomes "2" and is matched against the string entry
        // values; no match logs a warning and leaves the selection and summary unchanged.
        int newValueIndex = listPreference.findIndexOfValue(value);

        if (newValueIndex == -1) {
            log.warn("Preference with key {} has unexpected value \"{}\"", key, value);
            return;
        }

        listPreference.setValueIndex(newValueIndex);
        listPreference.setSummary(listPreference.getEntry());
    }

    private void onEditTextPreferenceChanged(String key, EditTextPreference editTextPreference) {
        // An absent key reads as the empty string, which then also becomes the summary.
        editTextPreference.setText(sharedPreferences.getString(key, ""));
        editTextPreference.setSummary(editTextPreference.getText());
    }


    /**
     * Sets a list preference summary with a selected default ringtone name or a selected custom one.
     * @param listPreference - list preference to update.
     * @param settingsKey - key for default repository setting.
     * @param preferenceKey - key for list preference.
     */
    protected void updateRingtoneOrNotificationToneSummary(ListPreference listPreference, String settingsKey, String preferenceKey) {
        // The value is set first so that getSummary, which reads getEntry, sees the current
        // selection.
        String selectionValue = getSelectionValue(preferenceKey);
        listPreference.setValue(selectionValue);
        String summary = getSummary(listPreference, settingsKey);
        listPreference.setSummary(summary);
    }

    /**
     * An empty custom value maps to the entry value "default"; any other value is used as it is.
     */
    private String getSelectionValue(String preferenceKey) {
        String customRingtoneUriString = PreferencesUtil.getStringPreference(sharedPreferences, preferenceKey);
        // if a custom ringtone not selected
        if (customRingtoneUriString.isEmpty()) {
            return "default";
        }
        // set uri for a custom ringtone
        return customRingtoneUriString;
    }

    /**
     * Uses settingsKey, not the list preference key, to choose the format: the plain entry name
     * when that value is empty, otherwise the entry name and the stored value in the format
     * string.
     */
    private String getSummary(ListPreference listPreference, String settingsKey) {
        String customRingtoneUriString = PreferencesUtil.getStringPreference(sharedPreferences, settingsKey);
        // if a custom ringtone not selected
        if (customRingtoneUriString.isEmpty()) {
            // set name for a default ringtone
            return listPreference.getEntry().toString();
        } else {
            // set name for a custom ringtone
            return String.format(getString(R.string.ringtone_notification_tone_summary_format), listPreference.getEntry().toString(), customRingtoneUriString);
        }
    }
}
