/*
 * Fills the injectable fields of a PickupListDialogFragment from three Dagger providers.
 * injectMembers first hands the Android injector to the DaggerAppCompatDialogFragment base through
 * that class's own members injector. It then assigns callFeatureService and teamButtonManager
 * directly, so those two fragment fields must stay visible within this package. Each provider is
 * queried once per injectMembers call, so whether instances are shared depends on how the
 * providers are scoped. The static inject methods set one field from a value the caller already
 * holds, with no provider involved.
 */
package com.jaltatia.android.flare.voip.teamButton;

import com.jaltatia.clientservices.call.feature.CallFeatureService;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;

import javax.inject.Provider;

public final class PickupListDialogFragment_MembersInjector implements MembersInjector<PickupListDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CallFeatureService> callFeatureServiceProvider;

  private final Provider<TeamButtonManager> teamButtonManagerProvider;

  public PickupListDialogFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<TeamButtonManager> teamButtonManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.callFeatureServiceProvider = callFeatureServiceProvider;
    this.teamButtonManagerProvider = teamButtonManagerProvider;
  }

  /**
   * Equivalent to the constructor: it only keeps the providers and calls none of them until
   * injectMembers runs.
   */
  public static MembersInjector<PickupListDialogFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<TeamButtonManager> teamButtonManagerProvider) {
    return new PickupListDialogFragment_MembersInjector(
        androidInjectorProvider, callFeatureServiceProvider, teamButtonManagerProvider);
  }

  @Override
  public void injectMembers(PickupListDialogFragment instance) {
    // The base class's injector runs before the fragment's own fields are set; until this method
    // runs, all three fields stay null.
    DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    instance.callFeatureService = callFeatureServiceProvider.get();
    instance.teamButtonManager = teamButtonManagerProvider.get();
  }

  public static void injectCallFeatureService(
      PickupListDialogFragment instance, CallFeatureService callFeatureService) {
    instance.callFeatureService = callFeatureService;
  }

  public static void injectTeamButtonManager(
      PickupListDialogFragment instance, TeamButtonManager teamButtonManager) {
    instance.teamButtonManager = teamButtonManager;
  }
}
