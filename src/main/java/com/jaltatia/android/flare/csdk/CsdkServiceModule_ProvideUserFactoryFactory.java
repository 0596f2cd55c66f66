/*
 * Produces a UserFactory by passing a ClientSdkFacadeImpl, taken from the injected provider, to
 * CsdkServiceModule.provideUserFactory, and Preconditions.checkNotNullFromProvides throws if the
 * module returns null. Because it holds a provider, create() builds a new factory on each call
 * instead of returning a shared instance.
 */
package com.jaltatia.android.flare.csdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CsdkServiceModule_ProvideUserFactoryFactory implements Factory<UserFactory> {
    private final Provider<ClientSdkFacadeImpl> clientSdkFacadeProvider;

    public CsdkServiceModule_ProvideUserFactoryFactory(Provider<ClientSdkFacadeImpl> clientSdkFacadeProvider) {
        this.clientSdkFacadeProvider = clientSdkFacadeProvider;
    }

    /**
     * The facade is fetched from the provider at each call, not at construction.
     */
    @Override
    public UserFactory get() {
        return provideUserFactory(clientSdkFacadeProvider.get());
    }

    public static CsdkServiceModule_ProvideUserFactoryFactory create(Provider<ClientSdkFacadeImpl> clientSdkFacadeProvider) {
        return new CsdkServiceModule_ProvideUserFactoryFactory(clientSdkFacadeProvider);
    }

    @SuppressWarnings({"RefusedBequest"})
    public static UserFactory provideUserFactory(ClientSdkFacadeImpl clientSdkFacade) {
        return Preconditions.checkNotNullFromProvides(CsdkServiceModule.provideUserFactory(clientSdkFacade));
    }
}
