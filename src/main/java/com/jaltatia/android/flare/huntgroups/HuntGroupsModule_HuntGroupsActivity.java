/*
 * Dagger module that adds the subcomponent factory for HuntGroupsActivity to the class-keyed
 * multibinding map of AndroidInjector factories. dagger.android finds it by the activity's class
 * and builds an ActivityScoped subcomponent to inject that activity.
 */
package com.jaltatia.android.flare.huntgroups;

import com.jaltatia.android.flare.injection.ActivityScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for HuntGroupsActivity under its class key in the injector map.
 */
@dagger.Module(subcomponents = HuntGroupsModule_HuntGroupsActivity.HuntGroupsActivitySubcomponent.class)
public abstract class HuntGroupsModule_HuntGroupsActivity {
  private HuntGroupsModule_HuntGroupsActivity() {}

  @Binds
  @IntoMap
  @ClassKey(HuntGroupsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      HuntGroupsActivitySubcomponent.Factory builder);

  /**
   * Bindings marked with the separate ActivityScope annotation cannot live in this subcomponent.
   */
  @ActivityScoped
  @Subcomponent(
      modules = {
      })
  public interface HuntGroupsActivitySubcomponent
      extends AndroidInjector<HuntGroupsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<HuntGroupsActivity> {}
  }
}
