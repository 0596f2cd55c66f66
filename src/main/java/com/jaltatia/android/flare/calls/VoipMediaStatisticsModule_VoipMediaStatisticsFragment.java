package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This is a Dagger generated Module. We can use this Module in conjunction with Dagger to help generate
 * and inject the code required to bind this fragment, along with its required dependencies. In this case,
 * this module can be used to inject the {@link VoipMediaStatisticsFragment} object.
 */
@dagger.Module(
  subcomponents = VoipMediaStatisticsModule_VoipMediaStatisticsFragment.VoipMediaStatisticsFragmentSubcomponent.class
)
public abstract class VoipMediaStatisticsModule_VoipMediaStatisticsFragment {
  /**
   * Holds only binding declarations and is never instantiated.
   */
  private VoipMediaStatisticsModule_VoipMediaStatisticsFragment() {}

  /**
   * Puts this fragment's injector factory into the map keyed by class, where the dispatching
   * injector finds it.
   */
  @Binds
  @IntoMap
  @ClassKey(VoipMediaStatisticsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(VoipMediaStatisticsFragmentSubcomponent.Factory builder);

  /**
   * The subcomponent that injects one fragment, under fragment scope.
   */
  @FragmentScoped
  @Subcomponent
  public interface VoipMediaStatisticsFragmentSubcomponent extends AndroidInjector<VoipMediaStatisticsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<VoipMediaStatisticsFragment> {}
  }
}
