package com.jaltatia.android.flare.contacts.search.providers;

import android.text.TextUtils;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactOrderer;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.android.flare.contacts.ContactsUtil;
import com.jaltatia.android.flare.contacts.search.SearchGroupType;
import com.jaltatia.android.flare.contacts.search.notifier.SearchListChangeNotifier;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactSearchRequest;
import com.jaltatia.clientservices.contact.fields.ContactPhoneField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

/**
 * <code>SearchListProvider</code> searching the contacts already held on the device: the local
 * address book and the CES favourites. Used when CES is the only contact service.
 */
public class ContactItemsProvider extends AbstractSearchListProvider<Contact> {

    private static final ContactsSource[] SEARCHED_SOURCES = {ContactsSource.LOCAL, ContactsSource.FAVORITE};

    private final ContactsManager contactsManager;
    private final ContactFormatter contactFormatter;
    private final ContactOrderer contactOrderer;
    private final SearchListChangeNotifier searchListChangeNotifier;

    private final List<Contact> searchResults = new ArrayList<>();

    @Inject
    public ContactItemsProvider(ContactsManager contactsManager, ContactFormatter contactFormatter,
                                ContactOrderer contactOrderer, SearchListChangeNotifier searchListChangeNotifier) {
        this.contactsManager = contactsManager;
        this.contactFormatter = contactFormatter;
        this.contactOrderer = contactOrderer;
        this.searchListChangeNotifier = searchListChangeNotifier;
    }

    /**
     * The search runs at once over the contacts in memory, and the CONTACTS group is told of the
     * new results. As with the other providers one more result than the page size is kept, so
     * the group can show that more results exist.
     */
    @Override
    public void filterItems(ContactSearchRequest filter, int maxInitialPageSize, boolean isFiltering) {
        final String term = filter == null ? null : filter.getNameSearchString();
        final List<Contact> matches = new ArrayList<>();
        if (!TextUtils.isEmpty(term) && !TextUtils.isEmpty(term.trim())) {
            // Keyed by matching address, so a contact held by both sources is listed once.
            final Map<String, Contact> found = new LinkedHashMap<>();
            for (ContactsSource source : SEARCHED_SOURCES) {
                for (Contact contact : contactsManager.getContacts(source)) {
                    if (matches(contact, term.trim()) && !found.containsKey(contact.getUniqueAddressForMatching())) {
                        found.put(contact.getUniqueAddressForMatching(), contact);
                    }
                }
            }
            matches.addAll(found.values());
            ContactsUtil.sortContacts(matches, contactFormatter, contactOrderer.getSortOrder());
        }

        synchronized (searchResults) {
            searchResults.clear();
            searchResults.addAll(matches.subList(0, Math.min(matches.size(), maxInitialPageSize + 1)));
        }
        searchListChangeNotifier.broadcastSearchListChanged(SearchGroupType.CONTACTS);
    }

    /**
     * A contact matches when one of the words of its name starts with the term, e.g. "ali" finds
     * "Alice Smith" and "smi" too, or when the term's digits are part of one of its numbers.
     */
    private boolean matches(Contact contact, String term) {
        final String lowerTerm = term.toLowerCase(Locale.getDefault());
        final String name = contactFormatter.getDisplayNameForContactsList(contact);
        if (name != null) {
            final String lowerName = name.toLowerCase(Locale.getDefault());
            if (lowerName.startsWith(lowerTerm)) {
                return true;
            }
            for (String word : lowerName.split("\\s+")) {
                if (word.startsWith(lowerTerm)) {
                    return true;
                }
            }
        }

        final String digits = term.replaceAll("[^0-9]", "");
        if (!digits.isEmpty() && digits.length() == term.replaceAll("[\\s()+\\-.]", "").length()) {
            for (ContactPhoneField phoneField : ContactUtil.getPhoneNumberList(contact)) {
                String number = phoneField.getPhoneNumber();
                if (number != null && number.replaceAll("[^0-9]", "").contains(digits)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected Collection<Contact> getContacts() {
        synchronized (searchResults) {
            return new ArrayList<>(searchResults);
        }
    }

    @Override
    protected boolean hasErrorOccurred() {
        return false;
    }

    @Override
    public void clearSearch() {
        synchronized (searchResults) {
            searchResults.clear();
        }
    }

    @Override
    public boolean isIncrementalSearchSupported() {
        return true;
    }
}
