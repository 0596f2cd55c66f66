package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.contacts.model.ContactServiceAdapter;

/**
 * Sdk Adapter for all/combined contacts
 */
public interface SdkAllContactsServiceAdapter extends ContactServiceAdapter {
}
