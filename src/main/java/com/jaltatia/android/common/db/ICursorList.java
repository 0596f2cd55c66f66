package com.jaltatia.android.common.db;

import android.database.Cursor;

import java.util.List;

/**
 * List backed by a {@link Cursor}.
 * @param <T> Type of class for which the specialisation is chosen
 */
public interface ICursorList<T> extends List<T> {

    /**
     * Close the cursor.
     */
    public void close();

    /**
     * Returns the cursor that this list is built from.
     * 
     * @return the cursor
     */
    public Cursor getCursor();

    /**
     * Sets whether the cursor is closed automatically once iteration has finished.
     *
     * @param autoCloseCursor true to close the cursor automatically
     */
    public void setAutoCloseCursor(boolean autoCloseCursor);

}
