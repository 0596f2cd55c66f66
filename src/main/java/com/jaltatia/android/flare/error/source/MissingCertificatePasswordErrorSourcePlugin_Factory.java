/*
 * Dagger factory that builds the plugin in three steps: the no-argument constructor, then the two
 * fields, then registerForEvents with the certificate manager. The fields must be set before the
 * method call because registerForEvents reads preferences and errorRaiser. Each get builds a new
 * instance and pulls a value from every provider.
 */
package com.jaltatia.android.flare.error.source;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.certs.model.IdentityCertificateManager;
import com.jaltatia.android.flare.error.mgr.ErrorRaiser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MissingCertificatePasswordErrorSourcePlugin_Factory implements Factory<MissingCertificatePasswordErrorSourcePlugin> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ErrorRaiser> errorRaiserProvider;

  private final Provider<IdentityCertificateManager> identityCertificateManagerProvider;

  public MissingCertificatePasswordErrorSourcePlugin_Factory(Provider<SharedPreferences> preferencesProvider, Provider<ErrorRaiser> errorRaiserProvider, Provider<IdentityCertificateManager> identityCertificateManagerProvider) {  
    this.preferencesProvider = preferencesProvider;
    this.errorRaiserProvider = errorRaiserProvider;
    this.identityCertificateManagerProvider = identityCertificateManagerProvider;
  }

  /**
   * Keep this order. Calling injectRegisterForEvents earlier would run registerForEvents while
   * preferences and errorRaiser are still null.
   */
  @Override public MissingCertificatePasswordErrorSourcePlugin get() {  
    MissingCertificatePasswordErrorSourcePlugin instance = newInstance();
    MissingCertificatePasswordErrorSourcePlugin_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    MissingCertificatePasswordErrorSourcePlugin_MembersInjector.injectErrorRaiser(instance, errorRaiserProvider.get());
    MissingCertificatePasswordErrorSourcePlugin_MembersInjector.injectRegisterForEvents(instance, identityCertificateManagerProvider.get());
    return instance;
  }

  /**
   * Only wraps the three providers; nothing is fetched until get is called.
   */
  public static MissingCertificatePasswordErrorSourcePlugin_Factory create(Provider<SharedPreferences> preferencesProvider, Provider<ErrorRaiser> errorRaiserProvider, Provider<IdentityCertificateManager> identityCertificateManagerProvider) {  
    return new MissingCertificatePasswordErrorSourcePlugin_Factory(preferencesProvider, errorRaiserProvider, identityCertificateManagerProvider);
  }

  /**
   * Returns a bare instance with no fields set and no listeners registered.
   */
  public static MissingCertificatePasswordErrorSourcePlugin newInstance() {  
    return new MissingCertificatePasswordErrorSourcePlugin();
  }
}
