/*
 * Fills the injected fields of an EditRingPhonesActivity: the Android injector kept by its
 * app-compat base class, the default shared preferences, call origination, capabilities and the
 * ring-phones model factory. injectMembers pulls one value from each of the five providers per
 * call and writes them in that order, base-class field first. Each static inject method sets
 * exactly one field and can be called on its own by other injection code.
 */
package com.jaltatia.android.flare.settings.ringphones;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class EditRingPhonesActivity_MembersInjector implements MembersInjector<EditRingPhonesActivity> {
  /**
   * This value is not stored in a field of EditRingPhonesActivity itself; injectMembers passes it
   * to the base-class injector instead.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CallOrigination> callOriginationProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<RingPhonesModelFactory> modelFactoryProvider;

  public EditRingPhonesActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CallOrigination> callOriginationProvider, Provider<Capabilities> capabilitiesProvider,
      Provider<RingPhonesModelFactory> modelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.preferencesProvider = preferencesProvider;
    this.callOriginationProvider = callOriginationProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.modelFactoryProvider = modelFactoryProvider;
  }

  public static MembersInjector<EditRingPhonesActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CallOrigination> callOriginationProvider,
      Provider<Capabilities> capabilitiesProvider, Provider<RingPhonesModelFactory> modelFactoryProvider) {
    return new EditRingPhonesActivity_MembersInjector(androidInjectorProvider, preferencesProvider, callOriginationProvider, capabilitiesProvider, modelFactoryProvider);
  }

  @Override
  public void injectMembers(EditRingPhonesActivity instance) {
    // Base-class injection runs before the activity's own fields, so superclass state is ready
    // first; if any provider throws, the fields after it stay unset.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectCallOrigination(instance, callOriginationProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectModelFactory(instance, modelFactoryProvider.get());
  }

  @DefaultSharedPreferences
  @InjectedFieldSignature("com.jaltatia.android.flare.settings.ringphones.EditRingPhonesActivity.preferences")
  public static void injectPreferences(EditRingPhonesActivity instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.settings.ringphones.EditRingPhonesActivity.callOrigination")
  public static void injectCallOrigination(EditRingPhonesActivity instance,
      CallOrigination callOrigination) {
    instance.callOrigination = callOrigination;
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.settings.ringphones.EditRingPhonesActivity.capabilities")
  public static void injectCapabilities(EditRingPhonesActivity instance,
      Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.settings.ringphones.EditRingPhonesActivity.modelFactory")
  public static void injectModelFactory(EditRingPhonesActivity instance,
      RingPhonesModelFactory modelFactory) {
    // All four activity fields are assigned directly, so preferences, callOrigination,
    // capabilities and modelFactory must stay non-private on the activity.
    instance.modelFactory = modelFactory;
  }
}
