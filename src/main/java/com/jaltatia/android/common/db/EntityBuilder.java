package com.jaltatia.android.common.db;

import android.database.Cursor;

/**
 * Builds entities from the contents of a cursor. Each call to {@link #buildEntity(Cursor)}
 * will result in a new entity built from the current row.
 *
 * <p>Before calling {@link #buildEntity(Cursor)}, the cursor must be
 * positioned on the row of the wanted entity.
 *
 * @param <T> the type of entity the builder builds.
 */
public interface EntityBuilder<T> {
    /**
     * This reads the current row only. The cursor must be on a valid row, and moving it is left to
     * the caller.
     */
    public T buildEntity(Cursor cursor);
}
