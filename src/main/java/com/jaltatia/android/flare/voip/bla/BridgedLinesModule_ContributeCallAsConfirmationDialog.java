/*
 * Registers how CallAsConfirmationDialog gets injected. A fragment-scoped subcomponent Factory is
 * bound into the class-keyed injector map, so dagger-android looks it up by the dialog's class
 * when injecting.
 */
package com.jaltatia.android.flare.voip.bla;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BridgedLinesModule_ContributeCallAsConfirmationDialog.CallAsConfirmationDialogSubcomponent.class)
public abstract class BridgedLinesModule_ContributeCallAsConfirmationDialog {
  private BridgedLinesModule_ContributeCallAsConfirmationDialog() {}

  /**
   * The map key must be the dialog's exact class; without this entry, injecting that dialog finds
   * no factory.
   */
  @Binds
  @IntoMap
  @ClassKey(CallAsConfirmationDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CallAsConfirmationDialogSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface CallAsConfirmationDialogSubcomponent extends AndroidInjector<CallAsConfirmationDialog> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<CallAsConfirmationDialog> {}
  }
}
