/*
 * Registers ConferenceParticipantControlsFragment with dagger.android: a fragment-scoped
 * subcomponent, plus a map entry keyed by the fragment's class that points at its factory. The
 * dispatching injector finds the factory through that key and builds a new subcomponent every time
 * the fragment is injected.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.calls.conferences.ConferenceParticipantControlsFragment;
import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Installs the subcomponent that injects ConferenceParticipantControlsFragment and registers its factory under the class key.
 */
@dagger.Module(subcomponents = CallsModule_ContributeConferenceParticipantControlsFragment.ConferenceParticipantControlsFragmentSubcomponent.class)
public abstract class CallsModule_ContributeConferenceParticipantControlsFragment {
  private CallsModule_ContributeConferenceParticipantControlsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ConferenceParticipantControlsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ConferenceParticipantControlsFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface ConferenceParticipantControlsFragmentSubcomponent extends AndroidInjector<ConferenceParticipantControlsFragment> {
    /**
     * Generated by Dagger; the fragment passed to create becomes a binding inside the subcomponent
     * that is being built.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ConferenceParticipantControlsFragment> {}
  }
}
