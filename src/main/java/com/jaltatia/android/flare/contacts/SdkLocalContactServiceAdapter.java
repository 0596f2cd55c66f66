package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.contacts.model.ContactServiceAdapter;

/**
 * {@link com.jaltatia.android.flare.contacts.model.ContactServiceAdapter} for handling local contacts.
 */
public interface SdkLocalContactServiceAdapter extends ContactServiceAdapter {
}
