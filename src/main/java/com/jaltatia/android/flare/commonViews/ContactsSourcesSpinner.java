/*
 * Contract for the contacts-source picker: look up, select and observe `ContactsSource` entries,
 * and tie the picker to a parent view through `init` and `destroy`.
 */
package com.jaltatia.android.flare.commonViews;

import android.view.View;
import android.widget.AdapterView;

import com.jaltatia.android.flare.contacts.ContactsSource;

public interface ContactsSourcesSpinner {
    ContactsSource getItem(int position);

    void setSelection(ContactsSource contactsSource);

    void init(View parentView);

    void addOnItemSelectedListener(AdapterView.OnItemSelectedListener listener);

    void removeOnItemSelectedListener(AdapterView.OnItemSelectedListener listener);

    void setVisibility(int visibility);

    void destroy();
}
