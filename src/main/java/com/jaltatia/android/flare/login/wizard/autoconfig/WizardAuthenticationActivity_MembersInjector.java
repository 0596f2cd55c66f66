/*
 * Injects a WizardAuthenticationActivity from five providers. injectMembers fills fields in a
 * fixed order. First comes the Android injector used by DaggerAppCompatActivity. Then three fields
 * are set through AbstractAutoConfigActivity_MembersInjector's static setters. Last comes this
 * activity's credentials manager. The constructor and create only store the providers; each
 * provider's get is called once per injectMembers call, so whether instances are shared depends on
 * how each binding is scoped.
 */
package com.jaltatia.android.flare.login.wizard.autoconfig;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsConfigTracking;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.csdk.AutoConfigurationFacade;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class WizardAuthenticationActivity_MembersInjector
    implements MembersInjector<WizardAuthenticationActivity> {
  /**
   * Supplies the dispatching injector that the DaggerAppCompatActivity level hands out for
   * injecting the activity's fragments and other Android members.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider;

  private final Provider<AnalyticsConfigTracking> analyticsConfigTrackingProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  public WizardAuthenticationActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider,
      Provider<AnalyticsConfigTracking> analyticsConfigTrackingProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CredentialsManager> credentialsManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.autoConfigurationFacadeProvider = autoConfigurationFacadeProvider;
    this.analyticsConfigTrackingProvider = analyticsConfigTrackingProvider;
    this.preferencesProvider = preferencesProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
  }

  public static MembersInjector<WizardAuthenticationActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider,
      Provider<AnalyticsConfigTracking> analyticsConfigTrackingProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CredentialsManager> credentialsManagerProvider) {
    return new WizardAuthenticationActivity_MembersInjector(
        androidInjectorProvider,
        autoConfigurationFacadeProvider,
        analyticsConfigTrackingProvider,
        preferencesProvider,
        credentialsManagerProvider);
  }

  /**
   * Goes from the most general level to this class, so fields set at the base levels are in place
   * before this class's own field.
   */
  @Override
  public void injectMembers(WizardAuthenticationActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    AbstractAutoConfigActivity_MembersInjector.injectAutoConfigurationFacade(
        instance, autoConfigurationFacadeProvider.get());
    AbstractAutoConfigActivity_MembersInjector.injectAnalyticsConfigTracking(
        instance, analyticsConfigTrackingProvider.get());
    AbstractAutoConfigActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    injectCredentialsManager(instance, credentialsManagerProvider.get());
  }

  /**
   * The annotation records the fully qualified field this setter writes; the setter assigns it
   * directly and fetches nothing, so callers supply the instance.
   */
  @InjectedFieldSignature("com.jaltatia.android.flare.login.wizard.autoconfig.WizardAuthenticationActivity.credentialsManager")
  public static void injectCredentialsManager(
      WizardAuthenticationActivity instance, CredentialsManager credentialsManager) {
    instance.credentialsManager = credentialsManager;
  }
}
