/*
 * Supplies the DownloadService to Dagger from the static CsdkServiceModule.provideDownloadService,
 * and Preconditions.checkNotNullFromProvides throws when the module returns null.
 */
package com.jaltatia.android.flare.csdk;

import com.jaltatia.clientservices.downloadservice.DownloadService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("PublicStaticField")
public final class CsdkServiceModule_ProvideDownloadServiceFactory implements Factory<DownloadService> {
    /**
     * Delegates to the static method, so each call reaches the module again; this factory caches
     * no value.
     */
    @Override
    public DownloadService get() {
        return provideDownloadService();
    }

    /**
     * One instance is shared because the factory holds no fields.
     */
    public static CsdkServiceModule_ProvideDownloadServiceFactory create() {
        return InstanceHolder.INSTANCE;
    }

    @SuppressWarnings({"RefusedBequest"})
    public static DownloadService provideDownloadService() {
        return Preconditions.checkNotNullFromProvides(CsdkServiceModule.provideDownloadService());
    }

    private static final class InstanceHolder {
        // Lazily created single shared instance
        private static final CsdkServiceModule_ProvideDownloadServiceFactory INSTANCE = new CsdkServiceModule_ProvideDownloadServiceFactory();
    }
}
