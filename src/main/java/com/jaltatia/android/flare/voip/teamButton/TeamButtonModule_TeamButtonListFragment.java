/*
 * Adds TeamButtonListFragment to the class-keyed injector map by binding its subcomponent factory
 * under the fragment's class.
 */
package com.jaltatia.android.flare.voip.teamButton;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = TeamButtonModule_TeamButtonListFragment.TeamButtonListFragmentSubcomponent.class)
public abstract class TeamButtonModule_TeamButtonListFragment {
  private TeamButtonModule_TeamButtonListFragment() {}

  /**
   * The ClassKey must match the injected type exactly; a subclass looked up by its own class would
   * not find this entry.
   */
  @Binds
  @IntoMap
  @ClassKey(TeamButtonListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      TeamButtonListFragmentSubcomponent.Factory builder);

  /**
   * FragmentScoped subcomponent with an empty module list; it only reuses bindings visible from
   * its parent component.
   */
  @FragmentScoped
  @Subcomponent(
      modules = {
      })
  public interface TeamButtonListFragmentSubcomponent
      extends AndroidInjector<TeamButtonListFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TeamButtonListFragment> {}
  }
}
