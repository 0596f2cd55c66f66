/*
 * Binds TeamButtonOverridePromptDialog's subcomponent factory into the class-keyed injector map,
 * which is what lets its @Inject fields be filled when the dialog attaches.
 */
package com.jaltatia.android.flare.voip.teamButton;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = TeamButtonModule_TeamButtonOverridePromptDialog.TeamButtonOverridePromptDialogSubcomponent.class)
public abstract class TeamButtonModule_TeamButtonOverridePromptDialog {
  /**
   * Private constructor blocks instantiation; the module exists only for its abstract binding.
   */
  private TeamButtonModule_TeamButtonOverridePromptDialog() {}

  /**
   * Keyed by the dialog's class; a duplicate key for the same class elsewhere in the graph would
   * fail the build.
   */
  @Binds
  @IntoMap
  @ClassKey(TeamButtonOverridePromptDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      TeamButtonOverridePromptDialogSubcomponent.Factory builder);

  /**
   * No extra modules, so the dialog's dependencies come from bindings visible to the parent
   * component.
   */
  @FragmentScoped
  @Subcomponent(
      modules = {
      })
  public interface TeamButtonOverridePromptDialogSubcomponent
      extends AndroidInjector<TeamButtonOverridePromptDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TeamButtonOverridePromptDialog> {}
  }
}
