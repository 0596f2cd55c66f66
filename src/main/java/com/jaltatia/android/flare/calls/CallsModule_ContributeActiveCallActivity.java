/*
 * Binds the ActiveCallActivity injector factory into the class-keyed map and declares the
 * activity-scoped subcomponent that factory creates.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.injection.ActivityScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = CallsModule_ContributeActiveCallActivity.ActiveCallActivitySubcomponent.class)
public abstract class CallsModule_ContributeActiveCallActivity {
  private CallsModule_ContributeActiveCallActivity() {}

  /**
   * The ClassKey must be the activity's exact class; a key for a superclass or subclass would not
   * be found for this activity.
   */
  @Binds
  @IntoMap
  @ClassKey(ActiveCallActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ActiveCallActivitySubcomponent.Factory builder);

  @ActivityScoped
  @Subcomponent
  public interface ActiveCallActivitySubcomponent extends AndroidInjector<ActiveCallActivity> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<ActiveCallActivity> {}
  }
}
