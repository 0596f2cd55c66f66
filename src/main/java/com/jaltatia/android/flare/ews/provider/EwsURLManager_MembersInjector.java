/*
 * Injects a SharedPreferences into an EwsURLManager by direct field assignment, fetching a value
 * from the stored provider each time injectMembers runs.
 */
package com.jaltatia.android.flare.ews.provider;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class EwsURLManager_MembersInjector implements MembersInjector<EwsURLManager> {
  private final Provider<SharedPreferences> preferencesProvider;

  public EwsURLManager_MembersInjector(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<EwsURLManager> create(
      Provider<SharedPreferences> preferencesProvider) {
    return new EwsURLManager_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(EwsURLManager instance) {
    injectPreferences(instance, preferencesProvider.get());
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.ews.provider.EwsURLManager.preferences")
  public static void injectPreferences(
      EwsURLManager instance, SharedPreferences preferences) {
    // Public and static so a Dagger component can set the field without an injector instance; the
    // field must be reachable from this package.
    instance.preferences = preferences;
  }
}
