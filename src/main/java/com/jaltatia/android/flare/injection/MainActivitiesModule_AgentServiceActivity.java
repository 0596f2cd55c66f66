/*
 * Registers the injector factory for AgentServiceActivity in Dagger's class-keyed map of
 * AndroidInjector factories. Injection of that activity then runs through the nested
 * ActivityScoped subcomponent, which adds no modules of its own.
 */
package com.jaltatia.android.flare.injection;

import com.jaltatia.android.flare.voip.agent.AgentServiceActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainActivitiesModule_AgentServiceActivity.AgentServiceActivitySubcomponent.class)
public abstract class MainActivitiesModule_AgentServiceActivity {
  private MainActivitiesModule_AgentServiceActivity() {}

  @Binds
  @ClassKey(AgentServiceActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AgentServiceActivitySubcomponent.Factory builder);

  /**
   * The scope ties ActivityScoped bindings to one subcomponent instance, and each injected
   * activity gets its own instance through the Factory.
   */
  @ActivityScoped
  @Subcomponent
  public interface AgentServiceActivitySubcomponent extends AndroidInjector<AgentServiceActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AgentServiceActivity> {}
  }
}
