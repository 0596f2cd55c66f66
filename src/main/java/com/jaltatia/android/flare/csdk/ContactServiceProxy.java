/*
 * Stands in for the user's contact service: every ContactService call is forwarded to the
 * inherited service field, which instantiateService fills from the current user's
 * getContactService. Listeners are kept in a local set so they can be registered before any
 * service exists, and instantiateService attaches all of them to each newly obtained service. Most
 * calls take the inherited lock, call ensureServiceExists and then delegate. The capability, limit
 * and group-support getters instead check isServiceAvailable and fall back to
 * getCapabilityForNoUserCase, zero or false. Availability needs a service that either reports
 * itself available or lists LOCAL among its online contact provider source types.
 */
package com.jaltatia.android.flare.csdk;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.DataRetrievalWatcher;
import com.jaltatia.clientservices.contact.AddContactCompletionHandler;
import com.jaltatia.clientservices.contact.BaseContact;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactCompletionHandler;
import com.jaltatia.clientservices.contact.ContactGroup;
import com.jaltatia.clientservices.contact.ContactLimits;
import com.jaltatia.clientservices.contact.ContactSearchLocationType;
import com.jaltatia.clientservices.contact.ContactSearchRequest;
import com.jaltatia.clientservices.contact.ContactSearchScopeType;
import com.jaltatia.clientservices.contact.ContactService;
import com.jaltatia.clientservices.contact.ContactServiceListener;
import com.jaltatia.clientservices.contact.ContactSourceType;
import com.jaltatia.clientservices.contact.CreateContactGroupCompletionHandler;
import com.jaltatia.clientservices.contact.EditableContact;
import com.jaltatia.clientservices.contact.GetSelfContactCompletionHandler;
import com.jaltatia.clientservices.contact.MatchedContactsWithMatchLevel;
import com.jaltatia.clientservices.contact.ResolveContactsRequest;
import com.jaltatia.clientservices.contact.SearchTerminalsRequest;
import com.jaltatia.clientservices.contact.Terminal;
import com.jaltatia.clientservices.contact.UpdateContactCompletionHandler;
import com.jaltatia.clientservices.contact.fields.ContactPhoneNumberType;
import com.jaltatia.clientservices.user.User;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Bound as a single instance, so one listener set and one wrapped service are shared by all code
 * that receives this proxy from the same component.
 */
@Singleton
public class ContactServiceProxy extends AbstractServiceProxy<ContactService> implements ContactService {

    /**
     * Registered listeners, kept apart from the wrapped service. The copy-on-write set ignores
     * duplicates and lets instantiateService iterate it while other threads add or remove entries.
     */
    private final Set<ContactServiceListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * Passes the injected user factory to the base class; this constructor neither sets service
     * nor registers any listener.
     */
    @Inject
    public ContactServiceProxy(UserFactory userFactory) {
        super(userFactory);
    }

    @Override
    public void addListener(final ContactServiceListener listener) {
        // Recorded first, so the listener is still attached if a service is obtained later through
        // instantiateService. Neither this method nor removeListener takes lock.
        listeners.add(listener);

        // Registers directly with an existing service as well, because instantiateService replays
        // the set only when a new service is obtained.
        if (isServiceInstantiated()) {
            service.addListener(listener);
        }
    }

    @Override
    public void removeListener(final ContactServiceListener listener) {
        // Dropping the listener from the set stops a later instantiateService from attaching it to
        // the next service; the current service, if there is one, is told as well.
        listeners.remove(listener);

        if (isServiceInstantiated()) {
            service.removeListener(listener);
        }
    }

    @Override
    public boolean isServiceAvailable() {
        lock.lock();
        try {
            // Short-circuits, so with no service the right-hand side is never evaluated and
            // isLocalContactServiceAvailable can use service directly. Example: a service that
            // reports itself unavailable but has source types [LOCAL] gives true; the same service
            // with an empty source list gives false.
            return isServiceInstantiated() && (service.isServiceAvailable() || isLocalContactServiceAvailable());
        } finally {
            lock.unlock();
        }
    }

    /**
     * Takes no lock and does not check that the service exists; the caller
     * ({@link #isServiceAvailable()}) takes care of both.
     */
    private boolean isLocalContactServiceAvailable() {
        // Only the LOCAL entry matters; other source types in the list do not change the answer.
        List<ContactSourceType> sourceType = service.getOnlineContactProviderSourceTypes();
        return sourceType.contains(ContactSourceType.LOCAL);
    }

