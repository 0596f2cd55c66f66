/*
 * Backs an Android spinner with the contacts sources published by a ContactsSourcesChangeNotifier
 * and keeps its own list in step with that notifier. The constructor copies the notifier's current
 * sources and registers the adapter as a listener. Each later change replaces the list wholesale
 * and calls notifyDataSetChanged so the spinner redraws. The closed spinner shows a fixed layout
 * chosen by origination, while drop-down rows show each source's secondary label. The adapter
 * stays registered with the notifier until destroy is called.
 */
package com.jaltatia.android.flare.contacts;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.util.ContactsSourceAdapterOrigination;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that provides a custom view to display the selected contact source.
 */
public class ContactsSourceAdapterImpl extends BaseAdapter implements ContactsSourceAdapter, ContactsSourcesChangeListener {

    private final ContactsSourceAdapterOrigination origination;
    private final ContactsSourcesChangeNotifier contactsSourcesChangeNotifier;
    private final List<ContactsSource> availableSources = new ArrayList<ContactsSource>();

    public ContactsSourceAdapterImpl(ContactsSourceAdapterOrigination adapterOrigination, ContactsSourcesChangeNotifier contactsSourcesChangeNotifier) {
        this.origination = adapterOrigination;
        this.contactsSourcesChangeNotifier = contactsSourcesChangeNotifier;

        availableSources.addAll(contactsSourcesChangeNotifier.getAvailableContactsSources());

        contactsSourcesChangeNotifier.addListener(this);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled closed view is returned unchanged; position is not used here, so this view
        // gets no per-item text.
        if (convertView == null) {
            int layoutId;
            if (ContactsSourceAdapterOrigination.CONTACTS_SOURCE_ADAPTER_ORIGINATION_TOP_BAR == origination) {
                // Contacts top bar spinner view
                layoutId = R.layout.contacts_source_header;
            }
            else {
                // Contact picker and place call spinner view
                layoutId = R.layout.contact_picker_source_filter;
            }
            return View.inflate(parent.getContext(), layoutId, null);
        }
        else {
            return convertView;
        }
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // Reuses or inflates the row view; the cast below relies on contacts_source_item's root
        // being a TextView.
        convertView = getDropDownView(convertView, parent);

        ContactsSource source = getItem(position);
        // getItem returns null for a position past the end, and then the row keeps whatever text
        // it already had.
        if (source != null) {
            ((TextView) convertView).setText(parent.getResources().getString(source.getSecondaryLabel()));
        }

        return convertView;
    }

    private static View getDropDownView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.contacts_source_item, null);
        }
        return convertView;
    }

    @Override
    public int getContactsSourceIndex(ContactsSource contactsSource) {
        // Compares by identity, which works because ContactsSource values are enum constants;
        // returns -1 when the source is not in the list.
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i) == contactsSource) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public long getItemId(int position) {
        ContactsSource source = getItem(position);
        // -1 marks a position past the end; otherwise the source's own code serves as the row id.
        return (source == null) ? -1 : source.getCode();
    }

    @Override
    public int getCount() {
        return availableSources.size();
    }

    @Override
    public ContactsSource getItem(int position) {
        // A position at or past the end yields null rather than an exception.
        if (availableSources.size() > position) {
            return availableSources.get(position);
        } else {
            return null;
        }
    }

    @Override
    public List<ContactsSource> getItems() {
        // Returns the live backing list, so callers see later replacements made by
        // onAvailableContactsSourcesChanged.
        return availableSources;
    }

    @Override
    public void destroy() {
        contactsSourcesChangeNotifier.removeListener(this);
    }

    @Override
    public void onAvailableContactsSourcesChanged(List<ContactsSource> items) {
        // Clearing and refilling keeps the same list object, so references taken through getItems
        // stay current.
        availableSources.clear();
        availableSources.addAll(items);
        notifyDataSetChanged();
    }
}
