/*
 * Sets the dependencies of an AbstractAddressPromptActivity from seven Dagger providers.
 * injectMembers takes one value from each provider per call and assigns it. It starts with the
 * Android injector through DaggerAppCompatActivity_MembersInjector. It then sets the three fields
 * declared on AbstractAutoConfigActivity through that class's injector, and last the three fields
 * declared on AbstractAddressPromptActivity through the static setters here. The identity
 * certificate manager is handed over as a Dagger Lazy, so its provider is not called during
 * injection itself.
 */
package com.jaltatia.android.flare.login.wizard.autoconfig;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.ActivityLauncher;
import com.jaltatia.android.flare.analytics.AnalyticsConfigTracking;
import com.jaltatia.android.flare.certs.model.IdentityCertificateManager;
import com.jaltatia.android.flare.csdk.AutoConfigurationFacade;
import com.jaltatia.android.flare.login.ServiceConfigChecker;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class AbstractAddressPromptActivity_MembersInjector implements MembersInjector<AbstractAddressPromptActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider;

  private final Provider<AnalyticsConfigTracking> analyticsConfigTrackingProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  /**
   * Held as a plain Provider. Each injectMembers call builds a fresh Lazy wrapper from it, so
   * every injected activity gets its own Lazy that calls this provider at most once, on its first
   * get.
   */
  private final Provider<IdentityCertificateManager> identityCertificateManagerLazyProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  /**
   * Only stores the providers; nothing is fetched from them until injectMembers runs.
   */
  public AbstractAddressPromptActivity_MembersInjector(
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

  /**
   * Static factory taking the providers in the same order as the constructor.
   */
  public static MembersInjector<AbstractAddressPromptActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider,
      Provider<AnalyticsConfigTracking> analyticsConfigTrackingProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<IdentityCertificateManager> identityCertificateManagerLazyProvider,
      Provider<ActivityLauncher> activityLauncherProvider) {
    return new AbstractAddressPromptActivity_MembersInjector(androidInjectorProvider,
        autoConfigurationFacadeProvider, analyticsConfigTrackingProvider, preferencesProvider,
        serviceConfigCheckerProvider, identityCertificateManagerLazyProvider, activityLauncherProvider);
  }

  /**
   * Fields are filled from the top of the class hierarchy down: first the Android injector, then
   * the base activity's three fields, then this class's own three. The parent fields are set
   * through the parent injectors' static setters rather than through parent injector instances.
   */
  @Override
  public void injectMembers(AbstractAddressPromptActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    AbstractAutoConfigActivity_MembersInjector.injectAutoConfigurationFacade(instance, autoConfigurationFacadeProvider.get());
    AbstractAutoConfigActivity_MembersInjector.injectAnalyticsConfigTracking(instance, analyticsConfigTrackingProvider.get());
    AbstractAutoConfigActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    // DoubleCheck.lazy defers creating the certificate manager until the activity first calls get,
    // and then returns that same instance on later calls.
    injectIdentityCertificateManagerLazy(instance, DoubleCheck.lazy(identityCertificateManagerLazyProvider));
    injectActivityLauncher(instance, activityLauncherProvider.get());
  }

  /**
   * The static setters write the fields directly and take a value that has already been resolved.
   * A subclass injector can reuse them the same way injectMembers reuses the setters of
   * AbstractAutoConfigActivity_MembersInjector.
   */
  public static void injectServiceConfigChecker(AbstractAddressPromptActivity instance,
      ServiceConfigChecker serviceConfigChecker) {
    instance.serviceConfigChecker = serviceConfigChecker;
  }

  /**
   * Stores the Lazy itself, not its value; the activity decides when to resolve it.
   */
  public static void injectIdentityCertificateManagerLazy(AbstractAddressPromptActivity instance,
      Lazy<IdentityCertificateManager> identityCertificateManagerLazy) {
    instance.identityCertificateManagerLazy = identityCertificateManagerLazy;
  }

  public static void injectActivityLauncher(AbstractAddressPromptActivity instance,
      ActivityLauncher activityLauncher) {
    instance.activityLauncher = activityLauncher;
  }
}
