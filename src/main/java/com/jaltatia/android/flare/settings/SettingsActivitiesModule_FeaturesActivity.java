/*
 * Supplies the injector for FeaturesActivity by declaring a child subcomponent and binding its
 * factory into the map keyed by activity class, which is where injection requests for that
 * activity are routed.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.features.FeaturesActivity;
import com.jaltatia.android.flare.features.FeaturesModule;
import com.jaltatia.android.flare.injection.ActivityScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = SettingsActivitiesModule_FeaturesActivity.FeaturesActivitySubcomponent.class)
public abstract class SettingsActivitiesModule_FeaturesActivity {

	private SettingsActivitiesModule_FeaturesActivity() {}

	/**
	 * Installs FeaturesModule instead of SettingsFragmentsModule, so the bindings the activity
	 * receives come from that module plus the parent component.
	 */
	@Subcomponent(modules = FeaturesModule.class)
	@ActivityScoped
	public interface FeaturesActivitySubcomponent extends AndroidInjector<FeaturesActivity> {

		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<FeaturesActivity> {}
	}


	@Binds
	@IntoMap
	@ClassKey(FeaturesActivity.class)
	abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FeaturesActivitySubcomponent.Factory factory);
}
