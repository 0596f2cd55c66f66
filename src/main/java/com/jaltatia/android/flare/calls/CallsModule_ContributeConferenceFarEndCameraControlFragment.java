/*
 * Gives ConferenceFarEndCameraControlFragment its own Dagger subcomponent and adds that
 * subcomponent's factory to the class-keyed injector map. At injection time the dispatcher picks
 * the factory by the fragment's class, creates a subcomponent for that one fragment instance, and
 * injects it.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.calls.conferences.ConferenceFarEndCameraControlFragment;
import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Installs the subcomponent that injects ConferenceFarEndCameraControlFragment and registers its factory under the class key.
 */
@dagger.Module(subcomponents = CallsModule_ContributeConferenceFarEndCameraControlFragment.ConferenceFarEndCameraControlFragmentSubcomponent.class)
public abstract class CallsModule_ContributeConferenceFarEndCameraControlFragment {
  private CallsModule_ContributeConferenceFarEndCameraControlFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ConferenceFarEndCameraControlFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ConferenceFarEndCameraControlFragmentSubcomponent.Factory builder);

  /**
   * Any binding marked with this same scope is created once per subcomponent, so each fragment
   * instance gets its own copy rather than sharing one.
   */
  @FragmentScoped
  @Subcomponent
  public interface ConferenceFarEndCameraControlFragmentSubcomponent extends AndroidInjector<ConferenceFarEndCameraControlFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ConferenceFarEndCameraControlFragment> {}
  }
}
