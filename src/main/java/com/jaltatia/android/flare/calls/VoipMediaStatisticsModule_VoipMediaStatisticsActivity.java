package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.injection.ActivityScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This is a Dagger generated Module. We can use this Module in conjunction with Dagger to help generate
 * and inject the code required to bind this activity, along with its required dependencies. In this case,
 * this module can be used to inject the {@link VoipMediaStatisticsActivity} object.
 */
@dagger.Module(
  subcomponents = VoipMediaStatisticsModule_VoipMediaStatisticsActivity.VoipMediaStatisticsActivitySubcomponent.class
)
public abstract class VoipMediaStatisticsModule_VoipMediaStatisticsActivity {
  /**
   * Holds only binding declarations and is never instantiated.
   */
  private VoipMediaStatisticsModule_VoipMediaStatisticsActivity() {}

  /**
   * Puts this activity's injector factory into the map keyed by class, where the dispatching
   * injector finds it.
   */
  @Binds
  @IntoMap
  @ClassKey(VoipMediaStatisticsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(VoipMediaStatisticsActivitySubcomponent.Factory builder);

  /**
   * The subcomponent that injects one activity, under activity scope.
   */
  @ActivityScoped
  @Subcomponent
  public interface VoipMediaStatisticsActivitySubcomponent extends AndroidInjector<VoipMediaStatisticsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<VoipMediaStatisticsActivity> {}
  }
}
