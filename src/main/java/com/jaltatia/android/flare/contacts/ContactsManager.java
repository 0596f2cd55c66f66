/*
 * Contact operations used by the app, extending ContactService with enterprise directory contacts,
 * corporate directory searches and contact groups. The enterprise add, update and delete calls
 * return nothing and are paired with add and remove methods for two kinds of operation listeners.
 * Group queries and changes are scoped to a ContactsSource. Group creation and deletion report
 * back through completion handlers rather than a return value.
 */
package com.jaltatia.android.flare.contacts;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactCompletionHandler;
import com.jaltatia.clientservices.contact.ContactGroup;
import com.jaltatia.clientservices.contact.ContactService;
import com.jaltatia.clientservices.contact.CreateContactGroupCompletionHandler;
import com.jaltatia.clientservices.contact.EditableContact;

import java.util.Collection;

public interface ContactsManager extends ContactService {
    /**
     * Each add method has a matching remove method taking the same listener type.
     */
    void addEnterpriseContactOperationListener(@NonNull EnterpriseContactOperationListener enterpriseContactOperationListener);

    void removeEnterpriseContactOperationListener(@NonNull EnterpriseContactOperationListener enterpriseContactOperationListener);

    void addEnterpriseContactUpdateOperationListener(@NonNull EnterpriseContactUpdateOperationListener enterpriseContactUpdateOperationListener);

    void removeEnterpriseContactUpdateOperationListener(@NonNull EnterpriseContactUpdateOperationListener enterpriseContactUpdateOperationListener);

    /**
     * Returns the results held for the given corporate directory type; clearContactsSearchResults
     * drops them.
     */
    Collection<? extends Contact> searchContacts(@NonNull CorporateContactDataStore.Type corporateDirectorySearchType);

    /**
     * Clear the locally stored contact list previously received from the address book server.
     */
    void clearContactsSearchResults(@NonNull CorporateContactDataStore.Type corporateDirectorySearchType);

    /**
     * The contact to create may be null, but the original contact it is based on is required. The
     * directory type is a plain string here, unlike the enum taken by the search methods.
     */
    void addEnterpriseContact(
            @Nullable EditableContact contactToBeCreated,
            String corporateDirectoryType,
            @NonNull Contact originalContact);

    void updateEnterpriseContact(
            @Nullable EditableContact contactToBeUpdated,
            String corporateDirectoryType);

    void deleteEnterpriseContact(
            @NonNull Contact contactToBeDeleted,
            String corporateDirectoryType);

    boolean canBeAddedAsEquinoxContact(Contact contact);

    /**
     * Checks if contact is network search type contact or local contact.
     * <p>
     * @param contact
     * @return true, if source of the contact is network search
     */
    boolean isNetworkSearchContact(@NonNull Contact contact);

    /**
     * Checks if contact is network only contact or local contact.
     * <p>
     * @param contact
     * @return true, if source of the contact is network only
     */
    boolean isNetworkOnlyContact(@NonNull Contact contact);

    Collection<ContactGroup> getContactGroups(@NonNull ContactsSource contactsSource);

    ContactGroup getContactGroupByName(@NonNull ContactsSource contactsSource, @NonNull String contactGroupName);

    Collection<ContactGroup> getGroupsForContact(@NonNull Contact contact);

    /**
     * Returns void; the outcome is passed to the handler.
     */
    void createContactGroup(@NonNull ContactsSource contactsSource,
                            @NonNull String contactGroupName,
                            @NonNull Collection<Contact> contacts,
                            @NonNull CreateContactGroupCompletionHandler createContactGroupCompletionHandler);

    void deleteContactGroup(@NonNull ContactsSource contactsSource,
                            @NonNull ContactGroup contactGroup,
                            @NonNull ContactCompletionHandler contactCompletionHandler);

    int size(@NonNull ContactsSource contactsSource);

    Collection<Contact> getContacts(@NonNull ContactsSource contactsSource);

    /**
     * These flags can be checked per source before group actions are offered.
     */
    boolean isContactGroupsSupported(@NonNull ContactsSource contactsSource);

    boolean canCreateContactGroup(@NonNull ContactsSource contactsSource);

    boolean canDeleteContactGroup(@NonNull ContactsSource contactsSource);

    boolean canAddContactToContactGroup(@NonNull Contact contact);

    /**
     * Lookup is scoped to one source, so the id is searched only in that source.
     */
    Contact findContactByID(@NonNull ContactsSource contactsSource,
                            @NonNull String contactID);
}
