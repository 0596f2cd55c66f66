/*
 * Registers TeamButtonTransferCallPickerDialog's injector subcomponent factory under its class
 * key, so dagger.android can inject the dialog when it is attached.
 */
package com.jaltatia.android.flare.voip.teamButton;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = TeamButtonModule_TeamButtonTransferCallPickerDialog.TeamButtonTransferCallPickerDialogSubcomponent.class)
public abstract class TeamButtonModule_TeamButtonTransferCallPickerDialog {
  /**
   * Not meant to be instantiated; the only member is the abstract binding below.
   */
  private TeamButtonModule_TeamButtonTransferCallPickerDialog() {}

  /**
   * Map value is the subcomponent factory; the key is the exact class, so only this type is
   * matched.
   */
  @Binds
  @IntoMap
  @ClassKey(TeamButtonTransferCallPickerDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      TeamButtonTransferCallPickerDialogSubcomponent.Factory builder);

  /**
   * No modules are listed, so the subcomponent adds nothing beyond its scope and the parent
   * component's bindings.
   */
  @FragmentScoped
  @Subcomponent(
      modules = {
      })
  public interface TeamButtonTransferCallPickerDialogSubcomponent
      extends AndroidInjector<TeamButtonTransferCallPickerDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TeamButtonTransferCallPickerDialog> {}
  }
}
