/*
 * Wires ZangServiceConfigurationActivity into dagger.android: a subcomponent that includes
 * SettingsFragmentsModule is attached as a child, and its factory is keyed by the activity class.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.injection.ActivityScoped;
import com.jaltatia.android.flare.settings.services.ZangServiceConfigurationActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Listing the subcomponent here is what makes it a child of the installing component; without that
 * entry, the factory bound below would have no binding.
 */
@dagger.Module(subcomponents = SettingsActivitiesModule_ZangServiceConfigurationActivity.ZangServiceConfigurationActivitySubcomponent.class)
public abstract class SettingsActivitiesModule_ZangServiceConfigurationActivity {

	private SettingsActivitiesModule_ZangServiceConfigurationActivity() {}

	@Subcomponent(modules = SettingsFragmentsModule.class)
	@ActivityScoped
	public interface ZangServiceConfigurationActivitySubcomponent extends AndroidInjector<ZangServiceConfigurationActivity> {

		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<ZangServiceConfigurationActivity> {}
	}


	/**
	 * The entry is keyed by this exact activity class; subclasses get no entry from this binding.
	 */
	@Binds
	@IntoMap
	@ClassKey(ZangServiceConfigurationActivity.class)
	abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ZangServiceConfigurationActivitySubcomponent.Factory factory);
}
