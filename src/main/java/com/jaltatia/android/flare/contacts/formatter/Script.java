package com.jaltatia.android.flare.contacts.formatter;

import android.text.TextUtils;

import com.jaltatia.android.flare.util.StringUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Enumeration of Scripts. Each Script has a list of related languages.
 */
public enum Script {
    LATIN("aa", "af", "af_ZA", "ay", "az_Latn_AZ", "ca", "ca_ES", "co", "cs",
        "cs_CZ", "cy", "da", "da_DK", "de", "de_AT", "de_CH", "de_DE", "de_LI",
        "de_LU", "en", "en_AU", "en_BZ", "en_CA", "en_CB", "en_GB", "en_IE", "en_JM",
        "en_NZ", "en_PH", "en_TT", "en_US", "en_ZA", "en_ZW", "es", "es_AR", "es_BO",
        "es_CL", "es_CO", "es_CR", "es_DO", "es_EC", "es_ES", "es_GT", "es_HN", "es_MX",
        "es_NI", "es_PA", "es_PE", "es_PR", "es_PY", "es_SV", "es_UY", "es_VE", "et",
        "et_EE", "eu", "eu_ES", "fi", "fi_FI", "fj", "fo", "fo_FO", "fr", "fr_BE", "fr_CA",
        "fr_CH", "fr_FR", "fr_LU", "fr_MC", "fy", "ga", "gd", "gl", "gl_ES", "gn", "ha",
        "hr", "hr_HR", "hu", "hu_HU", "id", "id_ID", "is", "is_IS", "it", "it_CH", "it_IT", "kl", "ku", "la", "ln", "lt", "lt_LT",
        "lv", "lv_LV", "mg", "mk", "mk_MK", "ms", "ms_BN", "ms_MY", "mt", "nb_NO", "nl", "nl_BE", "nl_NL",
        "nn_NO", "no", "pl", "pl_PL", "pt", "pt_BR", "pt_PT", "qu", "ro", "ro_RO", "sh", "sk", "sk_SK", "sl", "sl_Sl", "sm", "sn", "so",
        "sq", "sq_AL", "sr_Latn_SP", "sv", "sv_Fl", "sv_SE", "sw", "sw_KE", "tl", "to", "tr", "tr_TR", "tt", "tt_RU", "uz", "uz_Latn_UZ",
        "vi", "vi_VN", "zu"),

    CYRILLIC("ab", "az", "az_Cyrl_AZ", "ba", "be", "be_BY", "bg", "bg_BG", "kk", "kk_KZ", "ky", "ky_KZ",
        "mn", "mn_MN", "ru", "ru_RU", "sr_Cyrl_SP", "uk", "uk_UA", "uz_Cyrl_UZ"),

    ARABIC("ar", "ar_AE", "ar_BH", "ar_DZ", "ar_EG", "ar_IQ", "ar_JO", "ar_KW",
        "ar_LB", "ar_LY", "ar_MA", "ar_OM", "ar_QA", "ar_SA", "ar_SY", "ar_TN",
        "ar_YE", "fa", "fa_IR", "ur", "ur_PK"),

    BENGALI("bn"), GREEK("el", "el_GR"), GUJARATI("gu", "gu_IN"),

    HEBREW("he", "he_IL", "yi"),

    DEVANAGARI("hi", "hi_IN", "kok", "kok_IN", "ks", "mr", "mr_IN", "ne", "sa", "sa_IN", "sd"),

    ARMENIAN("hy", "hy_AM"), KANJI_HIRAGANA_KATAKANA("ja", "ja_JP"), GEORGIAN("ka", "ka_GE"),

    KHMR("km"), KANNADA("kn", "kn_IN"), KOREAN("ko", "ko_KR"), ORIYA("or"),

    GURMUKHI("pa", "pa_IN"), TAMIL("ta", "ta_IN"), TELUGU("te", "te_IN"),

    THAI("th", "th_TH"),

    /**
     * Keys are matched exactly and are case sensitive, so the underscore form used here is
     * required.
     */
    SIMPLIFIED_CHINESE("zh_CN", "zh_Hans", "zh_HK", "zh_MO", "zh_SG"),
    TRADITIONAL_CHINESE("zh_Hant", "zh_TW");

    /**
     * Logger facility dedicated to Script class.
     */
    private static final Logger LOG = LoggerFactory.getLogger(Script.class);

    /**
     * Map for quick finding Script by language.
     */
    private static final Map<String, Script> LANGUAGE_TO_SCRIPT_MAP = new HashMap<>();

    /**
     * Static section for filling the LANGUAGE_TO_SCRIPT_MAP map.
     */
    static {
        // Runs after all constants are built, so each constant's language list is already set
        // here.
        for (final Script script : Script.values()) {
            for (final String language : script.languages) {
                // A language listed under two scripts would map to whichever enum constant comes
                // later in declaration order.
                LANGUAGE_TO_SCRIPT_MAP.put(language, script);
            }
        }
    }

    /**
     * List of supported languages.
     */
    private final List<String> languages;

    /**
     * A private constructor which initializes list of languages.
     *
     * @param languages variable number of languages
     */
    Script(final String... languages) {
        // The list is read only and backed by the varargs array, so the languages of a script
        // cannot be changed after construction.
        this.languages = Collections.unmodifiableList(Arrays.asList(languages));
    }

    /**
     * Gets a script value by specified language.
     *
     * @param language {@link String} - represents language
     * @return {@link Script} object
     * For example, script for zh_MO language will be SIMPLIFIED_CHINESE.
     */
    public static Script getScriptForLanguage(final String language) {
        // Both null and empty input return null without a lookup or a log entry.
        if (TextUtils.isEmpty(language)) {
            return null;
        }

        Script script = LANGUAGE_TO_SCRIPT_MAP.get(language);
        if (script == null) {
        /*
         * Fall back to the language only format and try retrieving an associated script from there,
         * in the case it is not found in the standard format (with the country code).
         **/
            LOG.warn("getScriptForLanguage, can't find script for language: {}. Performing search without country code",
                language);

            // Strips the part from the underscore on. For example "de_BE" is not listed, so it
            // falls back to "de", which gives LATIN.
            final String languageWithoutCountry = StringUtil.substring(language, "_");
            script = LANGUAGE_TO_SCRIPT_MAP.get(languageWithoutCountry);
            // Null is still returned to the caller when neither the full code nor the shortened
            // code is listed.
            if (script == null) {
                LOG.error("getScriptForLanguage, can't find script for language without country code: {}",
                    languageWithoutCountry);
            }
        }

        return script;
    }
}
