/*
 * Dagger members injector that fills an already constructed plugin. It sets preferences and
 * errorRaiser, then invokes the method-injected registerForEvents. The static helpers are shared
 * with the factory so that both paths inject the same way. The protected members are reachable
 * because this class sits in the plugin's package.
 */
package com.jaltatia.android.flare.error.source;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.certs.model.IdentityCertificateManager;
import com.jaltatia.android.flare.error.mgr.ErrorRaiser;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MissingCertificatePasswordErrorSourcePlugin_MembersInjector implements MembersInjector<MissingCertificatePasswordErrorSourcePlugin> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ErrorRaiser> errorRaiserProvider;

  private final Provider<IdentityCertificateManager> identityCertificateManagerProvider;

  public MissingCertificatePasswordErrorSourcePlugin_MembersInjector(Provider<SharedPreferences> preferencesProvider, Provider<ErrorRaiser> errorRaiserProvider, Provider<IdentityCertificateManager> identityCertificateManagerProvider) {  
    this.preferencesProvider = preferencesProvider;
    this.errorRaiserProvider = errorRaiserProvider;
    this.identityCertificateManagerProvider = identityCertificateManagerProvider;
  }

  public static MembersInjector<MissingCertificatePasswordErrorSourcePlugin> create(Provider<SharedPreferences> preferencesProvider, Provider<ErrorRaiser> errorRaiserProvider, Provider<IdentityCertificateManager> identityCertificateManagerProvider) {  
      return new MissingCertificatePasswordErrorSourcePlugin_MembersInjector(preferencesProvider, errorRaiserProvider, identityCertificateManagerProvider);
  }

  /**
   * Fields go first and the method call goes last. registerForEvents subscribes listeners and
   * computes error state, so it depends on both fields.
   */
  @Override public void injectMembers(MissingCertificatePasswordErrorSourcePlugin instance) {  
    injectPreferences(instance, preferencesProvider.get());
    injectErrorRaiser(instance, errorRaiserProvider.get());
    injectRegisterForEvents(instance, identityCertificateManagerProvider.get());
  }

  /**
   * Assigns the field directly; the annotation repeats the field's qualifier.
   */
  @DefaultSharedPreferences public static void injectPreferences(MissingCertificatePasswordErrorSourcePlugin instance, SharedPreferences preferences) {  
    instance.preferences = preferences;
  }

  /**
   * Assigns the field directly and performs no check on the value.
   */
  public static void injectErrorRaiser(MissingCertificatePasswordErrorSourcePlugin instance, ErrorRaiser errorRaiser) {  
    instance.errorRaiser = errorRaiser;
  }

  /**
   * Each call registers the plugin as a listener again and runs a fresh error-state update.
   */
  public static void injectRegisterForEvents(MissingCertificatePasswordErrorSourcePlugin instance, IdentityCertificateManager identityCertificateManager) {  
    instance.registerForEvents(identityCertificateManager);
  }
}
