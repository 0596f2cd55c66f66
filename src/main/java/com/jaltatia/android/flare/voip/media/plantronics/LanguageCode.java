/*
 * Maps numeric language codes reported by the headset to a language and country pair, exposed
 * either as a Locale or as a language_country string.
 */
package com.jaltatia.android.flare.voip.media.plantronics;

import java.util.Locale;

/** Plantronics language codes. */
public enum LanguageCode {
    US_ENGLISH(1033, "en", "US"),
    BRITISH_ENGLISH(2057, "en", "GB"),
    JAPANESE(1041, "ja", "JP"),
    BRAZILIAN_PORTUGUESE(1046, "pt", "BR"),
    PORTUGUESE(2070, "pt", "PT"),
    FRENCH(1036, "fr", "FR"),
    MEXICAN_SPANISH(2058, "es", "MX")
    ;

    private final int numericCode;
    private final String language;
    private final String country;

    LanguageCode(final int numericCode, final String language, final String country) {
        this.numericCode = numericCode;
        this.language = language;
        this.country = country;
    }

    @Override
    public String toString() {
        return getLocaleString();
    }

    public String getLocaleString() {
        // Joins with an underscore, e.g. BRITISH_ENGLISH gives "en_GB"; toString delegates here,
        // so concatenation and logging show this form.
        return language + '_' + country;
    }

    public Locale getLocale() {
        // Builds a new Locale on each call from the stored language and country.
        return new Locale(language, country);
    }

    /**
     * Exact match against the seven listed codes, e.g. 1046 returns BRAZILIAN_PORTUGUESE; any
     * other number throws IllegalArgumentException.
     */
    public static LanguageCode getLanguageCodeByNumber(int numberLanguageCode) {
        for (LanguageCode lc : LanguageCode.values()) {
            if (numberLanguageCode == lc.numericCode) {
                return lc;
            }
        }
        throw new IllegalArgumentException("Unknown language code value " + numberLanguageCode);
    }
}
