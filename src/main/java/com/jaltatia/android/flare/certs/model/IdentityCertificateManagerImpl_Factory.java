/*
 * Builds IdentityCertificateManagerImpl objects for Dagger: get() creates one with the no-argument
 * constructor, then fills its six fields by passing the value from each held Provider to the
 * static setters of IdentityCertificateManagerImpl_MembersInjector. The constructor only stores
 * the providers, and they are asked for values at each get() call, so every dependency is resolved
 * once per produced instance.
 */
package com.jaltatia.android.flare.certs.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.cache.ScepCredentialsCache;
import com.jaltatia.android.flare.csdk.CertificateManager;
import com.jaltatia.android.flare.login.manager.LoginManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdentityCertificateManagerImpl_Factory
    implements Factory<IdentityCertificateManagerImpl> {
  /**
   * Each provider field matches one injected field on the manager; all are final and set once by
   * the constructor.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CertificateManager> certificateManagerProvider;

  private final Provider<ScepCredentialsCache> credentialsCacheProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<IdentityCertificateManagerImpl.ScepConfigurationFactory>
      scepConfigFactoryProvider;

  public IdentityCertificateManagerImpl_Factory(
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

  @Override
  public IdentityCertificateManagerImpl get() {
    // Construction comes first and field injection after it, so the object is not ready for use
    // until all six inject calls below have run; the providers are queried in this order, the
    // context first and the SCEP configuration factory last.
    IdentityCertificateManagerImpl instance = newInstance();
    IdentityCertificateManagerImpl_MembersInjector.injectContext(instance, contextProvider.get());
    IdentityCertificateManagerImpl_MembersInjector.injectPreferences(
        instance, preferencesProvider.get());
    IdentityCertificateManagerImpl_MembersInjector.injectCertificateManager(
        instance, certificateManagerProvider.get());
    IdentityCertificateManagerImpl_MembersInjector.injectCredentialsCache(
        instance, credentialsCacheProvider.get());
    IdentityCertificateManagerImpl_MembersInjector.injectLoginManager(
        instance, loginManagerProvider.get());
    IdentityCertificateManagerImpl_MembersInjector.injectScepConfigurationFactory(
        instance, scepConfigFactoryProvider.get());
    return instance;
  }

  /**
   * Static entry point equivalent to the constructor; it adds no checks, so a null provider only
   * shows up as an exception when get() calls it.
   */
  public static IdentityCertificateManagerImpl_Factory create(
      Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CertificateManager> certificateManagerProvider,
      Provider<ScepCredentialsCache> credentialsCacheProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<IdentityCertificateManagerImpl.ScepConfigurationFactory> scepConfigFactoryProvider) {
    return new IdentityCertificateManagerImpl_Factory(
        contextProvider,
        preferencesProvider,
        certificateManagerProvider,
        credentialsCacheProvider,
        loginManagerProvider,
        scepConfigFactoryProvider);
  }

  /**
   * Returns a bare instance with none of its injected fields set; callers using it directly must
   * inject the members themselves, for example through the MembersInjector.
   */
  public static IdentityCertificateManagerImpl newInstance() {
    return new IdentityCertificateManagerImpl();
  }
}
