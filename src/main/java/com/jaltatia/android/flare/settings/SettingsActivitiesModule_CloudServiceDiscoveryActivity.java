/*
 * Lets CloudServiceDiscoveryActivity be injected through dagger.android: the nested subcomponent
 * adds SettingsFragmentsModule to the parent's bindings, and its factory goes into the class-keyed
 * factory map that is read when the activity asks to be injected.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.injection.ActivityScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = SettingsActivitiesModule_CloudServiceDiscoveryActivity.CloudServiceDiscoveryActivitySubcomponent.class)
public abstract class SettingsActivitiesModule_CloudServiceDiscoveryActivity {

	private SettingsActivitiesModule_CloudServiceDiscoveryActivity() {}

	@Subcomponent(modules = SettingsFragmentsModule.class)
	@ActivityScoped
	public interface CloudServiceDiscoveryActivitySubcomponent extends AndroidInjector<CloudServiceDiscoveryActivity> {

		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<CloudServiceDiscoveryActivity> {}
	}


	/**
	 * The key must be the activity's own class, because the factory is looked up by the class of
	 * the instance being injected.
	 */
	@Binds
	@IntoMap
	@ClassKey(CloudServiceDiscoveryActivity.class)
	abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CloudServiceDiscoveryActivitySubcomponent.Factory factory);
}
