/*
 * Drives a spinner whose entries come from an adapter of `ContactsSource` values built for the top
 * bar, and keeps the label beside it in step with the selection. `init` binds the label and
 * spinner views by id through the base class. `setSelection` maps a source to an adapter position.
 * `onItemSelected` updates the label text and dropdown arrow before passing the event up.
 * `destroy` releases the adapter before the base class tears down.
 */
package com.jaltatia.android.flare.commonViews;

import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.android.flare.contacts.ContactsSourceAdapter;
import com.jaltatia.android.flare.contacts.ContactsSourceAdapterImpl;
import com.jaltatia.android.flare.contacts.ContactsSourcesChangeNotifier;
import com.jaltatia.android.flare.contacts.util.ContactsSourceAdapterOrigination;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.List;

public class ContactsSourcesSpinnerImpl extends BaseActionBarSpinner implements ContactsSourcesSpinner {

    private final Logger log = LoggerFactory.getLogger(ContactsSourcesSpinnerImpl.class);

    private final ContactsSourceAdapter contactsSourceAdapter;
    private final Resources resources;

    public ContactsSourcesSpinnerImpl(Resources resources, ContactsSourcesChangeNotifier contactsSourcesChangeNotifier) {
        this.resources = resources;
        contactsSourceAdapter = new ContactsSourceAdapterImpl(ContactsSourceAdapterOrigination.CONTACTS_SOURCE_ADAPTER_ORIGINATION_TOP_BAR, contactsSourcesChangeNotifier);
    }

    @Override
    public void init(View parentView) {
        super.init(parentView, R.id.contacts_sources_spinner_view_label, R.id.contacts_sources_spinner);
    }

    /**
     * Does nothing before `init` has bound the spinner. A null source or one the adapter does not
     * hold (index -1) falls back to position 0.
     */
    public void setSelection(ContactsSource contactsSource) {
        if (spinner == null) {
            return;
        }
        int position = 0;

        if (contactsSource != null) {
            int sourceIndex = contactsSourceAdapter.getContactsSourceIndex(contactsSource);
            if (sourceIndex != -1) {
                position = sourceIndex;
            }
            // Selecting the position that is already selected does not fire Android's selection
            // callback, so the label refresh is run by hand here instead.
            int selectedItemPosition = spinner.getSelectedItemPosition();
            if (position == selectedItemPosition) {
                long itemId = contactsSourceAdapter.getItemId(selectedItemPosition);
                onItemSelected(spinner, null, selectedItemPosition, itemId);
            } else {
                spinner.setSelection(position);
            }
        } else {
            spinner.setSelection(position);
        }
    }

    @Override
    protected SpinnerAdapter getAdapter() {
        return contactsSourceAdapter;
    }

    @Override
    public void destroy() {
        contactsSourceAdapter.destroy();
        super.destroy();
    }

    public ContactsSource getItem(int i) {
        return contactsSourceAdapter.getItem(i);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        final ContactsSource item = contactsSourceAdapter.getItem(position);

        // Positions the adapter cannot resolve to a source are ignored entirely, so neither the
        // label nor the base class sees them.
        if (item != null) {
            log.debug("onItemSelected: {}", item);
            tvLabel.setText(resources.getString(item.getPrimaryLabel()));

            // This runs after the label is set because the single-item case overwrites that text.
            toggleSpinnerArrowVisibility(contactsSourceAdapter.getItems());

            super.onItemSelected(parent, view, position, id);
        }
    }

    /**
     * With exactly one source there is nothing to choose, so the arrow is removed and the tab
     * title replaces the source label. Any other count, including an empty list, shows the
     * dropdown arrow at the right edge.
     */
    private void toggleSpinnerArrowVisibility(List<ContactsSource> items) {
        if (items.size() == 1) {
            String actionBarContactsTabTitle = resources.getString(R.string.desc_main_activity_contacts_tab);
            tvLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvLabel.setText(actionBarContactsTabTitle);
        } else {
            tvLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_common_listdropdown, 0);
        }
    }
}
