package com.jaltatia.android.flare.contacts;

import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Native Contacts API util methods.
 */
public final class NativeContactsUtil {
    private NativeContactsUtil() {
    }

    /**
     * Appends the given ID as a path segment to the contacts content URI, for example "42" gives
     * the contacts URI followed by "/42".
     */
    public static Uri getContactImageUri(String id) {
        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        return Uri.withAppendedPath(uri, id);
    }
}
