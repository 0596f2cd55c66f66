/*
 * Declares the subcomponent that injects a RecentsMeetingParticipantsFragment and registers its
 * factory in the class-keyed factory map, where a DispatchingAndroidInjector looks it up by the
 * fragment's class.
 */
package com.jaltatia.android.flare.recents.ui;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = RecentsModule_ContributeRecentsMeetingParticipantsFragment.RecentsMeetingParticipantsFragmentSubcomponent.class
)
public abstract class RecentsModule_ContributeRecentsMeetingParticipantsFragment {
  @FragmentScoped
  @Subcomponent
  public interface RecentsMeetingParticipantsFragmentSubcomponent extends AndroidInjector<RecentsMeetingParticipantsFragment> {
    /**
     * create on this factory is given the fragment and builds the subcomponent that fills it.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RecentsMeetingParticipantsFragment> {}
  }

  private RecentsModule_ContributeRecentsMeetingParticipantsFragment() {}

  /**
   * The entry's key is RecentsMeetingParticipantsFragment.class; a second entry with that key in
   * the map is a duplicate-key error.
   */
  @Binds
  @IntoMap
  @ClassKey(RecentsMeetingParticipantsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RecentsMeetingParticipantsFragmentSubcomponent.Factory builder);
}
