/*
 * Makes SliderFragment injectable. The module names its subcomponent and maps the fragment's class
 * to that subcomponent's factory, and the dispatching injector builds a new subcomponent from that
 * factory for each SliderFragment it injects.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.calls.slider.SliderFragment;
import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Installs the subcomponent that injects SliderFragment and registers its factory under the class key.
 */
@dagger.Module(subcomponents = CallsModule_ContributeSliderFragment.SliderFragmentSubcomponent.class)
public abstract class CallsModule_ContributeSliderFragment {
  private CallsModule_ContributeSliderFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SliderFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SliderFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface SliderFragmentSubcomponent extends AndroidInjector<SliderFragment> {
    /**
     * Dagger supplies this factory; create receives the fragment and exposes it inside the new
     * subcomponent graph.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SliderFragment> {}
  }
}
