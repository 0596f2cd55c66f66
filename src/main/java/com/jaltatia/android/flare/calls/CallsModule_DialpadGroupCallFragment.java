/*
 * Registers DialpadGroupCallFragment for injection. Its subcomponent's factory is bound into the
 * map under the fragment's class, which is where the dispatching injector looks it up for each new
 * fragment to inject.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Installs the subcomponent that injects DialpadGroupCallFragment and registers its factory under the class key.
 */
@dagger.Module(subcomponents = CallsModule_DialpadGroupCallFragment.DialpadGroupCallFragmentSubcomponent.class)
public abstract class CallsModule_DialpadGroupCallFragment {
  private CallsModule_DialpadGroupCallFragment() {}

  @Binds
  @IntoMap
  @ClassKey(DialpadGroupCallFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DialpadGroupCallFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface DialpadGroupCallFragmentSubcomponent extends AndroidInjector<DialpadGroupCallFragment> {
    /**
     * Dagger generates this; the fragment given to create is available as a binding within the new
     * subcomponent.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DialpadGroupCallFragment> {}
  }
}
