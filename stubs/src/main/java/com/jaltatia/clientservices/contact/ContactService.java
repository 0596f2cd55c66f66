// Stand-in for the client SDK's ContactService (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.DataRetrievalWatcher;
import com.jaltatia.clientservices.contact.fields.ContactPhoneNumberType;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/** A user's contacts: local and enterprise contacts, groups, searches. */
public interface ContactService {
    void addListener(ContactServiceListener listener);

    void removeListener(ContactServiceListener listener);

    boolean isServiceAvailable();

    void getSelfContact(GetSelfContactCompletionHandler handler);

    Contact getMatchingContactForDirectoryContact(Contact directoryContact);

    ContactLimits getContactLimits();

    void getContacts(DataRetrievalWatcher<Contact> watcher, ContactSourceType sourceType);

    void resolveContacts(ResolveContactsRequest resolveContactsRequest);

    EditableContact createEditableContactFromContact(Contact contact);

    EditableContact createEditableContact();

    void addContact(EditableContact editableContact, AddContactCompletionHandler handler);

    void updateContact(EditableContact contact, UpdateContactCompletionHandler handler);

    void deleteContact(Contact contact, ContactCompletionHandler handler);

    void searchContacts(DataRetrievalWatcher<Contact> watcher, String query, ContactSearchScopeType searchScope, ContactSearchLocationType searchType, int offset, int pageSize);

    void searchContacts(DataRetrievalWatcher<Contact> watcher, ContactSearchRequest request);

    MatchedContactsWithMatchLevel searchCachedContacts(String query, ContactSearchScopeType searchScope);

    void changeSearchContactsRequest(DataRetrievalWatcher<Contact> watcher, String filterString);

    Capability getAddContactCapability();

    Capability getNetworkSearchContactCapability();

    Capability getNetworkContactSearchByNameCapability();

    Capability getNetworkContactSearchByLocationCapability();

    Capability getNetworkContactSearchByDepartmentCapability();

    Capability getFavoriteContactsCapability();

    Capability getCreateContactGroupCapability();

    Capability getDeleteContactGroupCapability();

    long getMaxContactGroupNameLength();

    long getMaxNumberOfContactGroups();

    long getMaxNumberOfContactsPerGroup();

    boolean isContactGroupsSupported();

    Capability getNetworkSearchTerminalCapability();

    Capability getResolveEnterpriseContactsCapability();

    List<ContactSourceType> getOnlineContactProviderSourceTypes();

    Set<ContactPhoneNumberType> getSupportedPhoneNumberTypes();

    boolean isExtendedContactDetailsAvailable();

    boolean isExtendedContactDetailsAvailableForContact(BaseContact contact);

    void searchTerminals(DataRetrievalWatcher<Terminal> dataRetrievalWatcher, SearchTerminalsRequest searchTerminalsRequest);

    void getContactGroups(DataRetrievalWatcher<ContactGroup> watcher);

    void createContactGroup(String name, Collection<Contact> contacts, CreateContactGroupCompletionHandler contactGroupCompletionHandler);

    void deleteContactGroup(ContactGroup contactGroup, ContactCompletionHandler contactCompletionHandler);
}
