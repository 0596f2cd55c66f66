/*
 * Adds CesServiceConfigurationActivity to the class-keyed map of injector factories. Its
 * subcomponent is @ActivityScoped and includes SettingsFragmentsModule, so scoped bindings last as
 * long as one activity instance and its fragments can be injected.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.injection.ActivityScoped;
import com.jaltatia.android.flare.settings.services.CesServiceConfigurationActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = SettingsActivitiesModule_CesServiceConfigurationActivity.CesServiceConfigurationActivitySubcomponent.class)
public abstract class SettingsActivitiesModule_CesServiceConfigurationActivity {
  private SettingsActivitiesModule_CesServiceConfigurationActivity() {}

  @Binds
  @IntoMap
  @ClassKey(CesServiceConfigurationActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CesServiceConfigurationActivitySubcomponent.Factory builder);

  /**
   * The modules and scope declared here must match the CesServiceConfigurationActivity entry in
   * SettingsActivitiesModule.
   */
  @Subcomponent(modules = SettingsFragmentsModule.class)
  @ActivityScoped
  public interface CesServiceConfigurationActivitySubcomponent extends AndroidInjector<CesServiceConfigurationActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CesServiceConfigurationActivity> {
    }
  }
}
