/*
 * Adapts AcsModule's provider method to Dagger's Factory interface: get() pulls an
 * AcsRegistrationManagerImpl from the supplied Provider, passes it through the module method and
 * throws a NullPointerException carrying a fixed message if the result is null.
 */
package com.jaltatia.android.flare.aads.registration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AcsModule_ProvideAcsRegistrationManagerFactory implements Factory<AcsRegistrationManager> {
	private final Provider<AcsRegistrationManagerImpl> managerProvider;

	public AcsModule_ProvideAcsRegistrationManagerFactory(Provider<AcsRegistrationManagerImpl> managerProvider) {
		this.managerProvider = managerProvider;
	}

	@Override
	public AcsRegistrationManager get() {
		return Preconditions.checkNotNull(AcsModule.provideAcsRegistrationManager(managerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static AcsModule_ProvideAcsRegistrationManagerFactory create(Provider<AcsRegistrationManagerImpl> managerProvider) {
		return new AcsModule_ProvideAcsRegistrationManagerFactory(managerProvider);
	}

	/**
	 * Skips the Provider and takes an already built implementation, applying the same null check
	 * as get().
	 */
	public static AcsRegistrationManager proxyProvideAcsRegistrationManager(AcsRegistrationManagerImpl impl) {
		return Preconditions.checkNotNull(AcsModule.provideAcsRegistrationManager(impl), "Cannot return null from a non-@Nullable @Provides method");
	}
}
