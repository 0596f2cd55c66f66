/*
 * Registers an injector for ActiveCallAdvancedControlsFragment. The subcomponent below is declared
 * on the module, and its Factory is bound into the map of injector factories under the fragment's
 * class, which is how an instance of that exact class finds its injector.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = CallsModule_ActiveCallAdvancedControlsFragment.ActiveCallAdvancedControlsFragmentSubcomponent.class)
public abstract class CallsModule_ActiveCallAdvancedControlsFragment {
  /**
   * The private constructor keeps the module from being instantiated; it has no concrete members
   * to use.
   */
  private CallsModule_ActiveCallAdvancedControlsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ActiveCallAdvancedControlsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ActiveCallAdvancedControlsFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface ActiveCallAdvancedControlsFragmentSubcomponent extends AndroidInjector<ActiveCallAdvancedControlsFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<ActiveCallAdvancedControlsFragment> {}
  }
}
