package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.contacts.model.ContactServiceAdapter;

/**
 * Interface definition for classes that provide access to all contact service adapters
 */

public interface AllContactsServiceAdapter extends ContactServiceAdapter {
}
