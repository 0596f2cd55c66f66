/*
 * Supplies a Factory<DownloadService>, not a DownloadService itself, so the receiver gets an
 * object it can call get() on later. The value comes from the static
 * CsdkServiceModule.provideDownloadServiceFactory, and a null result makes
 * Preconditions.checkNotNullFromProvides throw.
 */
package com.jaltatia.android.flare.csdk;

import com.jaltatia.clientservices.downloadservice.DownloadService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("PublicStaticField")
public final class CsdkServiceModule_ProvideDownloadServiceFactoryFactory implements Factory<Factory<DownloadService>> {
    @Override
    public Factory<DownloadService> get() {
        return provideDownloadServiceFactory();
    }

    /**
     * One instance serves all callers because this factory keeps no state.
     */
    public static CsdkServiceModule_ProvideDownloadServiceFactoryFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static Factory<DownloadService> provideDownloadServiceFactory() {
        return Preconditions.checkNotNullFromProvides(CsdkServiceModule.provideDownloadServiceFactory());
    }

    private static final class InstanceHolder {
        // Lazily created single shared instance
        private static final CsdkServiceModule_ProvideDownloadServiceFactoryFactory INSTANCE = new CsdkServiceModule_ProvideDownloadServiceFactoryFactory();
    }
}
