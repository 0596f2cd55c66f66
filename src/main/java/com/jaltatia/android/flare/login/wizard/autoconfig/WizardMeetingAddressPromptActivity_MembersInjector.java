/*
 * Fills the injected fields of a WizardMeetingAddressPromptActivity from seven providers captured
 * at construction. injectMembers works through the fields in three groups. The Android injector
 * goes through DaggerAppCompatActivity's helper. The auto-configuration facade, analytics tracking
 * and shared preferences go through AbstractAutoConfigActivity's helpers. The service config
 * checker, identity certificate manager and activity launcher go through
 * AbstractAddressPromptActivity's helpers. The activity must be injected before it uses any of
 * these fields, because injectMembers is what sets them, and create() is the static way to build
 * the injector.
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

public final class WizardMeetingAddressPromptActivity_MembersInjector implements MembersInjector<WizardMeetingAddressPromptActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider;

  private final Provider<AnalyticsConfigTracking> analyticsConfigTrackingProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  /**
   * Unlike the other six, this provider is not queried during injection: it is wrapped in a Lazy,
   * so the certificate manager is obtained only when the activity first asks for it.
   */
  private final Provider<IdentityCertificateManager> identityCertificateManagerLazyProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  public WizardMeetingAddressPromptActivity_MembersInjector(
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

  public static MembersInjector<WizardMeetingAddressPromptActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider,
      Provider<AnalyticsConfigTracking> analyticsConfigTrackingProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<IdentityCertificateManager> identityCertificateManagerLazyProvider,
      Provider<ActivityLauncher> activityLauncherProvider) {
    return new WizardMeetingAddressPromptActivity_MembersInjector(androidInjectorProvider, autoConfigurationFacadeProvider, analyticsConfigTrackingProvider, preferencesProvider, serviceConfigCheckerProvider, identityCertificateManagerLazyProvider, activityLauncherProvider);
  }

  @Override
  public void injectMembers(WizardMeetingAddressPromptActivity instance) {
    // Every provider except the certificate manager's is resolved on the spot, once per
    // injectMembers call, so injecting the same activity again fetches from each provider a second
    // time.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    AbstractAutoConfigActivity_MembersInjector.injectAutoConfigurationFacade(instance, autoConfigurationFacadeProvider.get());
    AbstractAutoConfigActivity_MembersInjector.injectAnalyticsConfigTracking(instance, analyticsConfigTrackingProvider.get());
    AbstractAutoConfigActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractAddressPromptActivity_MembersInjector.injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    // DoubleCheck.lazy caches the first value it obtains, so repeated get() calls on this Lazy
    // return the same certificate manager. A new Lazy is made on each injection.
    AbstractAddressPromptActivity_MembersInjector.injectIdentityCertificateManagerLazy(instance, DoubleCheck.lazy(identityCertificateManagerLazyProvider));
    AbstractAddressPromptActivity_MembersInjector.injectActivityLauncher(instance, activityLauncherProvider.get());
  }
}
