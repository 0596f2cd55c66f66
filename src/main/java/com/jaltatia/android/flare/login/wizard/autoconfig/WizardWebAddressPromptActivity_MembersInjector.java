/*
 * Populates a WizardWebAddressPromptActivity's injected fields from seven providers kept since
 * construction, using the same set and order as the meeting-address prompt injector. injectMembers
 * hands the Android injector to DaggerAppCompatActivity's helper. It gives the auto-configuration
 * facade, analytics tracking and preferences to AbstractAutoConfigActivity's helpers, and the
 * service config checker, certificate manager and activity launcher to
 * AbstractAddressPromptActivity's helpers. Injection has to run before the activity reads any of
 * these fields, and create() builds the injector from the providers without resolving any of them.
 */
package com.jaltatia.android.flare.login.wizard.autoconfig;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.ActivityLauncher;
import com.jaltatia.android.flare.analytics.AnalyticsConfigTracking;
import com.jaltatia.android.flare.certs.model.IdentityCertificateManager;
import com.jaltatia.android.flare.csdk.AutoConfigurationFacade;
import com.jaltatia.android.flare.login.ServiceConfigChecker;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class WizardWebAddressPromptActivity_MembersInjector implements MembersInjector<WizardWebAddressPromptActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider;

  private final Provider<AnalyticsConfigTracking> analyticsConfigTrackingProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  /**
   * This is held as a plain provider but handed to the activity as a Lazy, which defers creating
   * the certificate manager until its first use.
   */
  private final Provider<IdentityCertificateManager> identityCertificateManagerLazyProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  public WizardWebAddressPromptActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider,
      Provider<AnalyticsConfigTracking> analyticsConfigTrackingProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<IdentityCertificateManager> identityCertificateManagerLazyProvider,
      Provider<ActivityLauncher> activityLauncherProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.autoConfigurationFacadeProvider = autoConfigurationFacadeProvider;
    this.analyticsConfigTrackingProvider = analyticsConfigTrackingProvider;
    this.preferencesProvider = preferencesProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.identityCertificateManagerLazyProvider = identityCertificateManagerLazyProvider;
    this.activityLauncherProvider = activityLauncherProvider;
  }

  public static MembersInjector<WizardWebAddressPromptActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider,
      Provider<AnalyticsConfigTracking> analyticsConfigTrackingProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<IdentityCertificateManager> identityCertificateManagerLazyProvider,
      Provider<ActivityLauncher> activityLauncherProvider) {
    return new WizardWebAddressPromptActivity_MembersInjector(androidInjectorProvider, autoConfigurationFacadeProvider, analyticsConfigTrackingProvider, preferencesProvider, serviceConfigCheckerProvider, identityCertificateManagerLazyProvider, activityLauncherProvider);
  }

  /**
   * Each helper call sets one field on the given instance. Every call except the Lazy one resolves
   * its provider immediately, so an exception from a provider leaves the fields after it unset.
   */
  @Override
  public void injectMembers(WizardWebAddressPromptActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    AbstractAutoConfigActivity_MembersInjector.injectAutoConfigurationFacade(instance, autoConfigurationFacadeProvider.get());
    AbstractAutoConfigActivity_MembersInjector.injectAnalyticsConfigTracking(instance, analyticsConfigTrackingProvider.get());
    AbstractAutoConfigActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractAddressPromptActivity_MembersInjector.injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    // The Lazy from DoubleCheck.lazy memoizes its first result, so the activity sees one
    // certificate manager per injection however many times it calls get().
    AbstractAddressPromptActivity_MembersInjector.injectIdentityCertificateManagerLazy(instance, DoubleCheck.lazy(identityCertificateManagerLazyProvider));
    AbstractAddressPromptActivity_MembersInjector.injectActivityLauncher(instance, activityLauncherProvider.get());
  }
}
