/*
 * Dagger module supplying ErrorRaiserManagerImpl as the ErrorRaiserManager, marked @Singleton so
 * the component shares one instance.
 */
package com.jaltatia.android.flare.error.mgr;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class ErrorRaiserManagerModule {

    @Singleton
    @Provides
    static ErrorRaiserManager provideErrorRaiserManager() {
        return new ErrorRaiserManagerImpl();
    }
}
