/*
 * Supplies the six injectable dependencies of TeamButtonDetailsFragment from Dagger providers.
 * injectMembers passes the Android injector to the DaggerFragment base through that class's
 * members injector. It then takes one value from each remaining provider and writes it straight
 * into the fragment's protected fields. Injection has to finish before onCreateView, which
 * registers listeners on the injected call feature service, network receiver and team button
 * manager. The static inject methods each set one field from a ready value, with no provider
 * involved.
 */
package com.jaltatia.android.flare.voip.teamButton;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.voip.session.TeamButtonAlertPreferences;
import com.jaltatia.clientservices.call.feature.CallFeatureService;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class TeamButtonDetailsFragment_MembersInjector implements MembersInjector<TeamButtonDetailsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CallFeatureService> callFeatureServiceProvider;

  private final Provider<TeamButtonManager> teamButtonManagerProvider;

  private final Provider<NetworkStatusReceiver> networkStatusReceiverProvider;

  private final Provider<TeamButtonAlertPreferences> teamButtonAlertPreferencesProvider;

  /**
   * Provider for the shared preferences qualified as DefaultSharedPreferences, matching the
   * qualifier on the fragment's preferences field.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  public TeamButtonDetailsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<TeamButtonManager> teamButtonManagerProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<TeamButtonAlertPreferences> teamButtonAlertPreferencesProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.callFeatureServiceProvider = callFeatureServiceProvider;
    this.teamButtonManagerProvider = teamButtonManagerProvider;
    this.networkStatusReceiverProvider = networkStatusReceiverProvider;
    this.teamButtonAlertPreferencesProvider = teamButtonAlertPreferencesProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Keeps the providers unchanged; none of them is queried until injectMembers runs.
   */
  public static MembersInjector<TeamButtonDetailsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<TeamButtonManager> teamButtonManagerProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<TeamButtonAlertPreferences> teamButtonAlertPreferencesProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new TeamButtonDetailsFragment_MembersInjector(
        androidInjectorProvider,
        callFeatureServiceProvider,
        teamButtonManagerProvider,
        networkStatusReceiverProvider,
        teamButtonAlertPreferencesProvider,
        preferencesProvider);
  }

  @Override
  public void injectMembers(TeamButtonDetailsFragment instance) {
    // The base class's injector runs first, so the Android injector is in place before the
    // fragment's own fields are assigned.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Each get() is called once per injection, so whether the fragment shares these objects with
    // other classes depends on how each provider is scoped.
    instance.callFeatureService = callFeatureServiceProvider.get();
    instance.teamButtonManager = teamButtonManagerProvider.get();
    instance.networkStatusReceiver = networkStatusReceiverProvider.get();
    instance.teamButtonAlertPreferences = teamButtonAlertPreferencesProvider.get();
    instance.preferences = preferencesProvider.get();
  }

  public static void injectCallFeatureService(
      TeamButtonDetailsFragment instance, CallFeatureService callFeatureService) {
    instance.callFeatureService = callFeatureService;
  }

  public static void injectTeamButtonManager(
      TeamButtonDetailsFragment instance, TeamButtonManager teamButtonManager) {
    instance.teamButtonManager = teamButtonManager;
  }

  public static void injectNetworkStatusReceiver(
      TeamButtonDetailsFragment instance, NetworkStatusReceiver networkStatusReceiver) {
    instance.networkStatusReceiver = networkStatusReceiver;
  }

  public static void injectTeamButtonAlertPreferences(
      TeamButtonDetailsFragment instance, TeamButtonAlertPreferences teamButtonAlertPreferences) {
    instance.teamButtonAlertPreferences = teamButtonAlertPreferences;
  }

  /**
   * The qualifier mirrors the one on the fragment field, but the method itself only assigns
   * whatever value it is given.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(
      TeamButtonDetailsFragment instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
