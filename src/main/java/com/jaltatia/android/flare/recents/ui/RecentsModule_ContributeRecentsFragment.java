/*
 * Declares the subcomponent that injects a RecentsFragment and registers its factory under that
 * class in the factory map used by a DispatchingAndroidInjector.
 */
package com.jaltatia.android.flare.recents.ui;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = RecentsModule_ContributeRecentsFragment.RecentsFragmentSubcomponent.class
)
public abstract class RecentsModule_ContributeRecentsFragment {
  @FragmentScoped
  @Subcomponent
  public interface RecentsFragmentSubcomponent extends AndroidInjector<RecentsFragment> {
    /**
     * The factory's create receives the fragment and returns a subcomponent that injects it.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RecentsFragment> {}
  }

  private RecentsModule_ContributeRecentsFragment() {}

  /**
   * The map entry is keyed by RecentsFragment.class, so lookup needs the exact class.
   */
  @Binds
  @IntoMap
  @ClassKey(RecentsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RecentsFragmentSubcomponent.Factory builder);
}
