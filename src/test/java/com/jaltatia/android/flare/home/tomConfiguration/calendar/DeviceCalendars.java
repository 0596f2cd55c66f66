/*
 * Keeps inserted calendar rows in a list in memory and answers queries on the calendars content
 * path with those rows, cut down to the columns asked for. Queries on other paths get null; delete
 * and update change nothing and return 0.
 */
package com.jaltatia.android.flare.home.tomConfiguration.calendar;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: the device's calendar provider (authority com.android.calendar), holding the
 * calendars a test inserts, as a calendar app adds them; it answers the calendar list and has no
 * events.
 */
public class DeviceCalendars extends ContentProvider {
    /**
     * Rows in insertion order; a row's position plus one is its _ID.
     */
    private final List<ContentValues> calendars = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The copy keeps later changes to the caller's ContentValues out of the stored row.
        ContentValues row = new ContentValues(values);
        // _ID is the size before the add plus one, so the first row gets 1 and the second 2; the
        // returned Uri ends in the size after the add, which is the same number.
        row.put(CalendarContract.Calendars._ID, calendars.size() + 1L);
        calendars.add(row);
        return Uri.withAppendedPath(uri, String.valueOf(calendars.size()));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only the path is compared, so the authority and any query part are ignored.
        if (!CalendarContract.Calendars.CONTENT_URI.getPath().equals(uri.getPath())) {
            return null;
        }
        // Callers must pass a projection: the cursor's columns and the copy loop both come from
        // it.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : calendars) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // A column that the row does not hold yields null in that cell.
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

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
