/*
 * Dagger factory for TeamButtonAlertPreferencesImpl. get() runs the empty constructor and then
 * sets the preferences field from the provider, fetching it again on each call.
 */
package com.jaltatia.android.flare.voip.session;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TeamButtonAlertPreferencesImpl_Factory implements Factory<TeamButtonAlertPreferencesImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  public TeamButtonAlertPreferencesImpl_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public TeamButtonAlertPreferencesImpl get() {
    TeamButtonAlertPreferencesImpl instance = newInstance();
    // Until this runs, preferences is null and every method of the instance would throw.
    TeamButtonAlertPreferencesImpl_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    return instance;
  }

  public static TeamButtonAlertPreferencesImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new TeamButtonAlertPreferencesImpl_Factory(preferencesProvider);
  }

  /**
   * Returns an instance whose preferences field is not set yet.
   */
  public static TeamButtonAlertPreferencesImpl newInstance() {
    return new TeamButtonAlertPreferencesImpl();
  }
}
