/*
 * Declares the injector for SettingsActivity: a child subcomponent that adds
 * SettingsFragmentsModule, with its factory bound into the class-keyed map.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.injection.ActivityScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = SettingsActivitiesModule_SettingsActivity.SettingsActivitySubcomponent.class)
public abstract class SettingsActivitiesModule_SettingsActivity {

	private SettingsActivitiesModule_SettingsActivity() {}

	/**
	 * SettingsFragmentsModule is installed here, so its bindings exist only inside this activity's
	 * subcomponent.
	 */
	@Subcomponent(modules = SettingsFragmentsModule.class)
	@ActivityScoped
	public interface SettingsActivitySubcomponent extends AndroidInjector<SettingsActivity> {

		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<SettingsActivity> {}
	}


	@Binds
	@IntoMap
	@ClassKey(SettingsActivity.class)
	abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SettingsActivitySubcomponent.Factory factory);
}
