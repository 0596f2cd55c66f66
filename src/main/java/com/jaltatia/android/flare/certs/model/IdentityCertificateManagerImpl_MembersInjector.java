/*
 * Sets the injected fields of an existing IdentityCertificateManagerImpl. injectMembers pulls one
 * value from each of six providers and hands it to a matching static setter, which writes directly
 * to the package-visible field on the instance. IdentityCertificateManagerImpl_Factory reuses the
 * same static setters after it constructs an instance, so both paths fill the fields the same way.
 * Calling injectMembers again on the same instance overwrites every field with fresh provider
 * values.
 */
package com.jaltatia.android.flare.certs.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.cache.ScepCredentialsCache;
import com.jaltatia.android.flare.csdk.CertificateManager;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.manager.LoginManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IdentityCertificateManagerImpl_MembersInjector
    implements MembersInjector<IdentityCertificateManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CertificateManager> certificateManagerProvider;

  private final Provider<ScepCredentialsCache> credentialsCacheProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<IdentityCertificateManagerImpl.ScepConfigurationFactory>
      scepConfigFactoryProvider;

  public IdentityCertificateManagerImpl_MembersInjector(
      Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CertificateManager> certificateManagerProvider,
      Provider<ScepCredentialsCache> credentialsCacheProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<IdentityCertificateManagerImpl.ScepConfigurationFactory> scepConfigFactoryProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.certificateManagerProvider = certificateManagerProvider;
    this.credentialsCacheProvider = credentialsCacheProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.scepConfigFactoryProvider = scepConfigFactoryProvider;
  }

  /**
   * Returns the interface type rather than the concrete class; the behaviour is the same as
   * calling the constructor.
   */
  public static MembersInjector<IdentityCertificateManagerImpl> create(
      Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CertificateManager> certificateManagerProvider,
      Provider<ScepCredentialsCache> credentialsCacheProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<IdentityCertificateManagerImpl.ScepConfigurationFactory> scepConfigFactoryProvider) {
    return new IdentityCertificateManagerImpl_MembersInjector(
        contextProvider,
        preferencesProvider,
        certificateManagerProvider,
        credentialsCacheProvider,
        loginManagerProvider,
        scepConfigFactoryProvider);
  }

  @Override
  public void injectMembers(IdentityCertificateManagerImpl instance) {
    // Each provider is queried once per call, in this fixed order; if one throws, the fields
    // assigned before it stay set and the rest keep their previous values.
    injectContext(instance, contextProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectCertificateManager(instance, certificateManagerProvider.get());
    injectCredentialsCache(instance, credentialsCacheProvider.get());
    injectLoginManager(instance, loginManagerProvider.get());
    injectScepConfigurationFactory(instance, scepConfigFactoryProvider.get());
  }

  /**
   * The qualifier on this setter says which Context binding is expected, here the one marked as
   * the application context.
   */
  @ApplicationContext
  public static void injectContext(IdentityCertificateManagerImpl instance, Context context) {
    instance.context = context;
  }

  /**
   * Qualified like the context setter, so the SharedPreferences supplied is the one bound as the
   * default preferences.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(
      IdentityCertificateManagerImpl instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * These setters do no null checks; a null value is stored as is.
   */
  public static void injectCertificateManager(
      IdentityCertificateManagerImpl instance, CertificateManager certificateManager) {
    instance.certificateManager = certificateManager;
  }

  public static void injectCredentialsCache(
      IdentityCertificateManagerImpl instance, ScepCredentialsCache credentialsCache) {
    instance.credentialsCache = credentialsCache;
  }

  public static void injectLoginManager(
      IdentityCertificateManagerImpl instance, LoginManager loginManager) {
    instance.loginManager = loginManager;
  }

  /**
   * Writes the manager's nested ScepConfigurationFactory; like the other setters it is static, so
   * the factory can call it without a MembersInjector instance.
   */
  public static void injectScepConfigurationFactory(
      IdentityCertificateManagerImpl instance,
      IdentityCertificateManagerImpl.ScepConfigurationFactory scepConfigFactory) {
    instance.scepConfigurationFactory = scepConfigFactory;
  }
}
