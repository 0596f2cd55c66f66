/*
 * Builds fully wired SettingsApplierImpl objects for the dependency-injection graph. Twelve
 * providers are captured at construction. Each get() call makes a fresh instance with the
 * no-argument constructor, asks every provider once for its value, and writes those values into
 * the instance's fields through the static setters of SettingsApplierImpl_MembersInjector.
 * Initialization is triggered only after the last field is set, so init() sees every dependency.
 * create() is a static shortcut for the constructor, and newInstance() yields a bare object with
 * nothing injected.
 */
package com.jaltatia.clientservices.uccl.autoconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.FlareGoogleAnalytics;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.certs.model.CertificateHelper;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.settings.PreferencesConfigurationAdapter;
import com.jaltatia.android.flare.util.DataLocker;
import com.jaltatia.android.flare.zang.ZangAccountChecker;
import com.jaltatia.clientservices.downloadservice.DownloadService;
import com.jaltatia.clientservices.uccl.ApplicationCredentialProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for supplying dependencies needed to construct each injectable type of objects.
 */
public final class SettingsApplierImpl_Factory implements Factory<SettingsApplierImpl> {
  /**
   * Providers are stored, not their values, so each dependency is resolved at get() time rather
   * than when this factory is built; whether repeated get() calls see the same object depends on
   * each provider.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<FlareGoogleAnalytics> flareGoogleAnalyticsProvider;

  private final Provider<PreferencesConfigurationAdapter> ucclAdapterProvider;

  /**
   * Supplies an ApplicationCredentialProvider, which ends up in the instance field named
   * passwordChangeDetector.
   */
  private final Provider<ApplicationCredentialProvider> passwordChangeDetectorProvider;

  private final Provider<CertificateHelper> certificateHelperProvider;

  private final Provider<CredentialsChangeTracker> credentialsChangeTrackerProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ZangAccountChecker> zangAccountCheckerProvider;

  /**
   * Yields a Factory of DownloadService rather than a DownloadService, so the instance receives
   * the factory itself and holds a source of download services instead of one fixed service.
   */
  private final Provider<Factory<DownloadService>> downloadServiceFactoryProvider;

  private final Provider<DataLocker> dataLockerProvider;

  /**
   * Only stores the twelve providers; no provider is asked for a value here, so building this
   * factory touches none of the dependencies.
   */
  public SettingsApplierImpl_Factory(
      Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<FlareGoogleAnalytics> flareGoogleAnalyticsProvider,
      Provider<PreferencesConfigurationAdapter> ucclAdapterProvider,
      Provider<ApplicationCredentialProvider> passwordChangeDetectorProvider,
      Provider<CertificateHelper> certificateHelperProvider,
      Provider<CredentialsChangeTracker> credentialsChangeTrackerProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ZangAccountChecker> zangAccountCheckerProvider,
      Provider<Factory<DownloadService>> downloadServiceFactoryProvider,
      Provider<DataLocker> dataLockerProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.flareGoogleAnalyticsProvider = flareGoogleAnalyticsProvider;
    this.ucclAdapterProvider = ucclAdapterProvider;
    this.passwordChangeDetectorProvider = passwordChangeDetectorProvider;
    this.certificateHelperProvider = certificateHelperProvider;
    this.credentialsChangeTrackerProvider = credentialsChangeTrackerProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.zangAccountCheckerProvider = zangAccountCheckerProvider;
    this.downloadServiceFactoryProvider = downloadServiceFactoryProvider;
    this.dataLockerProvider = dataLockerProvider;
  }

  @Override
  public SettingsApplierImpl get() {
    // Start from an empty object; every injected field stays unset until the setters below run.
    SettingsApplierImpl instance = newInstance();
    // Each line calls its provider exactly once per get(), in this fixed order, and assigns the
    // result directly to the matching field.
    SettingsApplierImpl_MembersInjector.injectContext(instance, contextProvider.get());
    SettingsApplierImpl_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    SettingsApplierImpl_MembersInjector.injectLoginManager(instance, loginManagerProvider.get());
    SettingsApplierImpl_MembersInjector.injectFlareGoogleAnalytics(instance, flareGoogleAnalyticsProvider.get());
    SettingsApplierImpl_MembersInjector.injectUcclAdapter(instance, ucclAdapterProvider.get());
    SettingsApplierImpl_MembersInjector.injectPasswordChangeDetector(instance, passwordChangeDetectorProvider.get());
    SettingsApplierImpl_MembersInjector.injectCertificateHelper(instance, certificateHelperProvider.get());
    SettingsApplierImpl_MembersInjector.injectCredentialsChangeTracker(instance, credentialsChangeTrackerProvider.get());
    SettingsApplierImpl_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    SettingsApplierImpl_MembersInjector.injectZangAccountChecker(instance, zangAccountCheckerProvider.get());
    SettingsApplierImpl_MembersInjector.injectDownloadServiceFactory(instance, downloadServiceFactoryProvider.get());
    SettingsApplierImpl_MembersInjector.injectDataLocker(instance, dataLockerProvider.get());
    // Must stay last: init() runs on the instance only after all twelve fields have been assigned,
    // so moving it up would let init() see unset fields.
    SettingsApplierImpl_MembersInjector.injectInit(instance);
    return instance;
  }

  /**
   * Static equivalent of the constructor with the same argument order; no extra work is done.
   */
  public static SettingsApplierImpl_Factory create(
      Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<FlareGoogleAnalytics> flareGoogleAnalyticsProvider,
      Provider<PreferencesConfigurationAdapter> ucclAdapterProvider,
      Provider<ApplicationCredentialProvider> passwordChangeDetectorProvider,
      Provider<CertificateHelper> certificateHelperProvider,
      Provider<CredentialsChangeTracker> credentialsChangeTrackerProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ZangAccountChecker> zangAccountCheckerProvider,
      Provider<Factory<DownloadService>> downloadServiceFactoryProvider,
      Provider<DataLocker> dataLockerProvider) {
    return new SettingsApplierImpl_Factory(
        contextProvider,
        preferencesProvider,
        loginManagerProvider,
        flareGoogleAnalyticsProvider,
        ucclAdapterProvider,
        passwordChangeDetectorProvider,
        certificateHelperProvider,
        credentialsChangeTrackerProvider,
        capabilitiesProvider,
        zangAccountCheckerProvider,
        downloadServiceFactoryProvider,
        dataLockerProvider);
  }

  /**
   * Returns a new object with no dependencies and without init() having run; a caller using it
   * directly must set the fields and call init itself, as get() does.
   */
  public static SettingsApplierImpl newInstance() {
    return new SettingsApplierImpl();
  }
}
