/*
 * Keys MainActivity's injector factory by class in Dagger's AndroidInjector.Factory map. The
 * nested ActivityScoped subcomponent installs TopOfMindFragmentsModule, whose bindings exist only
 * inside this activity's subcomponent.
 */
package com.jaltatia.android.flare.injection;

import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.home.TopOfMindFragmentsModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainActivitiesModule_MainActivity.MainActivitySubcomponent.class)
public abstract class MainActivitiesModule_MainActivity {
  private MainActivitiesModule_MainActivity() {}

  @Binds
  @ClassKey(MainActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MainActivitySubcomponent.Factory builder);

  /**
   * Each MainActivity gets its own subcomponent instance, so ActivityScoped bindings and anything
   * from TopOfMindFragmentsModule are not shared between activities.
   */
  @ActivityScoped
  @Subcomponent(
      modules = TopOfMindFragmentsModule.class
  )
  public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MainActivity> {}
  }
}
