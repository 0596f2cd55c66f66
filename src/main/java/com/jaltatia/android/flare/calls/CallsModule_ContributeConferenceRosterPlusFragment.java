/*
 * Wires ConferenceRosterPlusFragment into dagger.android. The module declares its subcomponent,
 * and the binding stores that subcomponent's factory in the class-keyed map, so the dispatcher can
 * build one subcomponent per injected fragment.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.calls.conferences.ConferenceRosterPlusFragment;
import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Installs the subcomponent that injects ConferenceRosterPlusFragment and registers its factory under the class key.
 */
@dagger.Module(subcomponents = CallsModule_ContributeConferenceRosterPlusFragment.ConferenceRosterPlusFragmentSubcomponent.class)
public abstract class CallsModule_ContributeConferenceRosterPlusFragment {
  private CallsModule_ContributeConferenceRosterPlusFragment() {}

  /**
   * The class key must be the fragment's own class, because the dispatching injector looks up the
   * entry by the runtime class it is asked to inject.
   */
  @Binds
  @IntoMap
  @ClassKey(ConferenceRosterPlusFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ConferenceRosterPlusFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface ConferenceRosterPlusFragmentSubcomponent extends AndroidInjector<ConferenceRosterPlusFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ConferenceRosterPlusFragment> {}
  }
}
