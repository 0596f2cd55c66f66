/*
 * Serves every read and edit from a private working copy of the default preferences and decides,
 * key by key, whether a change goes straight to the defaults or is held back as a draft. Both
 * stores report to the same listener. Edits in the working copy go through
 * handleTemporaryPreferenceChange, and changes made directly to the defaults are mirrored into the
 * working copy. While drafting is on, keys that require logout are held in typed maps until
 * applyChanges writes them to the defaults in one commit, or undoChanges drops them. Drafting
 * starts at construction if a service is connected, and onServiceConnected and
 * onAllServicesDisconnected switch it.
 */
package com.jaltatia.android.flare.settings.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.settings.PreferenceKeys;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationDefaults;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The CustomSharedPreferences is used to cache settings that are changed until the apply changes
 * button is clicked.
 *
 * To use this, construct the class and start editing a shared preference.
 *
 * When the user understands that it is a draft settings change, call onServiceConnected
 * on this class which will enable draft mode on the Custom Shared Preferences, which will handle
 * caching the changes until applyChanges is called.
 */

class CustomSharedPreferences implements SharedPreferences, SharedPreferences.OnSharedPreferenceChangeListener {

    private final Logger log = LoggerFactory.getLogger(CustomSharedPreferences.class);
    private final SharedPreferences defaultPreferences;
    /**
     * Working copy that every getter, edit() and outside listener of this class uses; it reaches
     * the defaults only through the change listener or applyChanges.
     */
    private final SharedPreferences temporaryPreferences;
    private final UCCLPreferenceApplierDelegate ucclPreferenceApplierDelegate;

    /**
     * Drafted values, one map per stored type, filled by cacheTemporaryValue and written to the
     * defaults by applyChanges.
     */
    private final Map<String, String> stringsToSave = new HashMap<>();
    private final Map<String, Set<String>> stringsSetToSave = new HashMap<>();
    private final Map<String, Integer> intsToSave = new HashMap<>();
    private final Map<String, Long> longsToSave = new HashMap<>();
    private final Map<String, Float> floatsToSave = new HashMap<>();
    private final Map<String, Boolean> booleansToSave = new HashMap<>();
    /**
     * Drafts that are removals: keys deleted from the working copy that still exist in the
     * defaults.
     */
    private final Set<String> keysToRemove = new HashSet<>();
    /**
     * Every key with a pending draft, whether a value or a removal; hasUnsavedSettings tests
     * whether it is empty, and removeCachedValue uses it to decide whether there is anything to
     * clear.
     */
    private final Set<String> changedKeys = new HashSet<>();

    /**
     * Whether drafting stays on after applyChanges; set while a service is connected and cleared
     * by onAllServicesDisconnected.
     */
    private boolean shouldDraftAfterApplying = false;
    /**
     * When false, every working-copy change is copied to the defaults at once, including keys that
     * require logout.
     */
    private boolean isDraftingChanges = false;
    /**
     * Set by immediate changes so that a later apply with no drafts still propagates the
     * configuration.
     */
    private boolean configurationChangedSinceApplyChanges = false;

    CustomSharedPreferences(final Context context, final SharedPreferences defaultPreferences,
                            final UCCLPreferenceApplierDelegate ucclPreferenceApplierDelegate,
                            final LoginManager loginManager) {

        this.ucclPreferenceApplierDelegate = ucclPreferenceApplierDelegate;
        this.defaultPreferences = defaultPreferences;
        this.temporaryPreferences = context.getSharedPreferences("flare_preferences", Context.MODE_PRIVATE);

        // Listeners are registered only after the working copy is reset and seeded, so the seeding
        // does not reach this listener as edits.
        initSharedPreferences();

        // With no connected service, drafting stays off and every edit applies immediately.
        if (loginManager.isAnyServiceConnected()) {
            enableDraftChanges();
        }
    }

