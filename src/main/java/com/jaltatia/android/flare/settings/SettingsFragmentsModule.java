/*
 * Registers each settings screen and dialog with dagger-android so it can be field-injected from
 * its own subcomponent. Every abstract method pairs with the SettingsFragmentsModule_ module named
 * after it (aboutPreferenceFragment pairs with SettingsFragmentsModule_AboutPreferenceFragment).
 * That module declares a @FragmentScoped subcomponent for the returned class and puts its injector
 * factory into a map keyed by that class. When an instance is injected, the map is searched by its
 * class, and a new subcomponent is created for that one instance. Its members are then filled from
 * the parent component's bindings. Adding a screen means adding one method here, named after the
 * class it returns.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.injection.FragmentScoped;
import com.jaltatia.android.flare.settings.fragments.AboutPreferenceFragment;
import com.jaltatia.android.flare.settings.fragments.AcousticFeaturesPreferenceFragment;
import com.jaltatia.android.flare.settings.fragments.AdvancedPreferenceFragment;
import com.jaltatia.android.flare.settings.fragments.AemoConfigConfirmationFragment;
import com.jaltatia.android.flare.settings.fragments.AemoCredentialsPromptFragment;
import com.jaltatia.android.flare.settings.fragments.AudioVideoPreferenceFragment;
import com.jaltatia.android.flare.settings.fragments.AutoConfigFragment;
import com.jaltatia.android.flare.settings.fragments.BlockedFollowersPreferenceFragment;
import com.jaltatia.android.flare.settings.fragments.CloudServiceDiscoveryEmailFragment;
import com.jaltatia.android.flare.settings.fragments.ContactsPreferenceFragment;
import com.jaltatia.android.flare.settings.fragments.DialingRulesPreferenceFragment;
import com.jaltatia.android.flare.settings.fragments.GeneralPreferenceFragment;
import com.jaltatia.android.flare.settings.fragments.GenericPreferenceFragment;
import com.jaltatia.android.flare.settings.fragments.LegalPreferenceFragment;
import com.jaltatia.android.flare.settings.fragments.MeetingsPreferenceFragment;
import com.jaltatia.android.flare.settings.fragments.NotificationsPreferenceFragment;
import com.jaltatia.android.flare.settings.fragments.PeopleFollowingMePreferenceFragment;
import com.jaltatia.android.flare.settings.fragments.PresenceFollowersPreferenceFragment;
import com.jaltatia.android.flare.settings.fragments.ReportAProblemPreferenceFragment;
import com.jaltatia.android.flare.settings.fragments.RootPreferenceFragment;
import com.jaltatia.android.flare.settings.fragments.ServicesPreferenceFragment;
import com.jaltatia.android.flare.settings.fragments.SignInServicePreferenceFragment;
import com.jaltatia.android.flare.settings.fragments.SoundsPreferenceFragment;
import com.jaltatia.android.flare.settings.fragments.SupportPreferenceFragment;
import com.jaltatia.android.flare.settings.fragments.TelephonyPreferenceFragment;
import com.jaltatia.android.flare.settings.fragments.UserPreferenceFragment;
import com.jaltatia.android.flare.settings.fragments.VoicemailPreferenceFragment;
import com.jaltatia.android.flare.settings.preferences.SignOutToApplyDialog;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class SettingsFragmentsModule {

    @FragmentScoped
    @ContributesAndroidInjector()
    abstract AboutPreferenceFragment aboutPreferenceFragment();


    @FragmentScoped
    @ContributesAndroidInjector()
    abstract AcousticFeaturesPreferenceFragment acousticFeaturesPreferenceFragment();


    @FragmentScoped
    @ContributesAndroidInjector()
    abstract AdvancedPreferenceFragment advancedPreferenceFragment();


    @FragmentScoped
    @ContributesAndroidInjector()
    abstract AemoConfigConfirmationFragment aemoConfigConfirmationFragment();


    @FragmentScoped
    @ContributesAndroidInjector()
    abstract AemoCredentialsPromptFragment aemoCredentialsPromptFragment();


    @FragmentScoped
    @ContributesAndroidInjector()
    abstract AudioVideoPreferenceFragment audioVideoPreferenceFragment();


    @FragmentScoped
    @ContributesAndroidInjector()
    abstract AutoConfigFragment autoConfigFragment();


    @FragmentScoped
    @ContributesAndroidInjector()
    abstract BlockedFollowersPreferenceFragment blockedFollowersPreferenceFragment();


    /**
     * CesCallsToMyPhonesDialog and MessagingPreferenceFragment are not imported, so they resolve
     * from this package, com.jaltatia.android.flare.settings. Moving either class means adding an
     * import here and in its generated module.
     */
    @FragmentScoped
    @ContributesAndroidInjector()
    abstract CesCallsToMyPhonesDialog cesCallsToMyPhonesDialog();


    @FragmentScoped
    @ContributesAndroidInjector()
    abstract CloudServiceDiscoveryEmailFragment cloudServiceDiscoveryEmailFragment();


    @FragmentScoped
    @ContributesAndroidInjector()
    abstract ContactsPreferenceFragment contactsPreferenceFragment();


    @FragmentScoped
    @ContributesAndroidInjector()
    abstract DialingRulesPreferenceFragment dialingRulesPreferenceFragment();


    /**
     * The injector map is searched by the exact runtime class of the object being injected. A
     * subclass of any type listed here finds no entry unless it gets a method of its own.
     */
    @FragmentScoped
    @ContributesAndroidInjector()
    abstract GeneralPreferenceFragment generalPreferenceFragment();


    @FragmentScoped
    @ContributesAndroidInjector()
    abstract GenericPreferenceFragment genericPreferenceFragment();


    @FragmentScoped
    @ContributesAndroidInjector()
    abstract LegalPreferenceFragment legalPreferenceFragment();


    @FragmentScoped
    @ContributesAndroidInjector()
    abstract MeetingsPreferenceFragment meetingsPreferenceFragment();


    @FragmentScoped
    @ContributesAndroidInjector()
    abstract MessagingPreferenceFragment messagingPreferenceFragment();


    @FragmentScoped
    @ContributesAndroidInjector()
    abstract NotificationsPreferenceFragment notificationsPreferenceFragment();


    @FragmentScoped
    @ContributesAndroidInjector()
    abstract PeopleFollowingMePreferenceFragment peopleFollowingMePreferenceFragment();


    @FragmentScoped
    @ContributesAndroidInjector()
    abstract PresenceFollowersPreferenceFragment presenceFollowersPreferenceFragment();


    @FragmentScoped
    @ContributesAndroidInjector()
    abstract ReportAProblemPreferenceFragment reportAProblemPreferenceFragment();


    @FragmentScoped
    @ContributesAndroidInjector()
    abstract RootPreferenceFragment rootPreferenceFragment();


    @FragmentScoped
    @ContributesAndroidInjector()
    abstract ServicesPreferenceFragment servicesPreferenceFragment();


    @FragmentScoped
    @ContributesAndroidInjector()
    abstract SignInServicePreferenceFragment signInServicePreferenceFragment();


    /**
     * SignOutToApplyDialog comes from the preferences package rather than fragments. It is still
     * registered the same way: keyed by its own class, with the same scope and no extra modules.
     */
    @FragmentScoped
    @ContributesAndroidInjector()
    abstract SignOutToApplyDialog signOutToApplyDialog();


    @FragmentScoped
    @ContributesAndroidInjector()
    abstract SoundsPreferenceFragment soundsPreferenceFragment();


    @FragmentScoped
    @ContributesAndroidInjector()
    abstract SupportPreferenceFragment supportPreferenceFragment();


    @FragmentScoped
    @ContributesAndroidInjector()
    abstract TelephonyPreferenceFragment telephonyPreferenceFragment();


    @FragmentScoped
    @ContributesAndroidInjector()
    abstract UserPreferenceFragment userPreferenceFragment();


    @FragmentScoped
    @ContributesAndroidInjector()
    abstract VoicemailPreferenceFragment voicemailPreferenceFragment();
}
