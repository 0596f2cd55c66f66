/*
 * Maps TeamButtonDetailsFragment's class to its subcomponent factory so dagger.android can find
 * the injector for that fragment when it attaches.
 */
package com.jaltatia.android.flare.voip.teamButton;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = TeamButtonModule_TeamButtonDetailsFragment.TeamButtonDetailsFragmentSubcomponent.class)
public abstract class TeamButtonModule_TeamButtonDetailsFragment {
  private TeamButtonModule_TeamButtonDetailsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(TeamButtonDetailsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      TeamButtonDetailsFragmentSubcomponent.Factory builder);

  /**
   * The subcomponent declares no modules, so it adds no bindings of its own; FragmentScoped
   * objects are kept per subcomponent instance.
   */
  @FragmentScoped
  @Subcomponent(
      modules = {
      })
  public interface TeamButtonDetailsFragmentSubcomponent
      extends AndroidInjector<TeamButtonDetailsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TeamButtonDetailsFragment> {}
  }
}
