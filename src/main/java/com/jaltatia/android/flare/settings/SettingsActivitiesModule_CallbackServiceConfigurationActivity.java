/*
 * Registers CallbackServiceConfigurationActivity for injection. The subcomponent factory is bound
 * under the activity's class in a map of injector factories, and the subcomponent it creates is
 * @ActivityScoped and includes SettingsFragmentsModule for that activity's fragments.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.injection.ActivityScoped;
import com.jaltatia.android.flare.settings.services.CallbackServiceConfigurationActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = SettingsActivitiesModule_CallbackServiceConfigurationActivity.CallbackServiceConfigurationActivitySubcomponent.class)
public abstract class SettingsActivitiesModule_CallbackServiceConfigurationActivity {
  private SettingsActivitiesModule_CallbackServiceConfigurationActivity() {}

  @Binds
  @IntoMap
  @ClassKey(CallbackServiceConfigurationActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CallbackServiceConfigurationActivitySubcomponent.Factory builder);

  @Subcomponent(modules = SettingsFragmentsModule.class)
  @ActivityScoped
  public interface CallbackServiceConfigurationActivitySubcomponent extends AndroidInjector<CallbackServiceConfigurationActivity> {
    /**
     * Since this Factory extends AndroidInjector.Factory, the map entry above can hold it as a
     * wildcard AndroidInjector.Factory.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CallbackServiceConfigurationActivity> {
    }
  }
}
