/*
 * Fills the contacts-source header on the favourites screen, where there is no source to pick.
 * init sets the label to the favourites tab text, removes the label's drawables and hides the
 * spinner from accessibility services. The selection, visibility, listener and destroy methods do
 * nothing.
 */
package com.jaltatia.android.flare.contacts;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ContactsSourcesSpinner;

public class FavoriteSpinnerImpl implements ContactsSourcesSpinner {

    @Override
    public void init(View view) {
        TextView labelView = (TextView) view.findViewById(R.id.contacts_sources_spinner_view_label);
        labelView.setText(view.getContext().getString(R.string.desc_main_activity_favorites_tab));
        // Zeros clear all four compound drawables, so the label shows text only.
        labelView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        Spinner spinner = (Spinner) view.findViewById(R.id.contacts_sources_spinner);
        // Screen readers skip the spinner, so only the label is announced.
        spinner.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    @Override
    public ContactsSource getItem(int position) {
        return ContactsSource.ENTERPRISE;
    }

    @Override
    public void setSelection(ContactsSource source) {

    }

    @Override
    public void setVisibility(int visibility) {

    }

    @Override
    public void addOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {

    }

    @Override
    public void removeOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {

    }

    @Override
    public void destroy() {

    }
}
