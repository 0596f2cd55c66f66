/*
 * Puts the TeamButtonActivity subcomponent factory into the class-keyed injector map, so the
 * activity can be injected by looking up its class.
 */
package com.jaltatia.android.flare.voip.teamButton;

import com.jaltatia.android.flare.injection.ActivityScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = {TeamButtonModule_TeamButtonActivity.TeamButtonActivitySubcomponent.class})
public abstract class TeamButtonModule_TeamButtonActivity {
  // Private constructor: the module has only an abstract binding and is never instantiated.
  private TeamButtonModule_TeamButtonActivity() {}

  @Binds
  @IntoMap
  @ClassKey(TeamButtonActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      TeamButtonActivitySubcomponent.Factory builder);

  // ActivityScoped bindings live once per subcomponent, which is created for each activity
  // injection.
  @ActivityScoped
  @Subcomponent
  public interface TeamButtonActivitySubcomponent extends AndroidInjector<TeamButtonActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TeamButtonActivity> {}
  }
}
