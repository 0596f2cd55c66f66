package com.jaltatia.android.flare.aads.registration;

import android.app.Application;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.google.inject.Inject;

import javax.inject.Provider;

/**
 * Bridges Guice injection to the Dagger ApplicationComponent held by FlareApplication.
 */
public final class AcsProviders {

	private AcsProviders() {
		// utility class, not meant to be instantiated
	}

	/**
	 * <code>AcsRegistrationManagerProvider</code> is the {@link javax.inject.Provider} that will be used to create
	 * the Guice injectable instance of <code>AcsRegistrationManager</code>.
	 */
	public static class AcsRegistrationManagerProvider implements Provider<AcsRegistrationManager> {

		private final ApplicationComponent applicationComponent;

		/**
		 * Create a new instance of <code>AcsRegistrationManagerProvider</code>.
		 *
		 * @param application the application whose component supplies the {@link AcsRegistrationManager}.
		 */
		@Inject
		public AcsRegistrationManagerProvider(final Application application) {
			// Requires the injected Application to be a FlareApplication; any other Application
			// throws ClassCastException here, when the provider is built rather than when get()
			// runs.
			this.applicationComponent = ((FlareApplication)application).getApplicationComponent();
		}

		/** Get the {@link AcsRegistrationManager}. */
		@Override
		public AcsRegistrationManager get() {
			// Guice callers get whatever the Dagger component returns, so lifetime and sharing
			// follow the component's binding, not Guice scopes.
			return applicationComponent.acsRegistrationManager();
		}
	}
}
