package com.jaltatia.android.flare.contacts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Test helper: the device's contacts provider (authority com.android.contacts), holding the data
 * rows (names, phone numbers, email addresses) a test inserts or deletes, as a contacts app writes
 * them; it answers queries of the data table by MIME type and reports each change to its observers.
 */
public class AddressBook extends ContentProvider {
    private final List<ContentValues> rows = new ArrayList<>();

    /** Registers the provider for the test's application. */
    public static void install() {
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
    }

    /** Adds a contact with a name and a mobile number to the address book, as a contacts app would. */
    public static void add(long contactId, String first, String last, String number) {
        ContentValues name = new ContentValues();
        name.put(ContactsContract.Data.CONTACT_ID, contactId);
        name.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        name.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, first + " " + last);
        name.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, first);
        name.put(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, last);
        RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, name);
        ContentValues phone = new ContentValues();
        phone.put(ContactsContract.Data.CONTACT_ID, contactId);
        phone.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        phone.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        phone.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, phone);
    }

    /** Deletes a contact's rows from the address book, as a contacts app would. */
    public static void remove(long contactId) {
        RuntimeEnvironment.getApplication().getContentResolver().delete(ContactsContract.Data.CONTENT_URI,
                ContactsContract.Data.CONTACT_ID + " = ?", new String[]{String.valueOf(contactId)});
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put(ContactsContract.Data._ID, rows.size() + 1L);
        rows.add(row);
        getContext().getContentResolver().notifyChange(uri, null);
        return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
    }

    /** The data table's rows whose MIME type is one of the selection's arguments, by contact id. */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!ContactsContract.Data.CONTENT_URI.getPath().equals(uri.getPath())) {
            return null;
        }
        List<String> mimeTypes = selectionArgs == null ? Collections.<String>emptyList() : Arrays.asList(selectionArgs);
        List<ContentValues> matches = new ArrayList<>();
        for (ContentValues row : rows) {
            if (selection == null || mimeTypes.contains(row.getAsString(ContactsContract.Data.MIMETYPE))) {
                matches.add(row);
            }
        }
        Collections.sort(matches, new Comparator<ContentValues>() {
            @Override
            public int compare(ContentValues a, ContentValues b) {
                return Long.compare(a.getAsLong(ContactsContract.Data.CONTACT_ID), b.getAsLong(ContactsContract.Data.CONTACT_ID));
            }
        });
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : matches) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** Deletes the data rows of the contact whose id is the selection's argument. */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int deleted = 0;
        for (Iterator<ContentValues> it = rows.iterator(); it.hasNext(); ) {
            if (it.next().getAsString(ContactsContract.Data.CONTACT_ID).equals(selectionArgs[0])) {
                it.remove();
                deleted++;
            }
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return deleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
