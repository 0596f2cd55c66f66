/*
 * Hands Dagger the injected AcsRegistrationManagerImpl unchanged as the AcsRegistrationManager
 * binding.
 */
package com.jaltatia.android.flare.aads.registration;

import dagger.Module;
import dagger.Provides;

@Module
public class AcsModule {

	@Provides
	public static AcsRegistrationManager provideAcsRegistrationManager(AcsRegistrationManagerImpl impl) {
		return impl;
	}
}
