/*
 * A contacts list fixed to the favourites source. The factory stores the FAVORITE code under
 * "contact_source", collection changes go through the base list handling and can also force an
 * adapter refresh, and the screen-reader announcement names the favourites tab.
 */
package com.jaltatia.android.flare.contacts;

import android.os.Bundle;

import com.jaltatia.android.flare.R;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.contact.Contact;

import java.util.Collection;

public class FavoriteContactsFragment extends ContactsListFragment {

    /**
     * Every instance gets the same single argument, the FAVORITE source code.
     */
    public static FavoriteContactsFragment newInstance() {
        Bundle bundle = new Bundle(1);
        bundle.putInt("contact_source", ContactsSource.FAVORITE.getCode());
        FavoriteContactsFragment fragment = new FavoriteContactsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }




    @Override
    public void onContactCollectionChanged(DataCollectionChangeType changeType, ContactsSource contactSource, Collection<? extends Contact> contacts) {
        super.onContactCollectionChanged(changeType, contactSource, contacts);
        // Other change types are left to the base class; only ITEMS_UPDATED, meaning changes to
        // entries already listed, also refreshes the adapter so visible rows redraw.
        if (isCurrentContactSource(this.contactSource) && changeType == DataCollectionChangeType.ITEMS_UPDATED) {
          refreshAdapter();
        }
    }



    @Override
    protected void announceContactsFragment() {
        ttsManager.announceText(getContext(), R.string.desc_main_activity_favorites_tab);
    }
}
