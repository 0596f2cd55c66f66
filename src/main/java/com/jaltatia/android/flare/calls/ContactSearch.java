/*
 * Resolves a dialed number to a contact name. It filters an enterprise and a network contact group
 * with the number, then scans their results when the notifier reports a change. init must run
 * first: it builds the group manager, keyed by group type, and registers this object with the
 * change notifier; close unregisters it and drops the listener. searchContactByNumber remembers
 * the number and starts the filters. onSearchListChanged refreshes the changed group, looks for a
 * phone field whose digits equal that number, and sends the listener the display name with the
 * phone type. The remembered number is cleared after a match, so one search reports once.
 */
package com.jaltatia.android.flare.calls;

import android.content.Context;
import android.util.Pair;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.search.SearchGroupType;
import com.jaltatia.android.flare.contacts.search.UnifiedSearchResult;
import com.jaltatia.android.flare.contacts.search.group.SearchListContactGroup;
import com.jaltatia.android.flare.contacts.search.group.SearchListNetworkContactGroup;
import com.jaltatia.android.flare.contacts.search.group.SearchListProviderGroup;
import com.jaltatia.android.flare.contacts.search.notifier.SearchListChangeListener;
import com.jaltatia.android.flare.contacts.search.notifier.SearchListChangeNotifier;
import com.jaltatia.android.flare.contacts.search.providers.EnterpriseContactSearchProvider;
import com.jaltatia.android.flare.contacts.search.providers.NetworkContactSearchProvider;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactSearchRequest;
import com.jaltatia.clientservices.contact.fields.ContactPhoneField;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ContactSearch implements SearchListChangeListener {

    private final Logger log = LoggerFactory.getLogger(ContactSearch.class);
    private Context context;

    @Inject
    protected EnterpriseContactSearchProvider enterpriseContactSearchProvider;
    @Inject
    protected NetworkContactSearchProvider networkContactSearchProvider;
    @Inject
    protected SearchListChangeNotifier searchListChangeNotifier;
    @Inject
    protected ContactFormatter contactFormatter;

    private ContactSearchResultListener listener;
    private SearchListProviderGroupManager searchListProviderGroupManager;

    /**
     * Digits-only number of the pending search. It is compared against phone numbers stripped of
     * non-digits, and set to "" once a match is reported.
     */
    private String currentSearchNumber;

    public interface ContactSearchResultListener {
        void onContactSearchResultReceived(String contactFullName);
    }

    @Inject
    public ContactSearch() {
    }

    /**
     * The groups are added before this object registers with the notifier, so any notification it
     * receives finds the manager already filled.
     */
    public void init(final Context context, final ContactSearchResultListener listener) {
        this.context = context;
        searchListProviderGroupManager = new SearchListProviderGroupManager();

        SearchListContactGroup enterpriseSearchListContactGroup =
                                        new SearchListContactGroup(enterpriseContactSearchProvider);
        SearchListNetworkContactGroup networkSearchListContactGroup =
                                        new SearchListNetworkContactGroup(networkContactSearchProvider);

        searchListProviderGroupManager.addSearchListProviderGroup(
                        enterpriseSearchListContactGroup.getGroupType(), enterpriseSearchListContactGroup);
        searchListProviderGroupManager.addSearchListProviderGroup(
                        networkSearchListContactGroup.getGroupType(), networkSearchListContactGroup);

        this.listener = listener;
        searchListChangeNotifier.addSearchListChangeListener(this);
    }

    public void close() {
        listener = null;
        searchListChangeNotifier.removeSearchListChangeListener(this);
    }

    /**
     * Only stores the number and starts filtering; the result arrives later through
     * onSearchListChanged. A new call replaces the number of a search that has not yet matched.
     */
    void searchContactByNumber(final String searchNumber) {
        currentSearchNumber = searchNumber;
        searchListProviderGroupManager.searchContactByNumber(searchNumber);
    }

    @Override
    public void onSearchListChanged(final SearchGroupType searchGroupType) {
        // Only the group that changed is refreshed, but the match is then sought across every
        // group.
        searchListProviderGroupManager.updateItems(searchGroupType);
        Pair<Contact, ContactPhoneField> contactAndContactPhoneField =
                        searchListProviderGroupManager.getContactByNumber(currentSearchNumber);
        if (contactAndContactPhoneField == null)
            return;

        final Contact contact = contactAndContactPhoneField.first;
        final ContactPhoneField contactPhoneField = contactAndContactPhoneField.second;
        final String phoneNumber = contactPhoneField.getPhoneNumber();
        // Strips everything but digits, so "+1 (555) 010-0200" becomes "15550100200", the same
        // form used when the candidate was chosen.
        String digitsPhoneNumber = phoneNumber.replaceAll("[^0-9]", "");

        if (currentSearchNumber.equals(digitsPhoneNumber)) {
            // Clearing the number stops later list changes from reporting the same contact again.
            currentSearchNumber = "";
            String contactFullName = contactFormatter.getGenericDisplayName(contact);
            final String phoneType = contactPhoneField.getType().name();
            // listener is null after close, so a change arriving later is dropped without a
            // callback.
            if (listener != null)
                listener.onContactSearchResultReceived(getFullContactString(contactFullName, phoneType));
        }
    }

    String getFullContactString(String displayName, String phoneType) {
        // With a type, the name and the capitalised type go into the contact_info_format resource;
        // without one, the bare name is returned.
        return (phoneType != null) ? formatContactInfo(displayName, phoneType) : displayName;
    }

    private String formatContactInfo(String displayName, String phoneType) {
        // Capitalises only the first letter and lowercases the rest, so "MOBILE" becomes "Mobile".
        String formatedPhoneType = phoneType.substring(0, 1).toUpperCase() +
                                   phoneType.substring(1).toLowerCase();

        return String.format(context.getResources().getString(R.string.contact_info_format),
                             displayName, formatedPhoneType);
    }

    /**
     * Holds the groups in an EnumMap, so iteration follows the declaration order of
     * SearchGroupType, and that order decides which group's match wins. Adding a second group
     * under the same type replaces the first.
     */
    private class SearchListProviderGroupManager {
        private final Map<SearchGroupType, SearchListProviderGroup<?>> searchListProviderGroups =
                            new EnumMap<>(SearchGroupType.class);

        void addSearchListProviderGroup(final SearchGroupType searchGroupType,
                                        final SearchListProviderGroup<?> searchListProviderGroup) {
            searchListProviderGroups.put(searchGroupType, searchListProviderGroup);
        }

        public void updateItems(final SearchGroupType searchGroupType) {
            SearchListProviderGroup<?> groupToUpdate = searchListProviderGroups.get(searchGroupType);
            if (groupToUpdate != null)
                groupToUpdate.updateItems();
        }

        void searchContactByNumber(final String searchNumber) {
            // The same request, carrying only the number, is passed to every group.
            ContactSearchRequest contactSearchRequest = new ContactSearchRequest(searchNumber, null, null);
            for (SearchListProviderGroup<?> searchListProviderGroup : searchListProviderGroups.values()) {
                searchListProviderGroup.filter(contactSearchRequest, false);
            }
        }

        /**
         * Walks group by group and result by result, returning the first contact that has a phone
         * field with the searched digits, or null when none does.
         */
        Pair<Contact, ContactPhoneField> getContactByNumber(String searchNumber) {
            Pair<Contact, ContactPhoneField> contactAndContactPhoneField = null;
            for (SearchListProviderGroup<?> searchListProviderGroup : searchListProviderGroups.values()) {
                Iterator iterator = searchListProviderGroup.iterator();
                while (iterator.hasNext()) {
                    UnifiedSearchResult searchResult = (UnifiedSearchResult) iterator.next();
                    Contact contact = searchResult.getContact();
                    contactAndContactPhoneField = getContactPhoneField(searchNumber, contact);
                    if (contactAndContactPhoneField != null) {
                        return contactAndContactPhoneField;
                    }
                }
            }
            return contactAndContactPhoneField;
        }

        private Pair<Contact, ContactPhoneField> getContactPhoneField(String searchNumber, Contact contact) {
            if (null != contact) {
                List<ContactPhoneField> phoneFields = contact.getPhoneNumbers().getValues();
                for (ContactPhoneField contactPhoneField : phoneFields) {
                    String phoneNumber = contactPhoneField.getPhoneNumber();
                    // The contact's origin is worked out only for the log line below.
                    String contactSource = ContactUtil.isFromLocalSource(contact) ? "LOCAL" : "ENTERPRISE";
                    log.info("phone number: {} ({})", phoneNumber, contactSource);
                    // "\\D+" removes runs of non-digits, giving the same digits-only form as in
                    // onSearchListChanged.
                    String digitsPhoneNumber = phoneNumber.replaceAll("\\D+","");
                    // The contact's first matching phone field is the one returned, so its type
                    // decides the label shown.
                    if (digitsPhoneNumber.equals(searchNumber))
                        return new Pair<>(contact, contactPhoneField);
                }
            }
            return null;
        }
    }

}
