package com.jaltatia.android.flare.contacts;

import androidx.annotation.NonNull;

import com.jaltatia.android.flare.contacts.model.ContactServiceAdapter;
import com.jaltatia.android.flare.presence.CESBuddyPresenceListener;
import com.jaltatia.onex.hss.shared.objects.CesContact;
import com.jaltatia.onex.hss.shared.objects.PresenceStatus;

import java.util.List;

/**
 * Contact service adapter for CES contacts
 */
public interface CESContactsAdapter extends ContactServiceAdapter {

    /**
     * Add presence-related listener
     */
    void addBuddyPresenceChangedListener(@NonNull CESBuddyPresenceListener listener);

    /**
     * Remove presence-related listener
     */
    void removeBuddyPresenceChangedListener(@NonNull CESBuddyPresenceListener listener);

    /**
     * Check if the given presence status is known
     */
    boolean containsKey(@NonNull PresenceStatus presenceStatus);

    /**
     * Supply favourites
     */
    void updateFavourites(@NonNull ContactsItem contactsItem);

    /**
     * Handle favourite changed
     */
    void handleFavouritesChanged(@NonNull List<ContactsItem> favourites);

    /**
     * Set the available CES contacts
     */
    void setCESContacts(@NonNull List<CesContact> aCesContactList);


}
