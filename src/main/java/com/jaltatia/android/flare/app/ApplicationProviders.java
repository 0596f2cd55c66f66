/*
 * Supplies application-wide services to Guice-style injection by reading them from the Dagger
 * ApplicationComponent held by FlareApplication. Most nested providers cast the injected
 * Application, keep its component, and delegate each get() to one component method. Two differ:
 * AppInfoProvider builds a new AppInfoImpl from the Application itself, and
 * ApplicationExitProcessorProvider pairs javax's @Inject with Guice's Provider interface, the
 * reverse of its siblings, which is what lets Dagger create a factory for it.
 */
package com.jaltatia.android.flare.app;

import android.app.Application;

import com.jaltatia.android.flare.ActivityLifecycleNotifier;
import com.jaltatia.android.flare.ActivityLifecycleTracker;
import com.jaltatia.android.flare.ApplicationDataDirectories;
import com.jaltatia.android.flare.ApplicationExitNotifier;
import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.capabilities.ServerManager;
import com.jaltatia.android.flare.exit.ApplicationExitProcessor;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.android.flare.util.AppInfo;
import com.jaltatia.android.flare.util.AppInfoImpl;
import com.google.inject.Inject;

import javax.inject.Provider;

public final class ApplicationProviders {

	private ApplicationProviders() {
		// utility class, not meant to be instantiated
	}

	public static class ServerManagerProvider implements Provider<ServerManager> {
		private final ApplicationComponent applicationComponent;

		@Inject
		public ServerManagerProvider(Application flareApplication) {
			this.applicationComponent = ((FlareApplication) flareApplication).getApplicationComponent();
		}
		@Override
		public ServerManager get() {
			return applicationComponent.serverManager();
		}
	}

	/**
	 * The component is captured at construction, so get() keeps using that same reference even if
	 * the application later returns a different one.
	 */
	public static class ApplicationStartingNotifierProvider implements Provider<ApplicationStartingNotifier> {
		private final ApplicationComponent applicationComponent;

		@Inject
		public ApplicationStartingNotifierProvider(Application application) {
			this.applicationComponent = ((FlareApplication)application).getApplicationComponent();
		}
		@Override
		public ApplicationStartingNotifier get() {
			return applicationComponent.applicationStartingNotifier();
		}
	}

	/**
	 * Unlike its siblings, this implements com.google.inject.Provider and marks the constructor
	 * with javax.inject.Inject, which is why a Dagger Factory exists that constructs it from a
	 * Provider of Application.
	 */
	public static class ApplicationExitProcessorProvider implements com.google.inject.Provider<ApplicationExitProcessor> {
		private final ApplicationComponent applicationComponent;

		@javax.inject.Inject
		public ApplicationExitProcessorProvider(Application application) {
			this.applicationComponent = ((FlareApplication) application).getApplicationComponent();
		}
		@Override
		public ApplicationExitProcessor get() {
			return applicationComponent.applicationExitProcessor();
		}
	}

	public static class ApplicationExitNotifierProvider implements Provider<ApplicationExitNotifier> {
		private final ApplicationComponent applicationComponent;

		@Inject
		public ApplicationExitNotifierProvider(Application application) {
			this.applicationComponent = ((FlareApplication)application).getApplicationComponent();
		}
		@Override
		public ApplicationExitNotifier get() {
			return applicationComponent.applicationExitNotifier();
		}
	}

	public static class ApplicationDataDirectoriesProvider implements Provider<ApplicationDataDirectories> {
		private final ApplicationComponent applicationComponent;

		@Inject
		public ApplicationDataDirectoriesProvider(Application application) {
			this.applicationComponent = ((FlareApplication)application).getApplicationComponent();
		}
		@Override
		public ApplicationDataDirectories get() {
			return applicationComponent.applicationDataDirectories();
		}
	}

	/**
	 * Does not use the component at all: it keeps the Application and needs no FlareApplication
	 * cast, so it works with any Application.
	 */
	public static class AppInfoProvider implements Provider<AppInfo> {
		private final Application application;

		@Inject
		public AppInfoProvider(Application application) {
			this.application = application;
		}
		@Override
		public AppInfo get() {
			// Creates a new AppInfoImpl on each call, so two get() calls never return the same
			// object.
			return new AppInfoImpl(application);
		}
	}

	/**
	 * Tracker and notifier come from separate component methods; whether they share an underlying
	 * object depends on the component, not on these providers.
	 */
	public static class ActivityLifecycleTrackerProvider implements Provider<ActivityLifecycleTracker> {
		private final ApplicationComponent applicationComponent;

		@Inject
		public ActivityLifecycleTrackerProvider(Application application) {
			this.applicationComponent = ((FlareApplication)application).getApplicationComponent();
		}
		@Override
		public ActivityLifecycleTracker get() {
			return applicationComponent.activityLifecycleTracker();
		}
	}

	public static class ActivityLifecycleNotifierProvider implements Provider<ActivityLifecycleNotifier> {
		private final ApplicationComponent applicationComponent;

		@Inject
		public ActivityLifecycleNotifierProvider(Application application) {
			this.applicationComponent = ((FlareApplication)application).getApplicationComponent();
		}
		@Override
		public ActivityLifecycleNotifier get() {
			return applicationComponent.activityLifecycleNotifier();
		}
	}
}
