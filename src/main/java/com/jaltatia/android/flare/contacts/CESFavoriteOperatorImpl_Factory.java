/*
 * Builds CESFavoriteOperatorImpl for Dagger: get() creates an instance with the no-argument
 * constructor. It then fills the two injected fields through the static setters of
 * CESFavoriteOperatorImpl_MembersInjector.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.ces.engine.ServerSyncController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CESFavoriteOperatorImpl_Factory implements Factory<CESFavoriteOperatorImpl> {
    private final Provider<ServerSyncController> syncControllerProvider;

    private final Provider<ContactServerAccess> contactsServerAccessProvider;

    public CESFavoriteOperatorImpl_Factory(Provider<ServerSyncController> syncControllerProvider,
            Provider<ContactServerAccess> contactsServerAccessProvider) {
        this.syncControllerProvider = syncControllerProvider;
        this.contactsServerAccessProvider = contactsServerAccessProvider;
    }

    @Override
    public CESFavoriteOperatorImpl get() {
        // Each call constructs a new object; newInstance alone returns one whose syncController
        // and contactsServerAccess stay null until the two setters below run.
        CESFavoriteOperatorImpl instance = newInstance();
        CESFavoriteOperatorImpl_MembersInjector.injectSyncController(instance, syncControllerProvider.get());
        CESFavoriteOperatorImpl_MembersInjector.injectContactsServerAccess(instance, contactsServerAccessProvider.get());
        return instance;
    }

    /**
     * The sync controller provider comes first and the server access provider second, matching the
     * constructor.
     */
    public static CESFavoriteOperatorImpl_Factory create(Provider<ServerSyncController> syncControllerProvider,
            Provider<ContactServerAccess> contactsServerAccessProvider) {
        return new CESFavoriteOperatorImpl_Factory(syncControllerProvider, contactsServerAccessProvider);
    }

    public static CESFavoriteOperatorImpl newInstance() {
        return new CESFavoriteOperatorImpl();
    }
}
