/*
 * Registers a Factory for the ActivityScoped EulaActivity subcomponent in the class-keyed injector
 * map. Dispatching injection uses that Factory to build one subcomponent for each injected
 * activity.
 */
package com.jaltatia.android.flare.injection;

import com.jaltatia.android.flare.EulaActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainActivitiesModule_EulaActivity.EulaActivitySubcomponent.class)
public abstract class MainActivitiesModule_EulaActivity {
  private MainActivitiesModule_EulaActivity() {}

  /**
   * IntoMap with ClassKey adds an entry to the shared map, so a second binding with the same key
   * would clash.
   */
  @Binds
  @ClassKey(EulaActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      EulaActivitySubcomponent.Factory builder);

  @ActivityScoped
  @Subcomponent
  public interface EulaActivitySubcomponent extends AndroidInjector<EulaActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<EulaActivity> {}
  }
}
