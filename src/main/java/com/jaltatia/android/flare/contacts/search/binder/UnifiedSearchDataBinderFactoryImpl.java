/*
 * Builds the three search binders from dependencies that the injector writes into its fields after
 * the no-argument constructor runs. Each create method hands the same seven field values to a new
 * binder, so all binders from one factory share the same picker cache, presence manager and image
 * store objects. The create methods must run only after injection, or the binders receive null
 * dependencies.
 */
package com.jaltatia.android.flare.contacts.search.binder;

import android.content.res.Resources;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactGroupPickerCache;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.presence.BuddyPresenceManager;

import java.util.List;

import javax.inject.Inject;

public class UnifiedSearchDataBinderFactoryImpl implements UnifiedSearchDataBinderFactory {

    /**
     * The ApplicationResources qualifier selects which Resources binding is injected here.
     */
    @Inject
    @ApplicationResources
    protected Resources resources;
    @Inject
    protected ContactFormatter contactFormatter;
    @Inject
    protected BuddyPresenceManager buddyPresenceManager;
    @Inject
    protected ContactsImageStore contactsImageStore;
    @Inject
    protected ContactGroupPickerCache contactGroupPickerCache;
    @Inject
    protected MultimediaMessagingManager messagingManager;
    @Inject
    protected ContactsManager contactsManager;

    @Inject
    public UnifiedSearchDataBinderFactoryImpl() {}

    /**
     * Each call returns a new binder in its default state: checkbox shown, no style, no invalid
     * endpoints and no group name.
     */
    @Override
    public ContactBinder createContactBinder(List<String> invalidEndpoints) {
        return new ContactBinder(resources, contactFormatter, buddyPresenceManager, contactsImageStore, contactGroupPickerCache, messagingManager, contactsManager);
    }

    @Override
    public CorporateContactBinder createCorporateContactBinder(List<String> invalidEndpoints) {
        return new CorporateContactBinder(resources, contactFormatter, buddyPresenceManager, contactsImageStore, contactGroupPickerCache, messagingManager, contactsManager);
    }

    @Override
    public NewContactBinder createNewContactBinder(List<String> invalidEndpoints) {
        return new NewContactBinder(resources, contactFormatter, buddyPresenceManager, contactsImageStore, contactGroupPickerCache, messagingManager, contactsManager);
    }
}
