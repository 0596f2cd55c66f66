/*
 * Makes EmergencyNumbers injectable by pairing a child subcomponent, which has no extra modules,
 * with a factory map entry under that class.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.injection.ActivityScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = SettingsActivitiesModule_EmergencyNumbers.EmergencyNumbersSubcomponent.class)
public abstract class SettingsActivitiesModule_EmergencyNumbers {

	private SettingsActivitiesModule_EmergencyNumbers() {}

	@ActivityScoped
	@Subcomponent
	public interface EmergencyNumbersSubcomponent extends AndroidInjector<EmergencyNumbers> {

		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<EmergencyNumbers> {}
	}


	@Binds
	@IntoMap
	@ClassKey(EmergencyNumbers.class)
	abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EmergencyNumbersSubcomponent.Factory factory);
}
