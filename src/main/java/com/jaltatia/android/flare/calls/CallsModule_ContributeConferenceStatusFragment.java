/*
 * Gives ConferenceStatusFragment a subcomponent of its own and puts that subcomponent's factory
 * into the class-keyed injector map. The dispatching injector uses that entry whenever this
 * fragment is injected.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.calls.conferences.ConferenceStatusFragment;
import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Installs the subcomponent that injects ConferenceStatusFragment and registers its factory under the class key.
 */
@dagger.Module(subcomponents = CallsModule_ContributeConferenceStatusFragment.ConferenceStatusFragmentSubcomponent.class)
public abstract class CallsModule_ContributeConferenceStatusFragment {
  /**
   * The module only declares an abstract binding, so Dagger needs no instance of it; the private
   * constructor blocks creating one.
   */
  private CallsModule_ContributeConferenceStatusFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ConferenceStatusFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ConferenceStatusFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface ConferenceStatusFragmentSubcomponent extends AndroidInjector<ConferenceStatusFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ConferenceStatusFragment> {}
  }
}
