/*
 * Declares a Dagger subcomponent for CmCallbackAlertDialog and maps the dialog's class to that
 * subcomponent's factory. dagger.android's dispatching injector then looks up the factory by the
 * dialog's runtime class and builds a new subcomponent each time a dialog is injected.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Installs the subcomponent that injects CmCallbackAlertDialog and registers its factory under the class key.
 */
@dagger.Module(subcomponents = CallsModule_ContributeCmCallbackAlertDialog.CmCallbackAlertDialogSubcomponent.class)
public abstract class CallsModule_ContributeCmCallbackAlertDialog {
  private CallsModule_ContributeCmCallbackAlertDialog() {}

  @Binds
  @IntoMap
  @ClassKey(CmCallbackAlertDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CmCallbackAlertDialogSubcomponent.Factory builder);

  /**
   * Bindings with the same scope annotation live once per subcomponent, that is, once for each
   * injected dialog.
   */
  @FragmentScoped
  @Subcomponent
  public interface CmCallbackAlertDialogSubcomponent extends AndroidInjector<CmCallbackAlertDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CmCallbackAlertDialog> {}
  }
}
