/*
 * Declares the subcomponent that injects a RecentsDetailActivity and adds its factory to the
 * class-keyed map of injector factories, where a DispatchingAndroidInjector finds it.
 */
package com.jaltatia.android.flare.recents.ui;

import com.jaltatia.android.flare.injection.ActivityScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = RecentsModule_ContributeRecentsDetailActivity.RecentsDetailActivitySubcomponent.class
)
public abstract class RecentsModule_ContributeRecentsDetailActivity {
  @ActivityScoped
  @Subcomponent
  public interface RecentsDetailActivitySubcomponent extends AndroidInjector<RecentsDetailActivity> {
    /**
     * create on this factory takes the activity and builds a subcomponent whose inject fills it.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RecentsDetailActivity> {}
  }

  private RecentsModule_ContributeRecentsDetailActivity() {}

  /**
   * The ClassKey is the lookup key; the factory is found only for an instance of exactly
   * RecentsDetailActivity.
   */
  @Binds
  @IntoMap
  @ClassKey(RecentsDetailActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RecentsDetailActivitySubcomponent.Factory builder);
}
