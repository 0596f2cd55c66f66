/*
 * Lazily computes two Pinyin forms of a name, each on first request, and caches them in separate
 * fields.
 */
package com.jaltatia.android.flare.contacts;

/**
 * Class managing the mapping to Pinyin names.
 */
public class RomanizedInfo {
    private String displayName;
    private String displayNameForDirectorySearch;

    public String getDisplayName(String firstName, ContactFormatter formatter) {
        // Once a value is cached, later arguments are ignored, so a different name or formatter
        // has no effect; a null result is computed again on the next call.
        if (displayName == null) {
            displayName = formatter.romanizedToPinyin(firstName);
        }
        return displayName;
    }

    public String getDisplayNameForDirectorySearch(String firstName, ContactFormatter formatter) {
        if (displayNameForDirectorySearch == null) {
            displayNameForDirectorySearch = formatter.romanizedToPinyin(firstName);
        }
        return displayNameForDirectorySearch;
    }
}
