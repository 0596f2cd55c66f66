/*
 * Contributes ModeSelectionActivity to the class-keyed map of AndroidInjector factories. Injection
 * creates the nested ActivityScoped subcomponent, which has no modules of its own, through the
 * bound Factory.
 */
package com.jaltatia.android.flare.injection;

import com.jaltatia.android.flare.ModeSelectionActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainActivitiesModule_ModeSelectionActivity.ModeSelectionActivitySubcomponent.class)
public abstract class MainActivitiesModule_ModeSelectionActivity {
  private MainActivitiesModule_ModeSelectionActivity() {}

  /**
   * Binds the Factory rather than building the subcomponent eagerly, so nothing is created until
   * an activity of this class is injected.
   */
  @Binds
  @ClassKey(ModeSelectionActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ModeSelectionActivitySubcomponent.Factory builder);

  @ActivityScoped
  @Subcomponent
  public interface ModeSelectionActivitySubcomponent extends AndroidInjector<ModeSelectionActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ModeSelectionActivity> {}
  }
}
