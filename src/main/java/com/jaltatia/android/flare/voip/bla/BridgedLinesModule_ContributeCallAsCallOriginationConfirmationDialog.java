/*
 * Registers how CallAsCallOriginationConfirmationDialog gets injected. Its subcomponent Factory is
 * bound into the map keyed by the dialog's class, so dagger-android can find it when the dialog is
 * attached and create a fragment-scoped subcomponent for that dialog.
 */
package com.jaltatia.android.flare.voip.bla;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BridgedLinesModule_ContributeCallAsCallOriginationConfirmationDialog.CallAsCallOriginationConfirmationDialogSubcomponent.class)
public abstract class BridgedLinesModule_ContributeCallAsCallOriginationConfirmationDialog {
  private BridgedLinesModule_ContributeCallAsCallOriginationConfirmationDialog() {}

  @Binds
  @IntoMap
  @ClassKey(CallAsCallOriginationConfirmationDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CallAsCallOriginationConfirmationDialogSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface CallAsCallOriginationConfirmationDialogSubcomponent extends AndroidInjector<CallAsCallOriginationConfirmationDialog> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<CallAsCallOriginationConfirmationDialog> {}
  }
}
