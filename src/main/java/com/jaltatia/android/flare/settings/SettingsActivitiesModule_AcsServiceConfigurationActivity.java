/*
 * Binds a factory for an AcsServiceConfigurationActivity subcomponent into a map keyed by that
 * activity's class. An injection request for the activity uses this entry to create a subcomponent
 * that is @ActivityScoped and includes SettingsFragmentsModule.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.injection.ActivityScoped;
import com.jaltatia.android.flare.settings.services.AcsServiceConfigurationActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = SettingsActivitiesModule_AcsServiceConfigurationActivity.AcsServiceConfigurationActivitySubcomponent.class)
public abstract class SettingsActivitiesModule_AcsServiceConfigurationActivity {
  /**
   * The private constructor means the module is read only for its annotations and is never
   * instantiated.
   */
  private SettingsActivitiesModule_AcsServiceConfigurationActivity() {}

  @Binds
  @IntoMap
  @ClassKey(AcsServiceConfigurationActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AcsServiceConfigurationActivitySubcomponent.Factory builder);

  @Subcomponent(modules = SettingsFragmentsModule.class)
  @ActivityScoped
  public interface AcsServiceConfigurationActivitySubcomponent extends AndroidInjector<AcsServiceConfigurationActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AcsServiceConfigurationActivity> {
    }
  }
}
