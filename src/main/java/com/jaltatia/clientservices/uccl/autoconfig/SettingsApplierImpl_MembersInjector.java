/*
 * Fills the dependency fields of an already existing SettingsApplierImpl. injectMembers asks each
 * of twelve stored providers for a value and hands it to a static setter that assigns one field
 * directly. Because the setters are public and static, SettingsApplierImpl_Factory reuses them on
 * objects it creates itself. The call order is fixed and the init() hook is invoked last, after
 * every field has a value, so the target's initialization can rely on all of them.
 */
package com.jaltatia.clientservices.uccl.autoconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.FlareGoogleAnalytics;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.certs.model.CertificateHelper;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.settings.PreferencesConfigurationAdapter;
import com.jaltatia.android.flare.util.DataLocker;
import com.jaltatia.android.flare.zang.ZangAccountChecker;
import com.jaltatia.clientservices.downloadservice.DownloadService;
import com.jaltatia.clientservices.uccl.ApplicationCredentialProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * MembersInjector specifying how fields are injected into one or more targets.
 */
public final class SettingsApplierImpl_MembersInjector implements MembersInjector<SettingsApplierImpl> {
  /**
   * Providers are kept unresolved; values are obtained on every injectMembers call, so injecting
   * two instances asks each provider twice.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<FlareGoogleAnalytics> flareGoogleAnalyticsProvider;

  private final Provider<PreferencesConfigurationAdapter> ucclAdapterProvider;

  private final Provider<ApplicationCredentialProvider> passwordChangeDetectorProvider;

  private final Provider<CertificateHelper> certificateHelperProvider;

  private final Provider<CredentialsChangeTracker> credentialsChangeTrackerProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ZangAccountChecker> zangAccountCheckerProvider;

  private final Provider<Factory<DownloadService>> downloadServiceFactoryProvider;

  private final Provider<DataLocker> dataLockerProvider;

  /**
   * Captures the providers only; nothing is injected until injectMembers is called with a target.
   */
  public SettingsApplierImpl_MembersInjector(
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

  /**
   * Static wrapper returning the constructor's result typed as MembersInjector, with arguments in
   * the same order as the fields.
   */
  public static MembersInjector<SettingsApplierImpl> create(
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
    return new SettingsApplierImpl_MembersInjector(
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
   * Works on an instance the caller already built, unlike SettingsApplierImpl_Factory.get(), which
   * also creates it; both use the same steps in the same order.
   */
  @Override
  public void injectMembers(SettingsApplierImpl instance) {
    // Each setter overwrites its field with whatever the provider returns, including null, with no
    // check; any value set earlier on the instance is replaced.
    injectContext(instance, contextProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectLoginManager(instance, loginManagerProvider.get());
    injectFlareGoogleAnalytics(instance, flareGoogleAnalyticsProvider.get());
    injectUcclAdapter(instance, ucclAdapterProvider.get());
    injectPasswordChangeDetector(instance, passwordChangeDetectorProvider.get());
    injectCertificateHelper(instance, certificateHelperProvider.get());
    injectCredentialsChangeTracker(instance, credentialsChangeTrackerProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectZangAccountChecker(instance, zangAccountCheckerProvider.get());
    injectDownloadServiceFactory(instance, downloadServiceFactoryProvider.get());
    injectDataLocker(instance, dataLockerProvider.get());
    // Runs after all twelve assignments so init() finds every dependency in place; calling
    // injectMembers again on the same instance would reassign the fields and run init() a second
    // time.
    injectInit(instance);
  }

  /**
   * The ApplicationContext qualifier selects which Context binding is injected into this field.
   */
  @ApplicationContext
  public static void injectContext(SettingsApplierImpl instance, Context context) {
    // Direct field write, which compiles because the target class shares this package and the
    // field is not private.
    instance.context = context;
  }

  /**
   * The DefaultSharedPreferences qualifier picks the SharedPreferences binding that is written
   * into the preferences field.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(SettingsApplierImpl instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Each of the remaining setters follows the same pattern: one field, one assignment, no return
   * value and no validation.
   */
  public static void injectLoginManager(SettingsApplierImpl instance, LoginManager loginManager) {
    instance.loginManager = loginManager;
  }

  public static void injectFlareGoogleAnalytics(SettingsApplierImpl instance, FlareGoogleAnalytics flareGoogleAnalytics) {
    instance.flareGoogleAnalytics = flareGoogleAnalytics;
  }

  public static void injectUcclAdapter(SettingsApplierImpl instance, PreferencesConfigurationAdapter ucclAdapter) {
    instance.ucclAdapter = ucclAdapter;
  }

  /**
   * The parameter named passwordChangeDetector is typed ApplicationCredentialProvider; the value
   * lands in the field of the same name.
   */
  public static void injectPasswordChangeDetector(SettingsApplierImpl instance, ApplicationCredentialProvider passwordChangeDetector) {
    instance.passwordChangeDetector = passwordChangeDetector;
  }

  public static void injectCertificateHelper(SettingsApplierImpl instance, CertificateHelper certificateHelper) {
    instance.certificateHelper = certificateHelper;
  }

  public static void injectCredentialsChangeTracker(SettingsApplierImpl instance, CredentialsChangeTracker credentialsChangeTracker) {
    instance.credentialsChangeTracker = credentialsChangeTracker;
  }

  public static void injectCapabilities(SettingsApplierImpl instance, Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectZangAccountChecker(SettingsApplierImpl instance, ZangAccountChecker zangAccountChecker) {
    instance.zangAccountChecker = zangAccountChecker;
  }

  /**
   * Stores the Factory of DownloadService itself, not a service, so the target holds a source of
   * download services rather than one fixed instance.
   */
  public static void injectDownloadServiceFactory(SettingsApplierImpl instance, Factory<DownloadService> downloadServiceFactory) {
    instance.downloadServiceFactory = downloadServiceFactory;
  }

  public static void injectDataLocker(SettingsApplierImpl instance, DataLocker dataLocker) {
    instance.dataLocker = dataLocker;
  }

  /**
   * Takes no provider and only calls init() on the target, so it must be invoked after the field
   * setters, as both injectMembers and SettingsApplierImpl_Factory.get() do.
   */
  public static void injectInit(SettingsApplierImpl instance) {
    instance.init();
  }
}