    @Override
    public void getSelfContact(final GetSelfContactCompletionHandler handler) {
        lock.lock();
        try {
            // This is the pattern for every delegating call below. The lock is held across the
            // whole forwarded call, and ensureServiceExists runs before service is touched. The
            // finally block releases the lock even if the check or the call throws.
            ensureServiceExists();

            service.getSelfContact(handler);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Contact getMatchingContactForDirectoryContact(final Contact directoryContact) {
        lock.lock();
        try {
            ensureServiceExists();

            // Returns whatever the wrapped service returns; the proxy adds no fallback when there
            // is no match.
            return service.getMatchingContactForDirectoryContact(directoryContact);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public ContactLimits getContactLimits() {
        lock.lock();
        try {
            ensureServiceExists();

            return service.getContactLimits();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void getContacts(DataRetrievalWatcher<Contact> watcher, ContactSourceType sourceType) {
        lock.lock();
        try {
            ensureServiceExists();

            service.getContacts(watcher, sourceType);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void resolveContacts(ResolveContactsRequest resolveContactsRequest) {
        lock.lock();
        try {
            ensureServiceExists();

            service.resolveContacts(resolveContactsRequest);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public EditableContact createEditableContactFromContact(Contact contact) {
        lock.lock();
        try {
            ensureServiceExists();

            return service.createEditableContactFromContact(contact);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public EditableContact createEditableContact() {
        lock.lock();
        try {
            ensureServiceExists();

            return service.createEditableContact();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void addContact(EditableContact editableContact, AddContactCompletionHandler handler) {
        lock.lock();
        try {
            ensureServiceExists();

            service.addContact(editableContact, handler);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void updateContact(EditableContact contact, UpdateContactCompletionHandler handler) {
        lock.lock();
        try {
            ensureServiceExists();

            service.updateContact(contact, handler);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void deleteContact(Contact contact, ContactCompletionHandler handler) {
        lock.lock();
        try {
            ensureServiceExists();

            service.deleteContact(contact, handler);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void searchContacts(DataRetrievalWatcher<Contact> watcher, String query,
                               ContactSearchScopeType searchScope, ContactSearchLocationType searchType,
                               int offset, int pageSize)
    {
        lock.lock();
        try {
            ensureServiceExists();

            // Offset and pageSize pass through unchanged; this proxy does no range checks on them.
            service.searchContacts(watcher, query, searchScope, searchType, offset, pageSize);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void searchContacts(DataRetrievalWatcher<Contact> watcher, ContactSearchRequest request) {
        lock.lock();
        try {
            ensureServiceExists();

            service.searchContacts(watcher, request);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public MatchedContactsWithMatchLevel searchCachedContacts(String query, ContactSearchScopeType searchScope) {
        lock.lock();
        try {
            ensureServiceExists();

            return service.searchCachedContacts(query, searchScope);
        } finally {
            lock.unlock();
        }
    }

    @Override
    @Deprecated
    public void changeSearchContactsRequest(DataRetrievalWatcher<Contact> watcher, String filterString) {
        // Always throws, without locking or checking the service, whatever state the proxy is in.
        throw new UnsupportedOperationException();
    }

    @Override
    public Capability getAddContactCapability() {
        lock.lock();
        try {
            // isServiceAvailable takes lock again while it is already held here, so lock must let
            // the holding thread re-acquire it. When the service is missing or unavailable, the
            // answer is getCapabilityForNoUserCase rather than an exception, unlike the delegating
            // methods.
            return isServiceAvailable() ? service.getAddContactCapability() : getCapabilityForNoUserCase();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getNetworkSearchContactCapability() {
        lock.lock();
        try {
            return isServiceAvailable() ? service.getNetworkSearchContactCapability() : getCapabilityForNoUserCase();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getNetworkContactSearchByNameCapability() {
        lock.lock();
        try {
            return isServiceAvailable() ? service.getNetworkContactSearchByNameCapability() : getCapabilityForNoUserCase();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getNetworkContactSearchByLocationCapability() {
        lock.lock();
        try {
            return isServiceAvailable() ? service.getNetworkContactSearchByLocationCapability() : getCapabilityForNoUserCase();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getNetworkContactSearchByDepartmentCapability() {
        lock.lock();
        try {
            return isServiceAvailable() ? service.getNetworkContactSearchByDepartmentCapability() : getCapabilityForNoUserCase();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Declared final, so subclasses cannot override this getter, unlike the other capability
     * getters.
     */
    @Override
    public final Capability getFavoriteContactsCapability() {
        lock.lock();
        try {
            return isServiceAvailable() ? service.getFavoriteContactsCapability() : getCapabilityForNoUserCase();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getCreateContactGroupCapability() {
        lock.lock();
        try {
            return isServiceAvailable() ? service.getCreateContactGroupCapability() : getCapabilityForNoUserCase();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getDeleteContactGroupCapability() {
        lock.lock();
        try {
            return isServiceAvailable() ? service.getDeleteContactGroupCapability() : getCapabilityForNoUserCase();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public long getMaxContactGroupNameLength() {
        lock.lock();
        try {
            // An unavailable service yields 0 instead of an exception, so callers see a limit of 0
            // until isServiceAvailable turns true. The next two limit getters follow the same
            // rule.
            return isServiceAvailable() ? service.getMaxContactGroupNameLength() : 0L;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public long getMaxNumberOfContactGroups() {
        lock.lock();
        try {
            return isServiceAvailable() ? service.getMaxNumberOfContactGroups() : 0L;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public long getMaxNumberOfContactsPerGroup() {
        lock.lock();
        try {
            return isServiceAvailable() ? service.getMaxNumberOfContactsPerGroup() : 0L;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean isContactGroupsSupported() {
        lock.lock();
        try {
            // Reports no group support whenever the service is unavailable, matching the zero
            // limits above.
            return isServiceAvailable() ? service.isContactGroupsSupported() : false;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getNetworkSearchTerminalCapability() {
        lock.lock();
        try {
            return isServiceAvailable() ? service.getNetworkSearchTerminalCapability() : getCapabilityForNoUserCase();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getResolveEnterpriseContactsCapability() {
        lock.lock();
        try {
            return isServiceAvailable() ? service.getResolveEnterpriseContactsCapability() : getCapabilityForNoUserCase();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public List<ContactSourceType> getOnlineContactProviderSourceTypes() {
        lock.lock();
        try {
            // Unlike the capability getters, this one gives no default when the service is
            // unavailable; the result depends on ensureServiceExists and the wrapped service.
            ensureServiceExists();

            return service.getOnlineContactProviderSourceTypes();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Set<ContactPhoneNumberType> getSupportedPhoneNumberTypes() {
        lock.lock();
        try {
            ensureServiceExists();

            return service.getSupportedPhoneNumberTypes();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean isExtendedContactDetailsAvailable() {
        lock.lock();
        try {
            ensureServiceExists();

            return service.isExtendedContactDetailsAvailable();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean isExtendedContactDetailsAvailableForContact(BaseContact contact) {
        lock.lock();
        try {
            ensureServiceExists();

            return service.isExtendedContactDetailsAvailableForContact(contact);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void searchTerminals(DataRetrievalWatcher<Terminal> dataRetrievalWatcher, SearchTerminalsRequest searchTerminalsRequest) {
        lock.lock();
        try {
            ensureServiceExists();

            service.searchTerminals(dataRetrievalWatcher, searchTerminalsRequest);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void getContactGroups(DataRetrievalWatcher<ContactGroup> watcher) {
        lock.lock();
        try {
            ensureServiceExists();

            service.getContactGroups(watcher);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void createContactGroup(String name, Collection<Contact> contacts,
                                   CreateContactGroupCompletionHandler contactGroupCompletionHandler)
    {
        lock.lock();
        try {
            ensureServiceExists();

            service.createContactGroup(name, contacts, contactGroupCompletionHandler);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void deleteContactGroup(ContactGroup contactGroup,
                                   ContactCompletionHandler contactCompletionHandler)
    {
        lock.lock();
        try {
            ensureServiceExists();

            service.deleteContactGroup(contactGroup, contactCompletionHandler);
        } finally {
            lock.unlock();
        }
    }

    @Override
    protected void instantiateService(User user) {
        // Replaces any previous service with the user's; listeners attached to the previous one
        // are not removed here.
        this.service = user.getContactService();

        // Guards the case where the user supplied no contact service. Otherwise every recorded
        // listener is registered, so listeners added before this point get callbacks from the new
        // service.
        if (isServiceInstantiated()) {
            for (ContactServiceListener listener : listeners) {
                service.addListener(listener);
            }
        }
    }
}
