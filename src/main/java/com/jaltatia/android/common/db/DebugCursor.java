package com.jaltatia.android.common.db;

import android.database.DataSetObserver;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

/**
 * Cursor wrapper class to use for debug purposes, it allows for stack registration
 * 
 */
public class DebugCursor extends SQLiteCursor {
    private static final Logger log = LoggerFactory.getLogger(DebugCursor.class);
    /**
     * Numbers come from DebugCursorFactory and are only used to pair the create and close lines in
     * the log.
     */
    private final int uniqueId;
    private final SQLiteQuery query;
    /**
     * The stack is captured in every case, even when debugEnabled is false. It shows where the
     * cursor was opened.
     */
    private final StackTraceElement[] executionStackTrace;
    /**
     * This is an instance field set after the super constructor runs. No setter exists, so the
     * constructor log only appears if the default here is changed.
     */
    boolean debugEnabled = false; // Useful to enable when debugging Cursors
    
    /**
     * Constructor - delegates to super constructor, but register for debugging/stack
     * capture
     * 
     * @param uniqueId identifier of this cursor used in debug output
     * @param db The database that this cursor is associated with
     * @param driver The driver that is used to cursor is constructed with
     * @param editTable the name of the table used for this query
     * @param query The SQLite query
     */
    public DebugCursor(int uniqueId, SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, 
            SQLiteQuery query) {
        super(db, driver, editTable, query);
        this.uniqueId = uniqueId;
        this.query = query;
        this.executionStackTrace = Thread.currentThread().getStackTrace();
        if (debugEnabled) {
            log.debug("Created cursor {} - {}", uniqueId, query);
        }
    }
    
    
    /**
     * Override the close method - delegates to super method but registers traffic
     */
    @Override
    public void close() {
        // The early return makes a repeated close a no-op, so nothing is logged twice.
        // Auto-closing lists can call close more than once.
        if (super.isClosed()) {
            return;
        }
        
        if (debugEnabled) {
            log.debug("Closing cursor {} - {}", uniqueId, query);
        }
        super.close();    
    }
    
    /**
     * Override the deactivate method - delegates to super method but registers traffic
     */
    @Override
    public void deactivate() {
        if (debugEnabled) {
            log.debug("Deactivating cursor {} - {}", uniqueId, query);
        }
        super.deactivate();    
    }
    
    /**
     * Return the query
     * @return the query that this cursor "is" over
     */
    public SQLiteQuery getQuery() {
        return query;
    }
    
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (debugEnabled) {
            log.debug("Registering observer for query {}", query);
        }
        super.registerDataSetObserver(observer);
    }
    
    
    @Override
    public boolean requery() {
        if (debugEnabled) {
            log.debug("Requerying {}", query);
        }
        return super.requery();
    }
}
