package com.jaltatia.android.common.db;

import android.database.Cursor;

/**
 * Reads the value of a named column of the cursor's current row, so that builders do not need to
 * look up column indexes themselves.
 */
public final class CursorHelper {

    private CursorHelper() {
        // static helpers only
    }

    /**
     * @return the text of the column, or null when the value is NULL
     * @throws IllegalArgumentException if the cursor has no such column
     */
    public static String getString(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndexOrThrow(columnName));
    }

    /**
     * @return the value of the column as an int; NULL reads as 0
     */
    public static int getInt(Cursor cursor, String columnName) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(columnName));
    }

    /**
     * @return the value of the column as a long; NULL reads as 0
     */
    public static long getLong(Cursor cursor, String columnName) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(columnName));
    }

    /**
     * Booleans are stored as integers: only 1 reads as true.
     */
    public static boolean getBoolean(Cursor cursor, String columnName) {
        return getInt(cursor, columnName) == 1;
    }
}
