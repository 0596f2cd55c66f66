/*
 * Chooses the OffHookDialer binding: desk phone models get the injected OffHookDialerImpl, and
 * every other device gets a new no-op OffHookDialerStub.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;

import dagger.Provides;

/**
 * Dagger 2 module providing its binding to {@link OffHookDialer} interface.
 */
@dagger.Module
public class OffHookDialerModule {
    /**
     * The OffHookDialerImpl parameter is resolved before this method runs, so it is built even on
     * devices that get the stub.
     */
    @Provides
    public static OffHookDialer provideOffHookDialer(OffHookDialerImpl offHookDialer) {
        if (DeskPhonePlatformFacade.isDeskPhoneModel()) {
            return offHookDialer;
        } else {
            return new OffHookDialerStub();
        }
    }
}
