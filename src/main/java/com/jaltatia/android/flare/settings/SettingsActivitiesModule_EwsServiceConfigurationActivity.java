/*
 * Wires EwsServiceConfigurationActivity into dagger.android: when the activity is injected, the
 * factory bound into the class-keyed map builds a fresh subcomponent that carries the
 * SettingsFragmentsModule bindings and fills the activity's fields.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.injection.ActivityScoped;
import com.jaltatia.android.flare.settings.services.EwsServiceConfigurationActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = SettingsActivitiesModule_EwsServiceConfigurationActivity.EwsServiceConfigurationActivitySubcomponent.class)
public abstract class SettingsActivitiesModule_EwsServiceConfigurationActivity {

	/**
	 * The module holds only abstract bindings and a nested interface, so Dagger never needs an
	 * instance; the private constructor blocks creating one.
	 */
	private SettingsActivitiesModule_EwsServiceConfigurationActivity() {}

	@Subcomponent(modules = SettingsFragmentsModule.class)
	@ActivityScoped
	public interface EwsServiceConfigurationActivitySubcomponent extends AndroidInjector<EwsServiceConfigurationActivity> {

		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<EwsServiceConfigurationActivity> {}
	}


	@Binds
	@IntoMap
	@ClassKey(EwsServiceConfigurationActivity.class)
	abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EwsServiceConfigurationActivitySubcomponent.Factory factory);
}
