/*
 * Registers MessagingServiceConfigurationActivity for dagger.android injection through a
 * subcomponent that includes SettingsFragmentsModule, with its factory stored under the activity
 * class.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.injection.ActivityScoped;
import com.jaltatia.android.flare.settings.services.MessagingServiceConfigurationActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = SettingsActivitiesModule_MessagingServiceConfigurationActivity.MessagingServiceConfigurationActivitySubcomponent.class)
public abstract class SettingsActivitiesModule_MessagingServiceConfigurationActivity {

	private SettingsActivitiesModule_MessagingServiceConfigurationActivity() {}

	@Subcomponent(modules = SettingsFragmentsModule.class)
	@ActivityScoped
	public interface MessagingServiceConfigurationActivitySubcomponent extends AndroidInjector<MessagingServiceConfigurationActivity> {

		/**
		 * The factory receives the activity instance when it creates the subcomponent, so that
		 * instance can be bound inside the subcomponent and handed to objects that depend on it.
		 */
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<MessagingServiceConfigurationActivity> {}
	}

	/**
	 * A wrong ClassKey would leave this activity with no matching factory at injection time.
	 */
	@Binds
	@IntoMap
	@ClassKey(MessagingServiceConfigurationActivity.class)
	abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MessagingServiceConfigurationActivitySubcomponent.Factory factory);
}
