/*
 * Registers an injector for EditRingPhonesActivity: installing this module attaches the
 * subcomponent below as a child, and its factory is bound into the map keyed by activity class.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.injection.ActivityScoped;
import com.jaltatia.android.flare.settings.ringphones.EditRingPhonesActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = SettingsActivitiesModule_EditRingPhonesActivity.EditRingPhonesActivitySubcomponent.class)
public abstract class SettingsActivitiesModule_EditRingPhonesActivity {

	private SettingsActivitiesModule_EditRingPhonesActivity() {}

	@ActivityScoped
	@Subcomponent
	public interface EditRingPhonesActivitySubcomponent extends AndroidInjector<EditRingPhonesActivity> {

		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<EditRingPhonesActivity> {}
	}


	@Binds
	@IntoMap
	@ClassKey(EditRingPhonesActivity.class)
	abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EditRingPhonesActivitySubcomponent.Factory factory);
}
