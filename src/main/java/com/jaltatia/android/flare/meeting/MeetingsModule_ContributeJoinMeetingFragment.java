/*
 * A Dagger module that binds a factory for a JoinMeetingFragment subcomponent into the class-keyed
 * injector map, so injecting that fragment can look up its factory by class.
 */
package com.jaltatia.android.flare.meeting;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the fragment subcomponent factory of JoinMeetingFragment in the class-keyed injector map, so injecting
 * a JoinMeetingFragment finds its factory.
 */
@dagger.Module(subcomponents = MeetingsModule_ContributeJoinMeetingFragment.JoinMeetingFragmentSubcomponent.class)
public abstract class MeetingsModule_ContributeJoinMeetingFragment {
  /**
   * The private constructor means the module is never instantiated; Dagger reads only its abstract
   * declarations.
   */
  private MeetingsModule_ContributeJoinMeetingFragment() {}

  /**
   * Adds the factory to the map under the JoinMeetingFragment class key; a second binding for the
   * same key is rejected as a duplicate.
   */
  @Binds
  @IntoMap
  @ClassKey(JoinMeetingFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      JoinMeetingFragmentSubcomponent.Factory builder);

  /**
   * Bindings scoped with FragmentScoped are shared within one instance of this subcomponent.
   */
  @FragmentScoped
  @Subcomponent
  public interface JoinMeetingFragmentSubcomponent extends AndroidInjector<JoinMeetingFragment> {
    /**
     * Dagger supplies this factory; its create call takes the fragment and returns the injector
     * that fills it.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<JoinMeetingFragment> {}
  }
}
