/*
 * Puts a Factory for the SplashScreenActivity subcomponent into Dagger's class-keyed injector map.
 * The subcomponent is ActivityScoped and declares no modules, so it only adds scoping over the
 * parent's bindings.
 */
package com.jaltatia.android.flare.injection;

import com.jaltatia.android.flare.SplashScreenActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainActivitiesModule_SplashScreenActivity.SplashScreenActivitySubcomponent.class)
public abstract class MainActivitiesModule_SplashScreenActivity {
  private MainActivitiesModule_SplashScreenActivity() {}

  @Binds
  @ClassKey(SplashScreenActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SplashScreenActivitySubcomponent.Factory builder);

  /**
   * ActivityScoped bindings resolved through this subcomponent live as long as the subcomponent
   * instance created for a single activity.
   */
  @ActivityScoped
  @Subcomponent
  public interface SplashScreenActivitySubcomponent extends AndroidInjector<SplashScreenActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SplashScreenActivity> {}
  }
}
