/*
 * Builds PreferencesApplierImpl for Dagger in two steps: newInstance runs the constructor with
 * four dependencies, then PreferencesApplierImpl_MembersInjector fills the three injected fields.
 * Every dependency is taken from a Provider at the moment get() runs, and each call to get()
 * builds a new object, because this class caches no instance.
 */
package com.jaltatia.android.flare.settings.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.android.flare.capabilities.EC500ServerImpl;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.login.manager.LoginManagerNotifier;
import com.jaltatia.android.flare.settings.PreferencesConfigurationAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesApplierImpl_Factory implements Factory<PreferencesApplierImpl> {
  /**
   * The providers are only stored here and are read on each get(), not when the factory is
   * created.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> defaultPreferencesProvider;

  private final Provider<LoginManagerNotifier> loginManagerNotifierProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<PreferencesConfigurationAdapter> preferencesConfigurationAdapterProvider;

  private final Provider<EC500ServerImpl> ec500ServerImplProvider;

  private final Provider<CesEngine> cesEngineProvider;

  public PreferencesApplierImpl_Factory(Provider<Context> contextProvider,
      Provider<SharedPreferences> defaultPreferencesProvider,
      Provider<LoginManagerNotifier> loginManagerNotifierProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<PreferencesConfigurationAdapter> preferencesConfigurationAdapterProvider,
      Provider<EC500ServerImpl> ec500ServerImplProvider,
      Provider<CesEngine> cesEngineProvider) {
    this.contextProvider = contextProvider;
    this.defaultPreferencesProvider = defaultPreferencesProvider;
    this.loginManagerNotifierProvider = loginManagerNotifierProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.preferencesConfigurationAdapterProvider = preferencesConfigurationAdapterProvider;
    this.ec500ServerImplProvider = ec500ServerImplProvider;
    this.cesEngineProvider = cesEngineProvider;
  }

  @Override public PreferencesApplierImpl get() {
    // The constructor runs before the field injections below, so preferencesConfigurationAdapter,
    // ec500ServerImpl and cesEngine are still null while it builds CustomSharedPreferences and
    // registers its listeners.
    PreferencesApplierImpl instance =
        newInstance(
            contextProvider.get(),
            defaultPreferencesProvider.get(),
            loginManagerNotifierProvider.get(),
            loginManagerProvider.get());
    PreferencesApplierImpl_MembersInjector.injectPreferencesConfigurationAdapter(instance, preferencesConfigurationAdapterProvider.get());
    PreferencesApplierImpl_MembersInjector.injectEc500ServerImpl(instance, ec500ServerImplProvider.get());
    PreferencesApplierImpl_MembersInjector.injectCesEngine(instance, cesEngineProvider.get());
    return instance;
  }

  /**
   * Wraps the seven providers without calling any of them.
   */
  public static PreferencesApplierImpl_Factory create(Provider<Context> contextProvider,
      Provider<SharedPreferences> defaultPreferencesProvider,
      Provider<LoginManagerNotifier> loginManagerNotifierProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<PreferencesConfigurationAdapter> preferencesConfigurationAdapterProvider,
      Provider<EC500ServerImpl> ec500ServerImplProvider,
      Provider<CesEngine> cesEngineProvider) {
    return new PreferencesApplierImpl_Factory(contextProvider, defaultPreferencesProvider, loginManagerNotifierProvider, loginManagerProvider, preferencesConfigurationAdapterProvider, ec500ServerImplProvider, cesEngineProvider);
  }

  /**
   * Runs only the constructor; a caller that uses this directly must inject the three fields
   * itself, as get() does.
   */
  public static PreferencesApplierImpl newInstance(Context context,
      SharedPreferences defaultSharedPreferences, LoginManagerNotifier loginManagerNotifier,
      LoginManager loginManager) {
    return new PreferencesApplierImpl(context, defaultSharedPreferences, loginManagerNotifier, loginManager);
  }
}
