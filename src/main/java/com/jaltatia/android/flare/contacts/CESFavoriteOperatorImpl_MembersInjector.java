/*
 * Assigns the ServerSyncController and ContactServerAccess fields of an existing
 * CESFavoriteOperatorImpl from two providers. The factory calls the same static setters, so both
 * paths write the same fields.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.ces.engine.ServerSyncController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CESFavoriteOperatorImpl_MembersInjector implements MembersInjector<CESFavoriteOperatorImpl> {
    private final Provider<ServerSyncController> syncControllerProvider;

    private final Provider<ContactServerAccess> contactsServerAccessProvider;

    public CESFavoriteOperatorImpl_MembersInjector(Provider<ServerSyncController> syncControllerProvider,
            Provider<ContactServerAccess> contactsServerAccessProvider) {
        this.syncControllerProvider = syncControllerProvider;
        this.contactsServerAccessProvider = contactsServerAccessProvider;
    }

    public static MembersInjector<CESFavoriteOperatorImpl> create(
            Provider<ServerSyncController> syncControllerProvider,
            Provider<ContactServerAccess> contactsServerAccessProvider) {
        return new CESFavoriteOperatorImpl_MembersInjector(syncControllerProvider, contactsServerAccessProvider);
    }

    @Override
    public void injectMembers(CESFavoriteOperatorImpl instance) {
        // The two setters are independent, so their order has no effect; each provider's get() is
        // called once per injectMembers call.
        injectSyncController(instance, syncControllerProvider.get());
        injectContactsServerAccess(instance, contactsServerAccessProvider.get());
    }

    /**
     * Assigns the field directly, which needs it to be visible within this package, and stores a
     * null value without checking.
     */
    public static void injectSyncController(CESFavoriteOperatorImpl instance,
            ServerSyncController syncController) {
        instance.syncController = syncController;
    }

    public static void injectContactsServerAccess(CESFavoriteOperatorImpl instance,
            ContactServerAccess contactsServerAccess) {
        instance.contactsServerAccess = contactsServerAccess;
    }
}
