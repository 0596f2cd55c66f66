package com.jaltatia.android.common.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

/**
 * Factory class that creates DebugCursors
 * 
 */
public class DebugCursorFactory implements SQLiteDatabase.CursorFactory {
    /**
     * This counter is neither synchronized nor atomic. If several threads create cursors through
     * one factory, ids may repeat.
     */
    private int uniqueIdCounter = 1;
    
    
    /**
     * Create a debug cursor
     * @param db The database that this cursor is associated with
     * @param driver The driver that is used to cursor is constructed with
     * @param editTable the name of the table used for this query
     * @param query The SQLite query
     * @return a Debug Cursor 
     */
    @Override
    public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, 
            SQLiteQuery query) {
        // The post-increment means the first cursor gets id 1.
        return new DebugCursor(uniqueIdCounter++, db, driver, editTable, query);
    }
}
