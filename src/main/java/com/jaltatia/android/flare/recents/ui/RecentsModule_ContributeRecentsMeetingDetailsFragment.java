/*
 * Declares the subcomponent that injects a RecentsMeetingDetailsFragment and adds its factory to
 * the class-keyed map from which a DispatchingAndroidInjector selects one by the instance's class.
 */
package com.jaltatia.android.flare.recents.ui;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = RecentsModule_ContributeRecentsMeetingDetailsFragment.RecentsMeetingDetailsFragmentSubcomponent.class
)
public abstract class RecentsModule_ContributeRecentsMeetingDetailsFragment {
  @FragmentScoped
  @Subcomponent
  public interface RecentsMeetingDetailsFragmentSubcomponent extends AndroidInjector<RecentsMeetingDetailsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RecentsMeetingDetailsFragment> {}
  }

  /**
   * Abstract with a private constructor, so the class is never instantiated and serves only as
   * annotation carrier.
   */
  private RecentsModule_ContributeRecentsMeetingDetailsFragment() {}

  /**
   * Keyed by RecentsMeetingDetailsFragment.class; two entries with that key in one map would fail.
   */
  @Binds
  @IntoMap
  @ClassKey(RecentsMeetingDetailsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RecentsMeetingDetailsFragmentSubcomponent.Factory builder);
}
