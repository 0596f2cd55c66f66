/*
 * Adds ConferenceRosterFragment to the dagger.android injector map. It names a subcomponent and
 * binds that subcomponent's factory under the fragment's class key. Injecting the fragment then
 * creates one subcomponent for that instance.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.calls.conferences.ConferenceRosterFragment;
import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Installs the subcomponent that injects ConferenceRosterFragment and registers its factory under the class key.
 */
@dagger.Module(subcomponents = CallsModule_ContributeConferenceRosterFragment.ConferenceRosterFragmentSubcomponent.class)
public abstract class CallsModule_ContributeConferenceRosterFragment {
  private CallsModule_ContributeConferenceRosterFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ConferenceRosterFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ConferenceRosterFragmentSubcomponent.Factory builder);

  /**
   * Bindings carrying this scope are kept for the life of one subcomponent, that is, for one
   * injected fragment.
   */
  @FragmentScoped
  @Subcomponent
  public interface ConferenceRosterFragmentSubcomponent extends AndroidInjector<ConferenceRosterFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ConferenceRosterFragment> {}
  }
}
