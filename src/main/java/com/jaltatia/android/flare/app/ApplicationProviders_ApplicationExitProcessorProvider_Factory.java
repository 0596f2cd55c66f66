/*
 * Dagger factory that builds a new ApplicationExitProcessorProvider on every get() from an
 * Application pulled from the supplied Provider; create() is a static shorthand for the
 * constructor.
 */
package com.jaltatia.android.flare.app;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationProviders_ApplicationExitProcessorProvider_Factory implements Factory<ApplicationProviders.ApplicationExitProcessorProvider> {
	private final Provider<Application> applicationProvider;

	public ApplicationProviders_ApplicationExitProcessorProvider_Factory(Provider<Application> applicationProvider) {
		this.applicationProvider = applicationProvider;
	}

	@Override
	public ApplicationProviders.ApplicationExitProcessorProvider get() {
		// The Application is fetched on each get(), so each new provider casts whatever the
		// Provider returns at that moment.
		return new ApplicationProviders.ApplicationExitProcessorProvider(applicationProvider.get());
	}

	public static ApplicationProviders_ApplicationExitProcessorProvider_Factory create(Provider<Application> applicationProvider) {
		return new ApplicationProviders_ApplicationExitProcessorProvider_Factory(applicationProvider);
	}
}
