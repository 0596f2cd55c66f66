/*
 * Declares the subcomponent that injects a RecentsDetailsFragment and places its factory in the
 * class-keyed factory map consulted by a DispatchingAndroidInjector.
 */
package com.jaltatia.android.flare.recents.ui;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = RecentsModule_ContributeRecentsDetailsFragment.RecentsDetailsFragmentSubcomponent.class
)
public abstract class RecentsModule_ContributeRecentsDetailsFragment {
  @FragmentScoped
  @Subcomponent
  public interface RecentsDetailsFragmentSubcomponent extends AndroidInjector<RecentsDetailsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RecentsDetailsFragment> {}
  }

  /**
   * Private constructor on an abstract class: nothing creates an instance, the annotations alone
   * carry the setup.
   */
  private RecentsModule_ContributeRecentsDetailsFragment() {}

  /**
   * Maps RecentsDetailsFragment.class to its factory; a duplicate key in the same map is rejected.
   */
  @Binds
  @IntoMap
  @ClassKey(RecentsDetailsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RecentsDetailsFragmentSubcomponent.Factory builder);
}
