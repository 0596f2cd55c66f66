/*
 * When a LandscapeDialpadFragment asks dagger.android for injection, its class is looked up in the
 * map of injector factories, the factory bound here creates a fragment-scoped subcomponent, and
 * that subcomponent fills the fragment's @Inject members.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Installs the subcomponent that injects LandscapeDialpadFragment and registers its factory under the class key.
 */
@dagger.Module(subcomponents = CallsModule_LandscapeDialpadFragment.LandscapeDialpadFragmentSubcomponent.class)
public abstract class CallsModule_LandscapeDialpadFragment {
  /**
   * The module holds only abstract binding declarations, so it is never instantiated.
   */
  private CallsModule_LandscapeDialpadFragment() {}

  @Binds
  @IntoMap
  @ClassKey(LandscapeDialpadFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LandscapeDialpadFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface LandscapeDialpadFragmentSubcomponent extends AndroidInjector<LandscapeDialpadFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LandscapeDialpadFragment> {}
  }
}
