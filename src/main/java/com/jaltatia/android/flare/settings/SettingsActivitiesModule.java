/*
 * Declares which settings-related activities can receive dependencies. Each abstract method names
 * one activity, and the matching SettingsActivitiesModule_* module supplies an @ActivityScoped
 * subcomponent for it, bound by activity class. Ten activities include SettingsFragmentsModule so
 * the fragments they host can be injected, four get no extra module, and FeaturesActivity includes
 * FeaturesModule.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.crash.SendLogsActivity;
import com.jaltatia.android.flare.features.FeaturesActivity;
import com.jaltatia.android.flare.features.FeaturesModule;
import com.jaltatia.android.flare.injection.ActivityScoped;
import com.jaltatia.android.flare.settings.ringphones.EditRingPhonesActivity;
import com.jaltatia.android.flare.settings.services.AcsServiceConfigurationActivity;
import com.jaltatia.android.flare.settings.services.AgentServiceConfigurationActivity;
import com.jaltatia.android.flare.settings.services.CallbackServiceConfigurationActivity;
import com.jaltatia.android.flare.settings.services.CesServiceConfigurationActivity;
import com.jaltatia.android.flare.settings.services.EwsServiceConfigurationActivity;
import com.jaltatia.android.flare.settings.services.MessagingServiceConfigurationActivity;
import com.jaltatia.android.flare.settings.services.PhoneServiceConfigurationActivity;
import com.jaltatia.android.flare.settings.services.ZangServiceConfigurationActivity;

import dagger.android.ContributesAndroidInjector;

@dagger.Module
public abstract class SettingsActivitiesModule {

    /**
     * These methods are never called. Only the return type, the listed modules and the scope
     * annotation matter.
     */
    @ContributesAndroidInjector(modules = SettingsFragmentsModule.class)
    @ActivityScoped
    abstract SettingsActivity settingsActivity();

    /**
     * Like the main settings screen, service discovery includes SettingsFragmentsModule, so its
     * fragments share the same fragment bindings.
     */
    @ContributesAndroidInjector(modules = SettingsFragmentsModule.class)
    @ActivityScoped
    abstract CloudServiceDiscoveryActivity cloudServiceDiscoveryActivity();

    @ContributesAndroidInjector(modules = SettingsFragmentsModule.class)
    @ActivityScoped
    abstract PhoneServiceConfigurationActivity phoneServiceConfigurationActivity();

    @ContributesAndroidInjector(modules = SettingsFragmentsModule.class)
    @ActivityScoped
    abstract AgentServiceConfigurationActivity agentServiceConfigurationActivity();

    @ContributesAndroidInjector(modules = SettingsFragmentsModule.class)
    @ActivityScoped
    abstract CesServiceConfigurationActivity cesServiceConfigurationActivity();

    @ContributesAndroidInjector(modules = SettingsFragmentsModule.class)
    @ActivityScoped
    abstract MessagingServiceConfigurationActivity messagingServiceConfigurationActivity();

    @ContributesAndroidInjector(modules = SettingsFragmentsModule.class)
    @ActivityScoped
    abstract CallbackServiceConfigurationActivity callbackServiceConfigurationActivity();

    @ContributesAndroidInjector(modules = SettingsFragmentsModule.class)
    @ActivityScoped
    abstract EwsServiceConfigurationActivity ewsServiceConfigurationActivity();

    /**
     * This entry corresponds to SettingsActivitiesModule_AcsServiceConfigurationActivity, which
     * binds the subcomponent factory under AcsServiceConfigurationActivity's class key.
     */
    @ContributesAndroidInjector(modules = SettingsFragmentsModule.class)
    @ActivityScoped
    abstract AcsServiceConfigurationActivity acsServiceConfigurationActivity();

    @ContributesAndroidInjector(modules = SettingsFragmentsModule.class)
    @ActivityScoped
    abstract ZangServiceConfigurationActivity zangServiceConfigurationActivity();

    /**
     * Without a modules list, this activity's subcomponent sees only bindings from the enclosing
     * graph, with nothing added by SettingsFragmentsModule.
     */
    @ContributesAndroidInjector
    @ActivityScoped
    abstract SendLogsActivity sendLogsActivity();

    @ContributesAndroidInjector
    @ActivityScoped
    abstract EmergencyNumbers emergencyNumbers();

    @ContributesAndroidInjector
    @ActivityScoped
    abstract TrustedCredentials trustedCredentials();

    @ContributesAndroidInjector
    @ActivityScoped
    abstract EditRingPhonesActivity editRingPhonesActivity();

    /**
     * FeaturesActivity is the only activity here whose subcomponent includes FeaturesModule
     * instead of SettingsFragmentsModule.
     */
    @ContributesAndroidInjector(modules = FeaturesModule.class)
    @ActivityScoped
    abstract FeaturesActivity featuresActivity();
}
