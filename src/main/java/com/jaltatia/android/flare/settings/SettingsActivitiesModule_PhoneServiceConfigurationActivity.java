/*
 * Lets PhoneServiceConfigurationActivity be injected: the subcomponent, which includes
 * SettingsFragmentsModule, is declared as a child of whatever component installs this module, and
 * its factory is keyed by the activity class.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.injection.ActivityScoped;
import com.jaltatia.android.flare.settings.services.PhoneServiceConfigurationActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = SettingsActivitiesModule_PhoneServiceConfigurationActivity.PhoneServiceConfigurationActivitySubcomponent.class)
public abstract class SettingsActivitiesModule_PhoneServiceConfigurationActivity {

	private SettingsActivitiesModule_PhoneServiceConfigurationActivity() {}

	/**
	 * Scoped objects resolved here live as long as this subcomponent instance, so they are not
	 * shared with other activities or with a recreated instance of this one.
	 */
	@Subcomponent(modules = SettingsFragmentsModule.class)
	@ActivityScoped
	public interface PhoneServiceConfigurationActivitySubcomponent extends AndroidInjector<PhoneServiceConfigurationActivity> {

		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<PhoneServiceConfigurationActivity> {}
	}


	/**
	 * Contributes one map entry; if two modules used the same class key, Dagger would reject the
	 * duplicate.
	 */
	@Binds
	@IntoMap
	@ClassKey(PhoneServiceConfigurationActivity.class)
	abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PhoneServiceConfigurationActivitySubcomponent.Factory factory);
}
