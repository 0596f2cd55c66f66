/*
 * Builds the Apache HTTP LayeredSocketFactory by handing a UCClient to
 * CsdkServiceModule.provideSslLayeredSocketFactory, and a null result makes
 * Preconditions.checkNotNullFromProvides throw. Unlike the no-argument factories here, it depends
 * on a UCClient provider and is not a shared single instance.
 */
package com.jaltatia.android.flare.csdk;

import com.jaltatia.clientservices.uccl.UCClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.apache.http.conn.scheme.LayeredSocketFactory;

@SuppressWarnings("JavadocReference")
public final class CsdkServiceModule_ProvideSslLayeredSocketFactoryFactory implements Factory<LayeredSocketFactory> {
    private final Provider<UCClient> ucClientProvider;

    public CsdkServiceModule_ProvideSslLayeredSocketFactoryFactory(Provider<UCClient> ucClientProvider) {
        this.ucClientProvider = ucClientProvider;
    }

    /**
     * Asks the provider for a UCClient on every call before delegating to the module.
     */
    @Override
    public LayeredSocketFactory get() {
        return provideSslLayeredSocketFactory(ucClientProvider.get());
    }

    /**
     * Returns a new factory on each call, wrapping the given provider.
     */
    public static CsdkServiceModule_ProvideSslLayeredSocketFactoryFactory create(Provider<UCClient> ucClientProvider) {
        return new CsdkServiceModule_ProvideSslLayeredSocketFactoryFactory(ucClientProvider);
    }

    @SuppressWarnings({"RefusedBequest"})
    public static LayeredSocketFactory provideSslLayeredSocketFactory(UCClient ucClient) {
        return Preconditions.checkNotNullFromProvides(CsdkServiceModule.provideSslLayeredSocketFactory(ucClient));
    }
}
