/*
 * Maps ErrorDialogActivity's class to a Factory for the nested subcomponent, so dispatching
 * injection can create that subcomponent per activity. The subcomponent is ActivityScoped and
 * declares no modules.
 */
package com.jaltatia.android.flare.injection;

import com.jaltatia.android.flare.ErrorDialogActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainActivitiesModule_ErrorDialogActivity.ErrorDialogActivitySubcomponent.class)
public abstract class MainActivitiesModule_ErrorDialogActivity {
  private MainActivitiesModule_ErrorDialogActivity() {}

  @Binds
  @ClassKey(ErrorDialogActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ErrorDialogActivitySubcomponent.Factory builder);

  /**
   * ActivityScoped bindings resolved here are shared only within one error dialog activity's
   * subcomponent, not across activity instances.
   */
  @ActivityScoped
  @Subcomponent
  public interface ErrorDialogActivitySubcomponent extends AndroidInjector<ErrorDialogActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ErrorDialogActivity> {}
  }
}
