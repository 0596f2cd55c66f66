/*
 * Provides the dagger.android injector for SendLogsActivity through a subcomponent with no modules
 * of its own, whose factory is entered in the class-keyed map.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.crash.SendLogsActivity;
import com.jaltatia.android.flare.injection.ActivityScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = SettingsActivitiesModule_SendLogsActivity.SendLogsActivitySubcomponent.class)
public abstract class SettingsActivitiesModule_SendLogsActivity {

	private SettingsActivitiesModule_SendLogsActivity() {}

	@ActivityScoped
	@Subcomponent
	public interface SendLogsActivitySubcomponent extends AndroidInjector<SendLogsActivity> {

		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<SendLogsActivity> {
		}
	}

	@Binds
	@IntoMap
	@ClassKey(SendLogsActivity.class)
	abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SendLogsActivitySubcomponent.Factory factory);
}
