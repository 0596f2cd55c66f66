/*
 * Keeps the ToM item settings in the injected SharedPreferences: one boolean visibility flag per
 * TomConfigurationOption, stored under that option's preference key, plus one comma-separated
 * string of option ordinals that records their order. getItemsOrder decodes that string.
 * getVisibleItemsOrder filters the decoded order by each item's flag. saveItemsOrder encodes a
 * list back into the string, and resetValues clears the order and the unlocked flags in one batch.
 */
package com.jaltatia.android.flare.home.tomConfiguration;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class TomConfigurationManager {

    private final static String KEY_SELECTED_ITEMS_ORDER_LIST = "KEY_SELECTED_ITEMS_LIST";
    private final static String SEPARATOR = ",";

    private final SharedPreferences sharedPreferences;

    @Inject
    public TomConfigurationManager(@DefaultSharedPreferences SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * An option with no stored flag counts as visible, so after a reset or before any change every
     * item is shown.
     */
    public boolean shouldShowItem(TomConfigurationOption tomOption) {
        return sharedPreferences.getBoolean(tomOption.getPreferencesKey(), true);
    }

    public void setShouldShowItem(TomConfigurationOption tomOption, boolean value) {
        sharedPreferences.edit().putBoolean(tomOption.getPreferencesKey(), value).apply();
    }

    /**
     * An absent or empty string, or one whose entry count differs from the number of options,
     * falls back to declaration order. Arrays.asList makes that fallback list fixed-size, so
     * callers can't add to it or remove from it.
     */
    public List<TomConfigurationOption> getItemsOrder() {
        String ordinalsList = sharedPreferences.getString(KEY_SELECTED_ITEMS_ORDER_LIST, null);
        if (TextUtils.isEmpty(ordinalsList)) {
            return Arrays.asList(TomConfigurationOption.values());
        }

        List<TomConfigurationOption> itemsOrderList = new ArrayList<>(TomConfigurationOption.values().length);
        // String.split drops trailing empty strings, so the saved form "3,0,1,2,4,5," yields six
        // entries and decodes to HISTORY, MEETINGS, MESSAGES, EXTENSIBLE_PANEL, MY_MEETINGS,
        // PEXIP_MEETINGS.
        String[] itemsOrderOrdinals = ordinalsList.split(SEPARATOR);

        if (TomConfigurationOption.values().length != itemsOrderOrdinals.length) {
            return Arrays.asList(TomConfigurationOption.values());
        }

        for (String itemStr : itemsOrderOrdinals) {
            // A non-numeric entry throws NumberFormatException and an ordinal outside the enum
            // throws ArrayIndexOutOfBoundsException; neither is caught here.
            int itemOrdinal = Integer.parseInt(itemStr);
            itemsOrderList.add(TomConfigurationOption.values()[itemOrdinal]);
        }
        return itemsOrderList;
    }

    /**
     * Keeps the stored order and drops the options whose flag is false.
     */
    public List<TomConfigurationOption> getVisibleItemsOrder() {
        List<TomConfigurationOption> itemsOrderList = new ArrayList<>(TomConfigurationOption.values().length);
        for (TomConfigurationOption item : getItemsOrder()) {
            if (shouldShowItem(item)) {
                itemsOrderList.add(item);
            }
        }
        return itemsOrderList;
    }

    public void saveItemsOrder(List<TomConfigurationOption> items) {
        StringBuilder ordinalValuesBuilder = new StringBuilder(256);
        for (TomConfigurationOption item : items) {
            // Every ordinal, the last one included, gets a trailing separator; getItemsOrder
            // relies on split discarding that final empty piece.
            ordinalValuesBuilder.append(item.ordinal()).append(SEPARATOR);
        }
        String itemsString = ordinalValuesBuilder.toString();

        String previouslySavedItems = sharedPreferences.getString(KEY_SELECTED_ITEMS_ORDER_LIST, null);
        // Writes only when the encoded string differs from what is stored, which avoids a
        // redundant apply.
        if (TextUtils.isEmpty(previouslySavedItems) || !previouslySavedItems.equals(itemsString)) {
            sharedPreferences.edit().putString(KEY_SELECTED_ITEMS_ORDER_LIST, itemsString).apply();
        }
    }

    /**
     * Delete all ToM configuration settings. Non-modifiable and obscured items are not removed.
     */
    public void resetValues() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        removeKey(editor, KEY_SELECTED_ITEMS_ORDER_LIST);
        // An option's flag is removed unless PreferencesUtil reports it locked or obscured; once
        // removed, shouldShowItem falls back to true for it.
        for (TomConfigurationOption tomConfigurationOption : TomConfigurationOption.values()) {
            boolean isObscured = PreferencesUtil.isPreferenceObscured(sharedPreferences, tomConfigurationOption.getPreferencesKey());
            if (!PreferencesUtil.isPreferenceLocked(sharedPreferences, tomConfigurationOption.getPreferencesKey()) && !isObscured) {
                removeKey(editor, tomConfigurationOption.getPreferencesKey());
            }
        }
        // All removals go through one editor and are committed together, asynchronously, by apply.
        editor.apply();
    }

    private void removeKey(SharedPreferences.Editor editor, String key) {
        // Only keys that are present in the preferences are queued for removal.
        if (sharedPreferences.contains(key)) {
            editor.remove(key);
        }
    }
}
