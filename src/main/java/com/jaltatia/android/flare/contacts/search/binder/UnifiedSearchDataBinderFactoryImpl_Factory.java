/*
 * Supplies UnifiedSearchDataBinderFactoryImpl objects to the dependency injector. It keeps one
 * Provider for each of the seven dependencies. get() builds the factory through its no-argument
 * constructor, then fills each injected field through the MembersInjector helpers, asking every
 * provider again on each call. get() returns only after all seven fields are set, so the create
 * methods of the result never see a missing dependency from this path.
 */
package com.jaltatia.android.flare.contacts.search.binder;

import android.content.res.Resources;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactGroupPickerCache;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.presence.BuddyPresenceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Caches nothing; every get() call builds and fills a new object.
 */
public final class UnifiedSearchDataBinderFactoryImpl_Factory implements Factory<UnifiedSearchDataBinderFactoryImpl> {
    /**
     * Providers are stored and queried only inside get(), so dependencies are resolved when an
     * instance is built, and again for each new instance.
     */
    private final Provider<Resources> resourcesProvider;

    private final Provider<ContactFormatter> contactFormatterProvider;

    private final Provider<BuddyPresenceManager> buddyPresenceManagerProvider;

    private final Provider<ContactsImageStore> contactsImageStoreProvider;

    private final Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider;

    private final Provider<MultimediaMessagingManager> messagingManagerProvider;

    private final Provider<ContactsManager> contactsManagerProvider;

    public UnifiedSearchDataBinderFactoryImpl_Factory(Provider<Resources> resourcesProvider, Provider<ContactFormatter> contactFormatterProvider, Provider<BuddyPresenceManager> buddyPresenceManagerProvider, Provider<ContactsImageStore> contactsImageStoreProvider, Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider, Provider<MultimediaMessagingManager> messagingManagerProvider, Provider<ContactsManager> contactsManagerProvider) {
        this.resourcesProvider = resourcesProvider;
        this.contactFormatterProvider = contactFormatterProvider;
        this.buddyPresenceManagerProvider = buddyPresenceManagerProvider;
        this.contactsImageStoreProvider = contactsImageStoreProvider;
        this.contactGroupPickerCacheProvider = contactGroupPickerCacheProvider;
        this.messagingManagerProvider = messagingManagerProvider;
        this.contactsManagerProvider = contactsManagerProvider;
    }

    @Override
    public UnifiedSearchDataBinderFactoryImpl get() {
        // Starts with every field null; each line below assigns one field from a fresh
        // provider.get() result.
        UnifiedSearchDataBinderFactoryImpl instance = newInstance();
        UnifiedSearchDataBinderFactoryImpl_MembersInjector.injectResources(instance, resourcesProvider.get());
        UnifiedSearchDataBinderFactoryImpl_MembersInjector.injectContactFormatter(instance, contactFormatterProvider.get());
        UnifiedSearchDataBinderFactoryImpl_MembersInjector.injectBuddyPresenceManager(instance, buddyPresenceManagerProvider.get());
        UnifiedSearchDataBinderFactoryImpl_MembersInjector.injectContactsImageStore(instance, contactsImageStoreProvider.get());
        UnifiedSearchDataBinderFactoryImpl_MembersInjector.injectContactGroupPickerCache(instance, contactGroupPickerCacheProvider.get());
        UnifiedSearchDataBinderFactoryImpl_MembersInjector.injectMessagingManager(instance, messagingManagerProvider.get());
        UnifiedSearchDataBinderFactoryImpl_MembersInjector.injectContactsManager(instance, contactsManagerProvider.get());
        return instance;
    }

    /**
     * Same as calling the constructor with the providers in the same order.
     */
    public static UnifiedSearchDataBinderFactoryImpl_Factory create(Provider<Resources> resourcesProvider, Provider<ContactFormatter> contactFormatterProvider, Provider<BuddyPresenceManager> buddyPresenceManagerProvider, Provider<ContactsImageStore> contactsImageStoreProvider, Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider, Provider<MultimediaMessagingManager> messagingManagerProvider, Provider<ContactsManager> contactsManagerProvider) {
        return new UnifiedSearchDataBinderFactoryImpl_Factory(resourcesProvider, contactFormatterProvider, buddyPresenceManagerProvider, contactsImageStoreProvider, contactGroupPickerCacheProvider, messagingManagerProvider, contactsManagerProvider);
    }

    /**
     * Builds the object without filling its fields, so its dependencies stay null until they are
     * injected separately.
     */
    public static UnifiedSearchDataBinderFactoryImpl newInstance() {
        return new UnifiedSearchDataBinderFactoryImpl();
    }
}
