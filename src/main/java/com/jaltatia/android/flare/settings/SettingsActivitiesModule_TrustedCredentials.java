/*
 * Makes TrustedCredentials injectable through a child subcomponent without extra modules, whose
 * factory is registered under the TrustedCredentials class.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.injection.ActivityScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = SettingsActivitiesModule_TrustedCredentials.TrustedCredentialsSubcomponent.class)
public abstract class SettingsActivitiesModule_TrustedCredentials {

	private SettingsActivitiesModule_TrustedCredentials() {}

	@ActivityScoped
	@Subcomponent
	public interface TrustedCredentialsSubcomponent extends AndroidInjector<TrustedCredentials> {

		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<TrustedCredentials> {}
	}


	/**
	 * The subcomponent's factory binding becomes the map value that dagger.android looks up for
	 * TrustedCredentials instances.
	 */
	@Binds
	@IntoMap
	@ClassKey(TrustedCredentials.class)
	abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TrustedCredentialsSubcomponent.Factory factory);
}
