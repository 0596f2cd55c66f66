/*
 * A Dagger module that registers the subcomponent factory for MeetingsFragment in the class-keyed
 * injector map, letting an injection of that fragment find the factory by its class.
 */
package com.jaltatia.android.flare.meeting;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the fragment subcomponent factory of MeetingsFragment in the class-keyed injector map, so injecting
 * a MeetingsFragment finds its factory.
 */
@dagger.Module(subcomponents = MeetingsModule_ContributeMeetingsFragment.MeetingsFragmentSubcomponent.class)
public abstract class MeetingsModule_ContributeMeetingsFragment {
  /**
   * Kept private since only Dagger reads this module, and it never needs an instance.
   */
  private MeetingsModule_ContributeMeetingsFragment() {}

  /**
   * Binds the factory under the MeetingsFragment key; two bindings for one key fail as duplicate
   * map entries.
   */
  @Binds
  @IntoMap
  @ClassKey(MeetingsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MeetingsFragmentSubcomponent.Factory builder);

  /**
   * FragmentScoped bindings are created once for each instance of this subcomponent.
   */
  @FragmentScoped
  @Subcomponent
  public interface MeetingsFragmentSubcomponent extends AndroidInjector<MeetingsFragment> {
    /**
     * Dagger implements this factory, which turns a MeetingsFragment into its injector.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MeetingsFragment> {}
  }
}
