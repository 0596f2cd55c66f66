/*
 * Makes ConferenceModeratorControlsFragment injectable through dagger.android. The module lists
 * the subcomponent, and the binding maps the fragment's class to its factory. The dispatching
 * injector uses that map entry to build one subcomponent for each fragment it injects.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.calls.conferences.ConferenceModeratorControlsFragment;
import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Installs the subcomponent that injects ConferenceModeratorControlsFragment and registers its factory under the class key.
 */
@dagger.Module(subcomponents = CallsModule_ContributeConferenceModeratorControlsFragment.ConferenceModeratorControlsFragmentSubcomponent.class)
public abstract class CallsModule_ContributeConferenceModeratorControlsFragment {
  private CallsModule_ContributeConferenceModeratorControlsFragment() {}

  /**
   * The parameter's factory type must be assignable to the return type; Dagger binds it into the
   * map without any hand-written implementation.
   */
  @Binds
  @IntoMap
  @ClassKey(ConferenceModeratorControlsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ConferenceModeratorControlsFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface ConferenceModeratorControlsFragmentSubcomponent extends AndroidInjector<ConferenceModeratorControlsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ConferenceModeratorControlsFragment> {}
  }
}
