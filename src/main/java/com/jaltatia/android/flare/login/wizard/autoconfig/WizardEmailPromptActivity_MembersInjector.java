/*
 * Fills WizardEmailPromptActivity's injected fields from eleven Providers handed to it at
 * construction. injectMembers sets the fields in a fixed order: the Android injector first, then
 * the AbstractAutoConfigActivity fields, then the AbstractAddressPromptActivity fields, and last
 * this activity's own four fields, each through a static setter. Every provider is called once per
 * injection, except the identity certificate manager, which is wrapped so it is fetched only on
 * first use.
 */
package com.jaltatia.android.flare.login.wizard.autoconfig;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.ActivityLauncher;
import com.jaltatia.android.flare.analytics.AnalyticsConfigTracking;
import com.jaltatia.android.flare.certs.model.IdentityCertificateManager;
import com.jaltatia.android.flare.csdk.AutoConfigurationFacade;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.servicediscovery.CloudServicesDiscovery;
import com.jaltatia.android.flare.servicediscovery.ServiceDiscovery;
import com.jaltatia.clientservices.credentials.CredentialProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Named;
import javax.inject.Provider;

/**
 * Holds one Provider per injected field; none is called until injectMembers runs.
 */
@SuppressWarnings("WeakerAccess")
public final class WizardEmailPromptActivity_MembersInjector implements MembersInjector<WizardEmailPromptActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider;

  private final Provider<AnalyticsConfigTracking> analyticsConfigTrackingProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  /**
   * This provider is never called directly; injectMembers wraps it with DoubleCheck.lazy.
   */
  private final Provider<IdentityCertificateManager> identityCertificateManagerLazyProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  private final Provider<ServiceDiscovery> serviceDiscoveryProvider;

  /**
   * Supplies the credential provider bound under the "HTTP Proxy" qualifier.
   */
  private final Provider<CredentialProvider> httpProxyCredentialProvider;

  private final Provider<CloudServicesDiscovery> cloudServicesDiscoveryProvider;

  private final Provider<LoginManager> loginManagerProvider;

  /**
   * Only stores the providers and fetches no values.
   */
  public WizardEmailPromptActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider,
      Provider<AnalyticsConfigTracking> analyticsConfigTrackingProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<IdentityCertificateManager> identityCertificateManagerLazyProvider,
      Provider<ActivityLauncher> activityLauncherProvider,
      Provider<ServiceDiscovery> serviceDiscoveryProvider,
      Provider<CredentialProvider> httpProxyCredentialProvider,
      Provider<CloudServicesDiscovery> cloudServicesDiscoveryProvider,
      Provider<LoginManager> loginManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.autoConfigurationFacadeProvider = autoConfigurationFacadeProvider;
    this.analyticsConfigTrackingProvider = analyticsConfigTrackingProvider;
    this.preferencesProvider = preferencesProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.identityCertificateManagerLazyProvider = identityCertificateManagerLazyProvider;
    this.activityLauncherProvider = activityLauncherProvider;
    this.serviceDiscoveryProvider = serviceDiscoveryProvider;
    this.httpProxyCredentialProvider = httpProxyCredentialProvider;
    this.cloudServicesDiscoveryProvider = cloudServicesDiscoveryProvider;
    this.loginManagerProvider = loginManagerProvider;
  }

  /**
   * The arguments must keep the constructor's order, since they are passed straight through to it.
   */
  public static MembersInjector<WizardEmailPromptActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider,
      Provider<AnalyticsConfigTracking> analyticsConfigTrackingProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<IdentityCertificateManager> identityCertificateManagerLazyProvider,
      Provider<ActivityLauncher> activityLauncherProvider,
      Provider<ServiceDiscovery> serviceDiscoveryProvider,
      Provider<CredentialProvider> httpProxyCredentialProvider,
      Provider<CloudServicesDiscovery> cloudServicesDiscoveryProvider,
      Provider<LoginManager> loginManagerProvider) {
    return new WizardEmailPromptActivity_MembersInjector(androidInjectorProvider, autoConfigurationFacadeProvider, analyticsConfigTrackingProvider, preferencesProvider, serviceConfigCheckerProvider, identityCertificateManagerLazyProvider, activityLauncherProvider, serviceDiscoveryProvider, httpProxyCredentialProvider, cloudServicesDiscoveryProvider, loginManagerProvider);
  }

  @Override
  public void injectMembers(WizardEmailPromptActivity instance) {
    // Superclass fields are set before subclass fields, in class-hierarchy order.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    AbstractAutoConfigActivity_MembersInjector.injectAutoConfigurationFacade(instance, autoConfigurationFacadeProvider.get());
    AbstractAutoConfigActivity_MembersInjector.injectAnalyticsConfigTracking(instance, analyticsConfigTrackingProvider.get());
    AbstractAutoConfigActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractAddressPromptActivity_MembersInjector.injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    // DoubleCheck.lazy returns a Lazy that calls the provider on its first get and caches the
    // value, with synchronized double-checking.
    AbstractAddressPromptActivity_MembersInjector.injectIdentityCertificateManagerLazy(instance, DoubleCheck.lazy(identityCertificateManagerLazyProvider));
    AbstractAddressPromptActivity_MembersInjector.injectActivityLauncher(instance, activityLauncherProvider.get());
    // Each get may return a new or a shared instance depending on how the binding is scoped.
    injectServiceDiscovery(instance, serviceDiscoveryProvider.get());
    injectHttpProxyCredentialProvider(instance, httpProxyCredentialProvider.get());
    injectCloudServicesDiscovery(instance, cloudServicesDiscoveryProvider.get());
    injectLoginManager(instance, loginManagerProvider.get());
  }

  /**
   * Writes the protected field directly, which works because this class is in the same package as
   * the activity.
   */
  public static void injectServiceDiscovery(WizardEmailPromptActivity instance,
      ServiceDiscovery serviceDiscovery) {
    instance.serviceDiscovery = serviceDiscovery;
  }

  /**
   * Carries the same qualifier as the field it sets.
   */
  @Named("HTTP Proxy")
  public static void injectHttpProxyCredentialProvider(WizardEmailPromptActivity instance,
      CredentialProvider httpProxyCredentialProvider) {
    instance.httpProxyCredentialProvider = httpProxyCredentialProvider;
  }

  public static void injectCloudServicesDiscovery(WizardEmailPromptActivity instance,
      CloudServicesDiscovery cloudServicesDiscovery) {
    instance.cloudServicesDiscovery = cloudServicesDiscovery;
  }

  public static void injectLoginManager(WizardEmailPromptActivity instance,
      LoginManager loginManager) {
    instance.loginManager = loginManager;
  }
}
