/*
 * Fills the injected fields of a TeamButtonQuickActionsDialog from seven providers held for the
 * life of this injector. The constructor and the static create method both just store the
 * providers. injectMembers then calls get() on each provider once and writes the result into the
 * dialog, starting with the Android injector that belongs to the DaggerAppCompatDialogFragment
 * superclass. The static inject methods each set one field directly on a given dialog without
 * using any provider.
 */
package com.jaltatia.android.flare.voip.teamButton;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.presence.BuddyPresenceManager;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.clientservices.call.feature.CallFeatureService;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;

import javax.inject.Provider;

public final class TeamButtonQuickActionsDialog_MembersInjector implements MembersInjector<TeamButtonQuickActionsDialog> {
  /**
   * Feeds the superclass's Android injector rather than a field declared on the dialog itself.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<CallFeatureService> callFeatureServiceProvider;

  private final Provider<TeamButtonManager> teamButtonManagerProvider;

  private final Provider<BuddyPresenceManager> buddyPresenceManagerProvider;

  private final Provider<NetworkStatusReceiver> networkStatusReceiverProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public TeamButtonQuickActionsDialog_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Resources> resourcesProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<TeamButtonManager> teamButtonManagerProvider,
      Provider<BuddyPresenceManager> buddyPresenceManagerProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.resourcesProvider = resourcesProvider;
    this.callFeatureServiceProvider = callFeatureServiceProvider;
    this.teamButtonManagerProvider = teamButtonManagerProvider;
    this.buddyPresenceManagerProvider = buddyPresenceManagerProvider;
    this.networkStatusReceiverProvider = networkStatusReceiverProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Factory entry point; it behaves exactly like the constructor and keeps the providers in the
   * same order.
   */
  public static MembersInjector<TeamButtonQuickActionsDialog> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Resources> resourcesProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<TeamButtonManager> teamButtonManagerProvider,
      Provider<BuddyPresenceManager> buddyPresenceManagerProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new TeamButtonQuickActionsDialog_MembersInjector(
        androidInjectorProvider,
        resourcesProvider,
        callFeatureServiceProvider,
        teamButtonManagerProvider,
        buddyPresenceManagerProvider,
        networkStatusReceiverProvider,
        preferencesProvider);
  }

  /**
   * Every call asks each provider again, so whether a dialog gets a shared or a new object depends
   * on how that provider is bound. The dialog must not read these fields before this has run.
   */
  @Override
  public void injectMembers(TeamButtonQuickActionsDialog instance) {
    // The superclass's injector is set first, before the dialog's own fields, through the
    // superclass's own members injector.
    DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    instance.resources = resourcesProvider.get();
    instance.callFeatureService = callFeatureServiceProvider.get();
    instance.teamButtonManager = teamButtonManagerProvider.get();
    instance.buddyPresenceManager = buddyPresenceManagerProvider.get();
    instance.networkStatusReceiver = networkStatusReceiverProvider.get();
    instance.preferences = preferencesProvider.get();
  }

  /**
   * The qualifier ties this setter to the application-level Resources binding, not to some other
   * Resources instance in the graph.
   */
  @ApplicationResources
  public static void injectResources(TeamButtonQuickActionsDialog instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectCallFeatureService(
      TeamButtonQuickActionsDialog instance, CallFeatureService callFeatureService) {
    instance.callFeatureService = callFeatureService;
  }

  public static void injectTeamButtonManager(
      TeamButtonQuickActionsDialog instance, TeamButtonManager teamButtonManager) {
    instance.teamButtonManager = teamButtonManager;
  }

  public static void injectBuddyPresenceManager(
      TeamButtonQuickActionsDialog instance, BuddyPresenceManager buddyPresenceManager) {
    instance.buddyPresenceManager = buddyPresenceManager;
  }

  public static void injectNetworkStatusReceiver(
      TeamButtonQuickActionsDialog instance, NetworkStatusReceiver networkStatusReceiver) {
    instance.networkStatusReceiver = networkStatusReceiver;
  }

  /**
   * The qualifier selects the default SharedPreferences binding for this field.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(
      TeamButtonQuickActionsDialog instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
