/*
 * Makes TeamButtonQuickActionsDialog injectable by registering its subcomponent factory in the
 * class-keyed injector map.
 */
package com.jaltatia.android.flare.voip.teamButton;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = TeamButtonModule_TeamButtonQuickActionsDialog.TeamButtonQuickActionsDialogSubcomponent.class)
public abstract class TeamButtonModule_TeamButtonQuickActionsDialog {
  private TeamButtonModule_TeamButtonQuickActionsDialog() {}

  /**
   * The concrete factory is exposed as the map's wildcard factory type; the entry is found by the
   * dialog's exact runtime class.
   */
  @Binds
  @IntoMap
  @ClassKey(TeamButtonQuickActionsDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      TeamButtonQuickActionsDialogSubcomponent.Factory builder);

  /**
   * FragmentScoped, so any FragmentScoped binding is created once for each subcomponent instance.
   */
  @FragmentScoped
  @Subcomponent(
      modules = {
      })
  public interface TeamButtonQuickActionsDialogSubcomponent
      extends AndroidInjector<TeamButtonQuickActionsDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TeamButtonQuickActionsDialog> {}
  }
}
