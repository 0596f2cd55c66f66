/*
 * Attaches a contact to a non-conference recents item by trying up to three sources in turn. When
 * the item has a call log number, the contacts resolver is asked first. If the resolver reports
 * failure, the contact matcher looks the number up with the FA matching priority list, and if that
 * finds nothing, the favorite contacts are searched by the item's contact ID. Without a number,
 * only the contact ID search runs. That search depends on a CES contacts capability flag that is
 * read at construction and updated by capability change callbacks.
 */
package com.jaltatia.android.flare.recents.mgr;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.android.flare.contacts.match.ContactMatcher;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolver;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolverCompletionHandler;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.flare.recents.base.RecentsItemContactMatcher;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RecentsItemContactMatcherImpl implements RecentsItemContactMatcher, CapabilitiesChangedListener {

    @Inject
    protected ContactMatcher contactMatcher;

    @Inject
    protected ContactsManager contactsManager;

    @Inject
    protected ContactsResolver contactsResolver;

    private final Logger log = LoggerFactory.getLogger(RecentsItemContactMatcherImpl.class);

    private boolean cesContactsAvailable;

    @Inject
    public RecentsItemContactMatcherImpl(Capabilities capabilities) {
        cesContactsAvailable = capabilities.can(Capabilities.Capability.CES_CONTACTS);
        capabilities.addCapabilityChangedListener(this);
    }

    boolean areCesContactsAvailable() {
        return cesContactsAvailable;
    }

    @Override
    public void capabilitiesChanged(Server.ServerType serverType, Set<Capabilities.Capability> changedCapabilities, boolean capable) {
        if ((serverType == Server.ServerType.CES) && changedCapabilities.contains(Capabilities.Capability.CES_CONTACTS)) {
            cesContactsAvailable = capable;
        }
    }

    @Override
    public void findContactForRecentsItem(final RecentsItem recentsItem) {
        if (recentsItem.isConference()) {
            // Conference items are not matched to contacts here.
            return;
        }

        // Use the raw call log number; without one only the contact ID is left to match on.
        final String number = recentsItem.getCallLogRemoteNumber();

        if (number != null) {
            tryResolvingContact(recentsItem, number);
        } else {
            findMatchingContactByContactId(recentsItem);
        }
    }

    private void tryResolvingContact(final RecentsItem recentsItem, String number) {
        // The item is updated from the handler callbacks, not through a return value: success sets
        // the contact and ends matching, while failure drops the reason and starts the local
        // matching chain.
        contactsResolver.resolveContactForExtension(number, new ContactsResolverCompletionHandler() {
            @Override
            public void onContactResolvingSucceeded(Contact contact, String extension) {
                log.debug("tryResolvingContact onContactResolvingSucceeded displayName:{}", recentsItem.getDisplayName());
                recentsItem.setContact(contact);
            }

            @Override
            public void onContactResolvingFailed(String reason) {
                findMatchingContact(recentsItem);
            }
        });
    }

    private void findMatchingContact(RecentsItem recentsItem) {
        // Match on the call log remote number
        Contact match = findMatchingContactByRemoteExtension(recentsItem, ContactMatcher.PriorityList.FA_MATCHING_PRIORITY);

        if (match != null) {
            recentsItem.setContact(match);
        } else {
            findMatchingContactByContactId(recentsItem);
        }
    }

    private void findMatchingContactByContactId(RecentsItem recentsItem) {
        String contactID = recentsItem.getContactID();

        // Both a stored contact ID and the CES contacts capability are required; otherwise the
        // item is left without a contact, as it also is when the favorite lookup finds nothing.
        if ((contactID != null) && areCesContactsAvailable()) {
            Contact match = contactsManager.findContactByID(ContactsSource.FAVORITE, contactID);

            if (match != null) {
                log.debug("ID {} matched to favorite {} for {}", contactID, ContactUtil.summarizeContact(match), recentsItem.toShortString());
                recentsItem.setContact(match);
            }
        }
    }

    private Contact findMatchingContactByRemoteExtension(RecentsItem recentsItem, ContactMatcher.PriorityList priorityList) {
        // The number is read from the item again rather than passed in; on the resolver-failure
        // path that reaches this method it is non-null.
        return contactMatcher.match(ContactMatcher.Modality.PHONE, recentsItem.getCallLogRemoteNumber(), priorityList);
    }
}
