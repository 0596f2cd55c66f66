/*
 * Registers the injector factory for LocalUserActivity under its class key. The nested
 * ActivityScoped subcomponent also installs PresenceModule, so those bindings are available only
 * while injecting this activity and not elsewhere in the graph.
 */
package com.jaltatia.android.flare.injection;

import com.jaltatia.android.flare.LocalUserActivity;
import com.jaltatia.android.flare.presence.PresenceModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainActivitiesModule_LocalUserActivity.LocalUserActivitySubcomponent.class)
public abstract class MainActivitiesModule_LocalUserActivity {
  private MainActivitiesModule_LocalUserActivity() {}

  @Binds
  @ClassKey(LocalUserActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LocalUserActivitySubcomponent.Factory builder);

  /**
   * Including PresenceModule here, rather than in the parent, keeps its bindings confined to this
   * activity's scope.
   */
  @ActivityScoped
  @Subcomponent(
      modules = PresenceModule.class
  )
  public interface LocalUserActivitySubcomponent extends AndroidInjector<LocalUserActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LocalUserActivity> {}
  }
}
