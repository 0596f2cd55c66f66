/*
 * Fills the three injected fields of a PreferencesApplierImpl after the object already exists,
 * taking one value from each stored Provider. A caller gets an injector from create or the
 * constructor, passing the adapter, EC500 server and CES engine providers, then calls
 * injectMembers once for each instance. The static inject methods let other injection code set a
 * single field directly.
 */
package com.jaltatia.android.flare.settings.preferences;

import com.jaltatia.android.flare.capabilities.EC500ServerImpl;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.settings.PreferencesConfigurationAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class PreferencesApplierImpl_MembersInjector implements MembersInjector<PreferencesApplierImpl> {
  /**
   * Providers are held rather than values, so every injectMembers call asks them again; whether
   * that yields a shared or a new object depends on the binding behind each provider.
   */
  private final Provider<PreferencesConfigurationAdapter> preferencesConfigurationAdapterProvider;

  private final Provider<EC500ServerImpl> ec500ServerImplProvider;

  private final Provider<CesEngine> cesEngineProvider;

  public PreferencesApplierImpl_MembersInjector(
      Provider<PreferencesConfigurationAdapter> preferencesConfigurationAdapterProvider,
      Provider<EC500ServerImpl> ec500ServerImplProvider,
      Provider<CesEngine> cesEngineProvider) {
    this.preferencesConfigurationAdapterProvider = preferencesConfigurationAdapterProvider;
    this.ec500ServerImplProvider = ec500ServerImplProvider;
    this.cesEngineProvider = cesEngineProvider;
  }

  public static MembersInjector<PreferencesApplierImpl> create(
      Provider<PreferencesConfigurationAdapter> preferencesConfigurationAdapterProvider,
      Provider<EC500ServerImpl> ec500ServerImplProvider,
      Provider<CesEngine> cesEngineProvider) {
    return new PreferencesApplierImpl_MembersInjector(preferencesConfigurationAdapterProvider, ec500ServerImplProvider, cesEngineProvider);
  }

  @Override
  public void injectMembers(PreferencesApplierImpl instance) {
    // Fields are set in the order adapter, EC500 server, CES engine; a provider that throws leaves
    // the fields after it unset.
    injectPreferencesConfigurationAdapter(instance, preferencesConfigurationAdapterProvider.get());
    injectEc500ServerImpl(instance, ec500ServerImplProvider.get());
    injectCesEngine(instance, cesEngineProvider.get());
  }

  public static void injectPreferencesConfigurationAdapter(
      PreferencesApplierImpl instance, PreferencesConfigurationAdapter preferencesConfigurationAdapter) {
    // Assigns the field directly, so the field must stay non-private in PreferencesApplierImpl for
    // this class to compile.
    instance.preferencesConfigurationAdapter = preferencesConfigurationAdapter;
  }

  public static void injectEc500ServerImpl(PreferencesApplierImpl instance,
      EC500ServerImpl ec500ServerImpl) {
    instance.ec500ServerImpl = ec500ServerImpl;
  }

  public static void injectCesEngine(PreferencesApplierImpl instance, CesEngine cesEngine) {
    instance.cesEngine = cesEngine;
  }
}
