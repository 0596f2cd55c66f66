/*
 * Fills the injected members of an AgentCredentialsCache that already exists. injectMembers sets
 * preferences and DataLocker from the providers, then calls the registration method, in the same
 * order as the factory's get(). It never constructs an instance, so the agent preference keys are
 * already set when it runs.
 */
package com.jaltatia.android.flare.credentials.cache;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.DataLocker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AgentCredentialsCache_MembersInjector
    implements MembersInjector<AgentCredentialsCache> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<DataLocker> dataLockerProvider;

  public AgentCredentialsCache_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<DataLocker> dataLockerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
  }

  public static MembersInjector<AgentCredentialsCache> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<DataLocker> dataLockerProvider) {
    return new AgentCredentialsCache_MembersInjector(preferencesProvider, dataLockerProvider);}

  @Override
  public void injectMembers(AgentCredentialsCache instance) {
    // Each call reads both providers anew, so injecting the same instance twice runs the
    // registration method twice.
    AbstractCredentialsCache_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractCredentialsCache_MembersInjector.injectDataLocker(instance, dataLockerProvider.get());
    AbstractCredentialsCache_MembersInjector.injectRegisterForPreferencesChangeEvents(instance);
  }
}
