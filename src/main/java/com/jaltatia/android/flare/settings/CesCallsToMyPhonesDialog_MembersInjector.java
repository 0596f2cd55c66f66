/*
 * Injects a CesCallsToMyPhonesDialog's fields from Dagger providers: the Android injector held by
 * the DaggerAppCompatDialogFragment base class, and the PreferencesApplier the dialog reads its
 * preferences through. onCreateDialog and the click handler both call preferencesApplier, so
 * injection must happen before the dialog is created.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.settings.preferences.PreferencesApplier;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;

import javax.inject.Provider;

public final class CesCallsToMyPhonesDialog_MembersInjector implements MembersInjector<CesCallsToMyPhonesDialog> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<PreferencesApplier> preferencesApplierProvider;

  public CesCallsToMyPhonesDialog_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<PreferencesApplier> preferencesApplierProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.preferencesApplierProvider = preferencesApplierProvider;
  }

  public static MembersInjector<CesCallsToMyPhonesDialog> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<PreferencesApplier> preferencesApplierProvider) {
    return new CesCallsToMyPhonesDialog_MembersInjector(androidInjectorProvider, preferencesApplierProvider);
  }

  @Override
  public void injectMembers(CesCallsToMyPhonesDialog instance) {
    // The base-class field is injected first, then the dialog's own field, with a fresh provider
    // call for each.
    DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPreferencesApplier(instance, preferencesApplierProvider.get());
  }

  public static void injectPreferencesApplier(CesCallsToMyPhonesDialog instance,
      PreferencesApplier preferencesApplier) {
    // Reaches the field from outside the class only because it is protected and this injector is
    // in the same package.
    instance.preferencesApplier = preferencesApplier;
  }
}
