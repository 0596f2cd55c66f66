/*
 * Binds the injector factory for CesCallbackAlertDialog under its class key and declares the
 * fragment-scoped subcomponent that factory builds.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = CallsModule_ContributeCesCallbackAlertDialog.CesCallbackAlertDialogSubcomponent.class)
public abstract class CallsModule_ContributeCesCallbackAlertDialog {
  private CallsModule_ContributeCesCallbackAlertDialog() {}

  @Binds
  @IntoMap
  @ClassKey(CesCallbackAlertDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CesCallbackAlertDialogSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface CesCallbackAlertDialogSubcomponent extends AndroidInjector<CesCallbackAlertDialog> {
    /**
     * The Factory adds no methods of its own; it inherits create, which takes the dialog instance
     * and returns its subcomponent.
     */
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<CesCallbackAlertDialog> {}
  }
}