    private void initSharedPreferences() {
        // Clearing first ensures that keys absent from the defaults do not survive from an earlier
        // session.
        temporaryPreferences.edit().clear().apply();
        PreferencesUtil.copySharedPreferences(defaultPreferences, temporaryPreferences);
        temporaryPreferences.registerOnSharedPreferenceChangeListener(this);
        defaultPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    boolean hasUnsavedSettings() {
        return !changedKeys.isEmpty();
    }

    /**
     * All drafted removals and values go into a single editor on the defaults and are saved with
     * one commit.
     */
    void applyChanges() {
        final SharedPreferences.Editor editor = defaultPreferences.edit();
        for (final String key : keysToRemove) {
            editor.remove(key);
        }
        for (final Map.Entry<String,String> entry : stringsToSave.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        for (final Map.Entry<String,Set<String>> entry : stringsSetToSave.entrySet()) {
            editor.putStringSet(entry.getKey(), entry.getValue());
        }
        for (final Map.Entry<String,Integer> entry : intsToSave.entrySet()) {
            editor.putInt(entry.getKey(), entry.getValue());
        }
        for (final Map.Entry<String,Long> entry : longsToSave.entrySet()) {
            editor.putLong(entry.getKey(), entry.getValue());
        }
        for (final Map.Entry<String,Float> entry : floatsToSave.entrySet()) {
            editor.putFloat(entry.getKey(), entry.getValue());
        }
        for (final Map.Entry<String,Boolean> entry : booleansToSave.entrySet()) {
            editor.putBoolean(entry.getKey(), entry.getValue());
        }

        // While the drafts are written into the defaults the listener is detached, so they are not
        // mirrored back into the working copy, which already holds them.
        defaultPreferences.unregisterOnSharedPreferenceChangeListener(this);

        log.debug("Applying changes with {} changed keys.", changedKeys.size());
        // The caches can be emptied before the commit because the editor already holds every
        // value.
        clearFlarePreferencesCache();

        // commit is synchronous, so the defaults hold the new values before the listener is
        // attached again.
        editor.commit();

        defaultPreferences.registerOnSharedPreferenceChangeListener(this);

        // In the applier flow onAllServicesDisconnected runs just before this, so drafting ends
        // here until the next onServiceConnected.
        if (!shouldDraftAfterApplying) {
            isDraftingChanges = false;
        }
    }

    /**
     * Copies the defaults back into the working copy and discards every pending draft.
     */
    void undoChanges() {
        PreferencesUtil.copySharedPreferences(defaultPreferences, temporaryPreferences);
        clearFlarePreferencesCache();
    }

    private void clearFlarePreferencesCache() {
        log.debug("Clearing cache.");
        stringsToSave.clear();
        stringsSetToSave.clear();
        intsToSave.clear();
        longsToSave.clear();
        floatsToSave.clear();
        booleansToSave.clear();
        keysToRemove.clear();
        changedKeys.clear();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The only other store this object listens to is the defaults, so any other source is a
        // direct change to the defaults that must be mirrored into the working copy.
        if (sharedPreferences == temporaryPreferences) {
            handleTemporaryPreferenceChange(key);
        } else {
            PreferencesUtil.copySharedPreference(defaultPreferences, temporaryPreferences, key);
        }
    }

    private void handleTemporaryPreferenceChange(final String key) {
        // Example: while a service is connected, a logout key is changed from "a" to "b" and is
        // cached as a draft; changing it back to "a" matches the defaults, so the draft is
        // dropped.
        if (PreferencesUtil.checkIfPreferenceHasIdenticalValue(defaultPreferences, temporaryPreferences, key)) {
            removeCachedValue(key);
        } else if (isDraftingChanges && PreferencesUtil.preferenceRequiresLogout(key)) {
            // Key still present means a value draft; gone from the working copy but present in the
            // defaults means a removal draft; absent from both means there is nothing to apply.
            if (temporaryPreferences.contains(key)) {
                cacheTemporaryValue(key);
            } else if (defaultPreferences.contains(key)) {
                removeCachedValue(key);
                changedKeys.add(key);
                keysToRemove.add(key);
            } else {
                removeCachedValue(key);
            }
        } else {
            handleImmediateChange(key);
        }
    }

    /**
     * Copies the key to the defaults at once, then blanks the eTag and, for UCCL keys, pushes the
     * settings to UCCL.
     */
    private void handleImmediateChange(final String key) {
        PreferencesUtil.copySharedPreference(temporaryPreferences, defaultPreferences, key);
        invalidateEtag();
        if (PreferenceKeys.UCCL_PREFERENCES_NO_LOGOUT.contains(key)) {
            ucclPreferenceApplierDelegate.applyChangesToUCCL();
        }
        if (!PreferenceKeys.PREFERENCES_NO_LOGOUT.contains(key)) {
            // This branch is reached while drafting only for keys that do not require logout, so
            // the expression is false then; a change of that kind resets the flag.
            configurationChangedSinceApplyChanges = !isDraftingChanges
                        || PreferencesUtil.preferenceRequiresLogout(key);
        }
    }

    private void cacheTemporaryValue(final String key) {
        // The raw value from getAll picks the typed map, so the draft keeps the type it has in the
        // working copy.
        final Object value = temporaryPreferences.getAll().get(key);
        if (value instanceof String) {
            stringsToSave.put(key, (String) value);
        } else if (value instanceof Set<?>) {
            stringsSetToSave.put(key, (Set) value);
        } else if (value instanceof Integer) {
            intsToSave.put(key, (Integer) value);
        } else if (value instanceof Long) {
            longsToSave.put(key, (Long) value);
        } else if (value instanceof Float) {
            floatsToSave.put(key, (Float) value);
        } else if (value instanceof Boolean) {
            booleansToSave.put(key, (Boolean) value);
        }
        // A value draft replaces any earlier removal draft for the same key.
        if (keysToRemove.contains(key)) {
            keysToRemove.remove(key);
        }
        changedKeys.add(key);
    }

    private void removeCachedValue(final String key) {
        // A key that was never drafted returns early, so the typed maps are cleared only for keys
        // in changedKeys.
        if (!changedKeys.remove(key)) {
            return;
        }
        stringsToSave.remove(key);
        stringsSetToSave.remove(key);
        intsToSave.remove(key);
        longsToSave.remove(key);
        floatsToSave.remove(key);
        booleansToSave.remove(key);
        keysToRemove.remove(key);
    }

    void onAllServicesDisconnected() {
        shouldDraftAfterApplying = false;
        // Drafting stops now only if nothing is pending; with drafts pending it stays on until
        // applyChanges ends it.
        if (!hasUnsavedSettings()) {
            isDraftingChanges = false;
        }
    }

    void onServiceConnected() {
        enableDraftChanges();
    }

    private void enableDraftChanges() {
        shouldDraftAfterApplying = true;
        isDraftingChanges = true;
    }

    public void invalidateEtag() {
        log.debug("A preference has been changed - invalidating eTag");
        // The empty eTag goes into the working copy with a synchronous commit, so it passes
        // through this object's listener like any other edit.
        if (temporaryPreferences.contains("prefs_configuration_file_etag")) {
            temporaryPreferences.edit()
                    .putString("prefs_configuration_file_etag", "")
                    .commit();
        }
    }

    /** @see SharedPreferences#getAll() */
    @Override
    public Map<String, ?> getAll() {
        return temporaryPreferences.getAll();
    }

    /** @see SharedPreferences#getString(String, String) */
    @Override
    public String getString(final String key, final String defValue) {
        return temporaryPreferences.getString(key, defValue);
    }

    /** @see SharedPreferences#getStringSet(String, Set) */
    @Override
    public Set<String> getStringSet(final String key,
                                    final Set<String> defValues) {
        return temporaryPreferences.getStringSet(key, defValues);
    }

    /** @see SharedPreferences#getInt(String, int) */
    @Override
    public int getInt(final String key, final int defValue) {
        return temporaryPreferences.getInt(key, defValue);
    }

    /** @see SharedPreferences#getLong(String, long) */
    @Override
    public long getLong(final String key, final long defValue) {
        return temporaryPreferences.getLong(key, defValue);
    }

    /** @see SharedPreferences#getFloat(String, float) */
    @Override
    public float getFloat(final String key, final float defValue) {
        return temporaryPreferences.getFloat(key, defValue);
    }

    /** @see SharedPreferences#getBoolean(String, boolean) */
    @Override
    public boolean getBoolean(final String key, final boolean defValue) {
        return temporaryPreferences.getBoolean(key, defValue);
    }

    /** @see SharedPreferences#contains(String) */
    @Override
    public boolean contains(final String key) {
        return temporaryPreferences.contains(key);
    }

    /** @see SharedPreferences#edit() */
    @Override
    public Editor edit() {
        // Edits made through the wrapper land in the working copy, and the listener then decides
        // whether they reach the defaults.
        return new CustomEditor(temporaryPreferences.edit());
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        // Outside listeners see working-copy changes, including drafts that have not yet been
        // applied.
        temporaryPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        temporaryPreferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    boolean hasConfigurationChangedSinceApplyChanges() {
        return configurationChangedSinceApplyChanges;
    }
    void setConfigurationChangedSinceApplyChanges(boolean configurationChangedSinceApplyChanges) {
        this.configurationChangedSinceApplyChanges = configurationChangedSinceApplyChanges;
    }

    /**
     * For example, changedKeys holding only a ringtone key gives true; an empty set, or a ringtone
     * key together with any other key, gives false.
     */
    public boolean isChangedOnlySoundsSetting() {
        if (changedKeys.isEmpty()) {
            return false;
        }
        for (String key : changedKeys) {
            if (!PreferenceKeys.CUSTOM_RINGTONE_KEYS.contains(key)) {
                return false;
            }
        }
        return true;
    }

    public final class CustomEditor implements Editor {

        private final Editor editor;

        public CustomEditor(final Editor editor) {
            this.editor = editor;
        }

        private <T> Editor putValue(final String key,
                                    final T value,
                                    final ValueInserter<T> valueInserter) {
            // Keys missing from KEYS_REQUIRING_CHECK_FOR_CHANGES_BEFORE_SAVING get null here, and
            // value.equals(null) is false, so those keys are always written. The value must not be
            // null, because equals is called on it.
            final Object defValue = ConfigurationDefaults.KEYS_REQUIRING_CHECK_FOR_CHANGES_BEFORE_SAVING.get(key);
            if (!CustomSharedPreferences.this.temporaryPreferences.contains(key) &&
                    value.equals(defValue)) {
                log.warn("Attempt to store {} value {} that's same as default {} - ignoring", key, value, defValue);
            } else {
                valueInserter.put(key, value);
            }
            return this;
        }

        /** @see Editor#putString(String, String) */
        @Override
        public Editor putString(final String key,
                                final String value) {
            return putValue(key, value, this.editor::putString);
        }

        /** @see Editor#putStringSet(String, Set) */
        @Override
        public Editor putStringSet(final String key,
                                   final Set<String> values) {
            return putValue(key, values, this.editor::putStringSet);
        }

        /** @see Editor#putInt(String, int) */
        @Override
        public Editor putInt(String key, int value) {
            // The int is boxed to Integer, so it matches only a default stored as an Integer; a
            // default stored as a Long never equals it.
            return putValue(key, value, this.editor::putInt);
        }

        /** @see Editor#putLong(String, long) */
        @Override
        public Editor putLong(String key, long value) {
            return putValue(key, value, this.editor::putLong);
        }

        /** @see Editor#putFloat(String, float) */
        @Override
        public Editor putFloat(String key, float value) {
            return putValue(key, value, this.editor::putFloat);
        }

        /** @see Editor#putBoolean(String, boolean) */
        @Override
        public Editor putBoolean(String key, boolean value) {
            return putValue(key, value, this.editor::putBoolean);
        }

        /** @see Editor#remove(String) */
        @Override
        public Editor remove(final String key) {
            // This returns the wrapped editor, not this wrapper, so puts chained after remove or
            // clear skip the default check.
            return this.editor.remove(key);
        }

        /** @see Editor#clear() */
        @Override
        public Editor clear() {
            return this.editor.clear();
        }

        /** @see Editor#commit() */
        @Override
        public boolean commit() {
            return this.editor.commit();
        }

        /** @see Editor#apply() */
        @Override
        public void apply() {
            this.editor.apply();
        }
    }

    /**
     * Lets putValue call each typed put of the wrapped editor through method references such as
     * editor::putInt; the editor that put returns is discarded.
     */
    @FunctionalInterface
    interface ValueInserter<T> {

        /**
         * Puts the (non-null) value into preferences under the specified key
         * @param key key under which value should be saved
         * @param value value to be saved
         */
        void put(String key, T value);
    }
}
