/*
 * Registers how CallAsPickerActivity gets injected. The Factory of an activity-scoped subcomponent
 * is bound into a map keyed by the activity's class, so dagger-android can find the right injector
 * at runtime from an instance's class.
 */
package com.jaltatia.android.flare.voip.bla;

import com.jaltatia.android.flare.injection.ActivityScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BridgedLinesModule_CallAsPickerActivity.CallAsPickerActivitySubcomponent.class)
public abstract class BridgedLinesModule_CallAsPickerActivity {
  /**
   * Private constructor: the class is read only for its annotations and is never instantiated.
   */
  private BridgedLinesModule_CallAsPickerActivity() {}

  @Binds
  @IntoMap
  @ClassKey(CallAsPickerActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CallAsPickerActivitySubcomponent.Factory builder);

  @ActivityScoped
  @Subcomponent
  public interface CallAsPickerActivitySubcomponent extends AndroidInjector<CallAsPickerActivity> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<CallAsPickerActivity> {}
  }
}
