/*
 * Gives every ContactServiceAdapter method a do-nothing default so a subclass overrides only the
 * features it backs. Capability getters and the single-object lookups return null, boolean checks
 * return false, numeric limits return zero, and collection queries return empty collections.
 * Methods that take a handler, watcher or listener return without calling or keeping it. Several
 * methods are final, so a subclass cannot replace them and those features always report as absent
 * through this base. These include the network-search, favorites and add-contact capabilities,
 * cached and paged search, changing a search, creating editable contacts, online source types and
 * deletion.
 */
package com.jaltatia.android.flare.contacts.model;

import com.jaltatia.android.flare.contacts.ContactsSource;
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

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * This is an adapter that you can extend to implement only the parts of the 
 * contact model that you want to implement.  By default all methods behave
 * as if they are not supported.
 */
public abstract class AbstractContactServiceAdapter implements ContactServiceAdapter {

    /**
     * Final, so subclasses cannot report network contact search through this getter, even though
     * the name, department and location variants below can be overridden.
     */
    @Override
    public final Capability getNetworkSearchContactCapability() {
        return null;
    }

    @Override
    public Capability getNetworkContactSearchByNameCapability() {
        return null;
    }

    @Override
    public Capability getNetworkContactSearchByDepartmentCapability() {
        return null;
    }

    @Override
    public Capability getNetworkContactSearchByLocationCapability() {
        return null;
    }

    @Override
    public final Capability getFavoriteContactsCapability() {
        return null;
    }

    @Override
    public final Capability getAddContactCapability() {
        return null;
    }

    /**
     * False by default; a subclass overrides this to report the service as available.
     */
    @Override
    public boolean isServiceAvailable() {
        return false;
    }

    /**
     * The handler is never called, so a caller waiting on completion gets no callback unless a
     * subclass overrides this.
     */
    @Override
    public void addContact(final EditableContact contactToAdd, final AddContactCompletionHandler handler) {

    }

    /**
     * Final and always null, so callers must handle a null result instead of an empty match set.
     */
    @Override
    public final MatchedContactsWithMatchLevel searchCachedContacts(String query, ContactSearchScopeType scopeType) {
        return null;
    }

    /**
     * This paged overload is final and ignores its watcher, while the request-based overload below
     * can be overridden.
     */
    @Override
    public final void searchContacts(DataRetrievalWatcher<Contact> watcher, String query, ContactSearchScopeType contactSearchScope, ContactSearchLocationType contactSearchLocation, int position, int limit) {

    }

    @Override
    public void searchContacts(DataRetrievalWatcher<Contact> watcher, ContactSearchRequest searchRequest) {

    }

    /**
     * Final no-op, so an ongoing search cannot be changed through this base and the watcher
     * receives nothing.
     */
    @Override
    public final void changeSearchContactsRequest(DataRetrievalWatcher<Contact> watcher, String query) {

    }

    @Override
    public Capability getNetworkSearchTerminalCapability() {
        return null;
    }

    @Override
    public void searchTerminals(DataRetrievalWatcher<Terminal> watcher, SearchTerminalsRequest searchTerminalsRequest) {

    }

    @Override
    public Capability getResolveEnterpriseContactsCapability() {
        return null;
    }

    @Override
    public void resolveContacts(ResolveContactsRequest resolveContactsRequest) {

    }

    @Override
    public void getContacts(final DataRetrievalWatcher<Contact> watcher, final ContactSourceType contactSourceType) {

    }

    /**
     * Both editable-contact factories are final and return null, so any code that edits contacts
     * must check for null.
     */
    @Override
    public final EditableContact createEditableContact() {
        return null;
    }

    @Override
    public final EditableContact createEditableContactFromContact(Contact contact) {
        return null;
    }

    /**
     * Collections.emptyList is immutable, so adding to the returned list throws
     * UnsupportedOperationException.
     */
    @Override
    public final List<ContactSourceType> getOnlineContactProviderSourceTypes() {
        return Collections.emptyList();
    }

    /**
     * The listener is not stored, so it never receives events and removeListener has nothing to
     * remove.
     */
    @Override
    public void addListener(ContactServiceListener contactServiceListener) {

    }

    @Override
    public void removeListener(ContactServiceListener contactServiceListener) {

    }

    @Override
    public void updateContact(EditableContact contactToUpdate, UpdateContactCompletionHandler handler) {

    }

    @Override
    public void getSelfContact(GetSelfContactCompletionHandler handler) {

    }

    /**
     * EnumSet.noneOf builds a new, modifiable empty set on each call, so a caller that changes it
     * does not affect later calls.
     */
    @Override
    public EnumSet<ContactPhoneNumberType> getSupportedPhoneNumberTypes() {
        return EnumSet.noneOf(ContactPhoneNumberType.class);
    }

    /**
     * Final no-op, so deletion cannot be added in a subclass and the handler is never called.
     */
    @Override
    public final void deleteContact(Contact contactToDelete, ContactCompletionHandler handler) {

    }

    @Override
    public boolean isExtendedContactDetailsAvailable() {
        return false;
    }

    @Override
    public boolean isExtendedContactDetailsAvailableForContact(BaseContact contact) {
        return false;
    }

    @Override
    public Contact getMatchingContactForDirectoryContact(Contact deviceContact) {
        return null;
    }

    @Override
    public boolean isContactGroupsSupported() {
        return false;
    }

    @Override
    public void createContactGroup(String groupName, Collection<Contact> members,
            CreateContactGroupCompletionHandler createContactGroupCompletionHandler) {
    }

    /**
     * Zero for this limit and the two below, meaning no groups, members or name characters are
     * allowed unless overridden.
     */
    @Override
    public long getMaxNumberOfContactGroups() {
        return 0;
    }

    @Override
    public long getMaxNumberOfContactsPerGroup() {
        return 0;
    }

    @Override
    public long getMaxContactGroupNameLength() {
        return 0;
    }

    @Override
    public Capability getCreateContactGroupCapability() {
        return null;
    }

    @Override
    public Capability getDeleteContactGroupCapability() {
        return null;
    }

    @Override
    public void deleteContactGroup(ContactGroup group, ContactCompletionHandler completionHandler) {

    }

    @Override
    public void getContactGroups(DataRetrievalWatcher<ContactGroup> groups) {

    }

    /**
     * Returns an immutable empty collection whatever source is given.
     */
    @Override
    public Collection<ContactGroup> getContactGroups(ContactsSource source) {
        return Collections.emptyList();
    }

    @Override
    public Collection<ContactGroup> getGroupsForContact(ContactsSource source, Contact contact) {
        return Collections.emptyList();
    }

    /**
     * Synchronized on the adapter instance, but a subclass override is not synchronized unless it
     * declares the modifier itself.
     */
    @Override
    public synchronized ContactGroup getContactGroupByName(ContactsSource source, String groupName) {
        return null;
    }

    /**
     * Null rather than a limits object, so callers must check for null before reading any limit.
     */
    @Override
    public ContactLimits getContactLimits() {
        return null;
    }
}
