/*
 * Fills the injectable fields of a TeamButtonOverridePromptDialog from three providers.
 * injectMembers first hands the Android injector to the dialog-fragment base class's injector,
 * then sets the resources and the team button manager through the two static helpers. Those
 * helpers write the dialog's fields directly, so the fields must stay visible to this package.
 * Each provider's get() is called once per injectMembers call, so whether the dialog shares an
 * instance with others depends on how that provider is scoped.
 */
package com.jaltatia.android.flare.voip.teamButton;

import android.content.res.Resources;

import com.jaltatia.android.flare.injection.ApplicationResources;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;

import javax.inject.Provider;

public final class TeamButtonOverridePromptDialog_MembersInjector implements MembersInjector<TeamButtonOverridePromptDialog> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<TeamButtonManager> teamButtonManagerProvider;

  public TeamButtonOverridePromptDialog_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Resources> resourcesProvider,
      Provider<TeamButtonManager> teamButtonManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.resourcesProvider = resourcesProvider;
    this.teamButtonManagerProvider = teamButtonManagerProvider;
  }

  public static MembersInjector<TeamButtonOverridePromptDialog> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Resources> resourcesProvider,
      Provider<TeamButtonManager> teamButtonManagerProvider) {
    return new TeamButtonOverridePromptDialog_MembersInjector(
        androidInjectorProvider, resourcesProvider, teamButtonManagerProvider);
  }

  @Override
  public void injectMembers(TeamButtonOverridePromptDialog instance) {
    // The base-class injector runs before the dialog's own fields are set.
    DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    injectResources(instance, resourcesProvider.get());
    injectTeamButtonManager(instance, teamButtonManagerProvider.get());
  }

  /**
   * The qualifier marks which Resources binding feeds the dialog's resources field.
   */
  @ApplicationResources
  public static void injectResources(
      TeamButtonOverridePromptDialog instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectTeamButtonManager(
      TeamButtonOverridePromptDialog instance, TeamButtonManager teamButtonManager) {
    instance.teamButtonManager = teamButtonManager;
  }
}
