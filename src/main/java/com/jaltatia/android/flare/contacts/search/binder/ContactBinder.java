/*
 * Binds contact search results from the local contact list, leaving the rest of the binding to
 * UnifiedSearchDataBinder and supplying only the display-name rule and a false directory flag. The
 * constructor passes all seven dependencies to the parent unchanged, so changing that dependency
 * list means changing the parent and the sibling binders in this package together.
 */
package com.jaltatia.android.flare.contacts.search.binder;

import android.content.res.Resources;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactGroupPickerCache;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.presence.BuddyPresenceManager;
import com.jaltatia.clientservices.contact.Contact;

public class ContactBinder extends UnifiedSearchDataBinder {

    public ContactBinder(Resources resources, ContactFormatter contactFormatter, BuddyPresenceManager buddyPresenceManager,
                         ContactsImageStore contactsImageStore, ContactGroupPickerCache groupPickerCache,
                         MultimediaMessagingManager multimediaMessagingManager, ContactsManager contactsManager) {
        super(resources, contactFormatter, buddyPresenceManager, contactsImageStore, groupPickerCache, multimediaMessagingManager, contactsManager);
    }

    @Override
    protected String getDisplayName(Contact contactData) {
        // Uses the contacts-list form of the name, as opposed to the directory or generic forms
        // the sibling binders pick.
        return contactFormatter.getDisplayNameForContactsList(contactData);
    }

    @Override
    public boolean isDirectorySearchResult() {
        return false;
    }

}
