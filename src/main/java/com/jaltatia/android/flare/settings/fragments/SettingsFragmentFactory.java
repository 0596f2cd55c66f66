/*
 * Turns a settings preference key into a new fragment for that screen, or null when the key has no
 * screen. Several keys line up with ServicesPreferenceFragment: "prefs_services_group" is its own
 * screen key, and "prefs_sign_in_service", "prefs_telephony_settings",
 * "prefs_presence_followers_service", "prefs_vm_category" and "prefs_conference_settings" are
 * entries it shows or hides.
 */
package com.jaltatia.android.flare.settings.fragments;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jaltatia.android.flare.certs.ui.IdentityCertificateFragment;
import com.jaltatia.android.flare.settings.MessagingPreferenceFragment;

/**
 * This utility class creates settings fragment depends on given key.
 *
 */
public final class SettingsFragmentFactory {

    /**
     * Private constructor, so the class cannot be instantiated and is used only through its static
     * method.
     */
    private SettingsFragmentFactory(){}

    /**
     * Creates expected {@link Fragment} for given preference key.
     * @param key key associated with preference
     * @return new created {@link Fragment}, <b>returns null if there are no expected class associated with given key</b>
     */
    @Nullable
    public static Fragment createSettingsFragment(final String key) {
        // A String switch calls hashCode on the key, so a null key throws NullPointerException
        // rather than reaching the default branch; matching is exact and case-sensitive.
        switch (key) {
            case "prefs_user_group":
                return UserPreferenceFragment.newInstance();
            case "prefs_user_group_general":
                return GeneralPreferenceFragment.newInstance();
            case "prefs_user_group_messaging":
                return MessagingPreferenceFragment.newInstance();
            case "prefs_user_group_sounds":
                // Some fragments expose newInstance through a Companion object and others through
                // a static method; the caller sees no difference, since each branch returns a
                // Fragment.
                return SoundsPreferenceFragment.Companion.newInstance();
            case "prefs_user_group_audio_video":
                return AudioVideoPreferenceFragment.Companion.newInstance();
            case "prefs_user_group_contacts":
                return ContactsPreferenceFragment.newInstance();
            case "prefs_user_group_notifications":
                return NotificationsPreferenceFragment.newInstance();
            case "prefs_services_group":
                // ServicesPreferenceFragment.newInstance builds a new object on every call, so
                // selecting this key again gives a fresh fragment rather than a reused one.
                return ServicesPreferenceFragment.newInstance();
            case "prefs_sign_in_service":
                return SignInServicePreferenceFragment.Companion.newInstance();
            case "prefs_telephony_settings":
                return TelephonyPreferenceFragment.newInstance();
            case "prefs_presence_followers_service":
                return PresenceFollowersPreferenceFragment.Companion.newInstance();
            case "prefs_display_people_following_me":
                return PeopleFollowingMePreferenceFragment.Companion.newInstance();
            case "prefs_display_blocked_followers":
                return BlockedFollowersPreferenceFragment.Companion.newInstance();
            case "prefs_vm_category":
                return VoicemailPreferenceFragment.newInstance();
            case "prefs_conference_settings":
                return MeetingsPreferenceFragment.newInstance();
            case "prefs_acoustic_features":
                return AcousticFeaturesPreferenceFragment.newInstance();
            // This key begins with "pref_" rather than "prefs_", as do the auto-config and client
            // certificate keys below; a key is only found when its prefix matches exactly.
            case "pref_dialing_rules":
                return DialingRulesPreferenceFragment.newInstance();
            case "prefs_advanced_group":
                return AdvancedPreferenceFragment.newInstance();
            case "pref_auto_config_group":
                return AutoConfigFragment.Companion.newInstance();
            case "pref_client_identity_cert":
                return IdentityCertificateFragment.newInstance();
            case "prefs_logging":
                return ReportAProblemPreferenceFragment.newInstance();
            case "prefs_support":
                return SupportPreferenceFragment.newInstance();
            case "prefs_about":
                return AboutPreferenceFragment.newInstance();
            case "prefs_legal":
                return LegalPreferenceFragment.newInstance();
            // The root settings screen is reached through the same lookup, using a key without
            // either prefix.
            case "app_settings":
                return RootPreferenceFragment.newInstance();
            // Unknown keys return null, as the @Nullable annotation warns, so callers must check
            // the result before showing it.
            default:
                return null;
        }
    }
}
