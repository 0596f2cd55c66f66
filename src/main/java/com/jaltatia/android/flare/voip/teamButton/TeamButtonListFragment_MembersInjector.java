/*
 * Fills a TeamButtonListFragment's injected fields from six providers. injectMembers first hands
 * the fragment its Android injector through DaggerFragment's own injector and then assigns the
 * five fields the fragment declares, each from a fresh provider get() call. The static inject
 * methods write the protected fields directly, which works because they are in the fragment's
 * package. Whether two fragments share an instance depends on how each provider is scoped, not on
 * this class.
 */
package com.jaltatia.android.flare.voip.teamButton;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.presence.BuddyPresenceManager;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class TeamButtonListFragment_MembersInjector implements MembersInjector<TeamButtonListFragment> {
  /**
   * Supplies the DispatchingAndroidInjector that the DaggerFragment superclass needs, not a field
   * of TeamButtonListFragment itself.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<TeamButtonManager> teamButtonManagerProvider;

  private final Provider<TeamButtonListAdapter> teamButtonListAdapterProvider;

  private final Provider<NetworkStatusReceiver> networkStatusReceiverProvider;

  private final Provider<BuddyPresenceManager> buddyPresenceManagerProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  /**
   * Only stores the providers; no instance is resolved until injectMembers runs.
   */
  public TeamButtonListFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<TeamButtonManager> teamButtonManagerProvider,
      Provider<TeamButtonListAdapter> teamButtonListAdapterProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<BuddyPresenceManager> buddyPresenceManagerProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.teamButtonManagerProvider = teamButtonManagerProvider;
    this.teamButtonListAdapterProvider = teamButtonListAdapterProvider;
    this.networkStatusReceiverProvider = networkStatusReceiverProvider;
    this.buddyPresenceManagerProvider = buddyPresenceManagerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Static factory equivalent to the constructor, letting callers obtain the injector as the
   * MembersInjector interface type.
   */
  public static MembersInjector<TeamButtonListFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<TeamButtonManager> teamButtonManagerProvider,
      Provider<TeamButtonListAdapter> teamButtonListAdapterProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<BuddyPresenceManager> buddyPresenceManagerProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new TeamButtonListFragment_MembersInjector(
        androidInjectorProvider, teamButtonManagerProvider, teamButtonListAdapterProvider, networkStatusReceiverProvider, buddyPresenceManagerProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(TeamButtonListFragment instance) {
    // The superclass's member goes in first, then the fragment's own fields in declaration order.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectTeamButtonManager(instance, teamButtonManagerProvider.get());
    injectTeamButtonListAdapter(instance, teamButtonListAdapterProvider.get());
    injectNetworkStatusReceiver(instance, networkStatusReceiverProvider.get());
    injectBuddyPresenceManager(instance, buddyPresenceManagerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * Public and static so callers that already hold a resolved instance can set the field without
   * building this injector.
   */
  public static void injectTeamButtonManager(
      TeamButtonListFragment instance, TeamButtonManager teamButtonManager) {
    instance.teamButtonManager = teamButtonManager;
  }

  public static void injectTeamButtonListAdapter(
      TeamButtonListFragment instance, TeamButtonListAdapter teamButtonListAdapter) {
    instance.teamButtonListAdapter = teamButtonListAdapter;
  }

  public static void injectNetworkStatusReceiver(
      TeamButtonListFragment instance, NetworkStatusReceiver networkStatusReceiver) {
    instance.networkStatusReceiver = networkStatusReceiver;
  }

  public static void injectBuddyPresenceManager(
      TeamButtonListFragment instance, BuddyPresenceManager buddyPresenceManager) {
    instance.buddyPresenceManager = buddyPresenceManager;
  }

  /**
   * Carries the same qualifier as the fragment's preferences field, marking that it takes the
   * DefaultSharedPreferences binding.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(TeamButtonListFragment instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
