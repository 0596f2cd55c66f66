/*
 * Makes AgentServiceConfigurationActivity injectable by binding its subcomponent factory into a
 * class-keyed injector map. The resulting subcomponent is @ActivityScoped and includes
 * SettingsFragmentsModule, so the fragments it hosts get the same bindings as the other settings
 * screens.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.injection.ActivityScoped;
import com.jaltatia.android.flare.settings.services.AgentServiceConfigurationActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = SettingsActivitiesModule_AgentServiceConfigurationActivity.AgentServiceConfigurationActivitySubcomponent.class)
public abstract class SettingsActivitiesModule_AgentServiceConfigurationActivity {
  private SettingsActivitiesModule_AgentServiceConfigurationActivity() {}

  /**
   * The class key has to be the activity's own class, because the injector map is looked up by the
   * class of the instance being injected.
   */
  @Binds
  @IntoMap
  @ClassKey(AgentServiceConfigurationActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AgentServiceConfigurationActivitySubcomponent.Factory builder);

  @Subcomponent(modules = SettingsFragmentsModule.class)
  @ActivityScoped
  public interface AgentServiceConfigurationActivitySubcomponent extends AndroidInjector<AgentServiceConfigurationActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AgentServiceConfigurationActivity> {
    }
  }
}
