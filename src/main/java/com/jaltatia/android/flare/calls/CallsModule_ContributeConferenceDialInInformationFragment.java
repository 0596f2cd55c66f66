/*
 * Connects ConferenceDialInInformationFragment to dagger.android through a per-fragment
 * subcomponent. The factory binding puts an entry in the class-keyed injector map, so each time
 * the fragment is injected the dispatcher creates a new subcomponent and fills the fragment's
 * injected members from it.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.calls.conferences.ConferenceDialInInformationFragment;
import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Installs the subcomponent that injects ConferenceDialInInformationFragment and registers its factory under the class key.
 */
@dagger.Module(subcomponents = CallsModule_ContributeConferenceDialInInformationFragment.ConferenceDialInInformationFragmentSubcomponent.class)
public abstract class CallsModule_ContributeConferenceDialInInformationFragment {
  /**
   * Dagger never instantiates a module whose only binding is abstract, so this constructor just
   * stops other code from creating one.
   */
  private CallsModule_ContributeConferenceDialInInformationFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ConferenceDialInInformationFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ConferenceDialInInformationFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface ConferenceDialInInformationFragmentSubcomponent extends AndroidInjector<ConferenceDialInInformationFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ConferenceDialInInformationFragment> {}
  }
}
