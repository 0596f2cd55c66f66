/*
 * Assigns the SharedPreferences dependency of an existing TeamButtonAlertPreferencesImpl. This
 * happens either through injectMembers with a value from the provider or through the static
 * injectPreferences, which the factory also calls.
 */
package com.jaltatia.android.flare.voip.session;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.injection.DefaultSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TeamButtonAlertPreferencesImpl_MembersInjector implements MembersInjector<TeamButtonAlertPreferencesImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  public TeamButtonAlertPreferencesImpl_MembersInjector(
      Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<TeamButtonAlertPreferencesImpl> create(
      Provider<SharedPreferences> preferencesProvider) {
    return new TeamButtonAlertPreferencesImpl_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(TeamButtonAlertPreferencesImpl instance) {
    // Each call fetches from the provider again and overwrites the field.
    injectPreferences(instance, preferencesProvider.get());
  }

  @DefaultSharedPreferences
  public static void injectPreferences(TeamButtonAlertPreferencesImpl instance,
      SharedPreferences preferences) {
    // Writes the protected field directly from this package, and a null value is stored as it is.
    instance.preferences = preferences;
  }
}
