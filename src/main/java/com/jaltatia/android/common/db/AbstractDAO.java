package com.jaltatia.android.common.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Abstract super class for all DAOs. Provides generic methods to read and write from the
 * database.
 *
 * @param <T> the type of the entity this DAO is for.
 */
public abstract class AbstractDAO<T extends Identifiable> {
    /** The "unique" identifier used by Android for accessing IDs. */
    public static final String ID_COLUMN = "_id";

    /**
     * Marks an entity that has never been stored; save inserts rather than updates when getId
     * returns this value.
     */
    public static final int NEW_ROW_ID = -1;

    /**
     * Not read anywhere in this class, so changing it has no effect here.
     */
    private static final boolean LOG_STATEMENTS = false;

    private final Logger log = LoggerFactory.getLogger(AbstractDAO.class);

    protected final String tableName;
    protected final String[] columnNames;
    protected final SQLiteDatabase database;
    protected final EntityBuilder<T> entityBuilder;

    protected AbstractDAO(SQLiteDatabase database, String tableName, String[] columnNames,
            EntityBuilder<T> entityBuilder) {
        this.database = database;
        this.tableName = tableName;
        // The column names are copied here, so changing the caller's array later does not change
        // the columns this DAO queries.
        this.columnNames = Arrays.copyOf(columnNames, columnNames.length);
        this.entityBuilder = entityBuilder;
    }

    /**
     * @return the database used by this DAO
     */
    public SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * Returns the table name used by this DAO. Mostly used internally, it might in rare
     * cases be necessary to access this from outside the DAOs.
     * @return the table name used by this DAO
     */
    protected String getTableName() {
        return tableName;
    }

    /**
     * @return the column names
     */
    protected String[] getColumnNames() {
        return columnNames;
    }

    /**
     * Begins a transaction. All write operations until commit is called
     * are part of a transaction where all changes are applied at once or
     * not at all.
     */
    public void beginTransaction() {
        database.beginTransaction();
    }

    /**
     * @param cursor to build list from
     * @return a list accessing data from the provided cursor
     */
    protected ICursorList<T> createCursorList(Cursor cursor) {
        return new CursorList<T>(cursor, entityBuilder);
    }

    /**
     * Copies the contents of the provided cursor into a list.
     *
     * <p>Will close the cursor when done.
     *
     * @param cursor to copy values from
     * @return a list of entities from the provided cursor
     */
    protected List<T> getCursorContentsAsList(Cursor cursor) {
        try {
            ICursorList<T> cursorList = createCursorList(cursor);
            // The list is copied before the cursor is closed, because CursorList reads rows lazily
            // and needs the cursor open.
            return new ArrayList<T>(cursorList);
        } finally {
            cursor.close();
        }
    }

    /**
     * Deletes all rows from the table for this DAO.
     */
    public void deleteAll() {
        database.delete(tableName, null, null);
    }

    /**
     * Deletes a single object/row from the table for the provided object.
     *
     * <p>This can only be done on an object which has an ID specified.
     *
     * @param object to delete
     */
    public void delete(T object) {
        // The id is passed as a bound argument, not written into the SQL. An entity still holding
        // NEW_ROW_ID matches no row, so nothing is deleted.
        database.delete(tableName, ID_COLUMN + " = ?", new String[]{Long
                .toString(object.getId())});
    }

    /**
     * @param id to find entity for
     * @return the entity with the provided ID, or null if no entity with the provided ID exists
     * @throws NotUniqueResultException if the provided id returns multiple results
     */
    public T findById(long id) throws NotUniqueResultException {
        String whereClause = ID_COLUMN + " = ?";
        // unique closes the query cursor on every path, including when it throws.
        return unique(
                database.query(tableName, columnNames, whereClause, new String[]{String.valueOf(id)},
                        null, null, null));
    }

    private boolean isNewEntity(T entity) {
        return entity.getId() == NEW_ROW_ID;
    }

    /**
     * Persists the provided entity into the database.
     *
     * <p>If the entity has an ID, that row will be updated with the new values. If the entity
     * has no ID set, it will be considered new and will be inserted into the database.
     *
     * <p>Sub classes of this abstract class must implement that functionality, together with
     * {@link #getInsertValues(Identifiable)} and {@link #getUpdateValues(Identifiable)}.
     *
     * <p>If an insert is performed, the entity will be updated with the ID of the
     * database row.
     *
     * @param entity to either insert or update
     *
     * @see #getInsertValues(Identifiable)
     * @see #getUpdateValues(Identifiable)
     */
    public void save(T entity) {
        // The decision is made once, before anything runs. Both the choice of values and the
        // choice of statement depend on it, so they cannot disagree.
        boolean newEntity = isNewEntity(entity);

        ContentValues values;
        if (newEntity) {
            values = getInsertValues(entity);
        } else {
            values = getUpdateValues(entity);
        }

        if (newEntity) {
            // insert returns -1 when it fails. That equals NEW_ROW_ID, so a failed insert leaves
            // the entity looking new, and the next save inserts again.
            long newId = database.insert(tableName, null, values);
            entity.setId(newId);
        } else {
            String whereClause = ID_COLUMN + " = ?";
            String[] whereArgs = new String[] { String.valueOf(entity.getId())};

            // The number of rows updated is ignored. If no row has this id, nothing is written and
            // no error is raised.
            database.update(tableName, values, whereClause, whereArgs);
        }
    }

    /**
     * Takes a query result and returns the only entry in it, or returns null if no entries are
     * found.
     *
     * @param cursor from a query statement
     * @return the only entry in the cursor, or null
     * @throws NotUniqueResultException if the results contain multiple entries
     */
    protected T unique(Cursor cursor) throws NotUniqueResultException {
        // The cursor is closed by hand before throwing, because the finally block below is not
        // entered yet.
        int count = cursor.getCount();
        if (count > 1) {
            // Clean up the cursor before you throw the exception
            cursor.close();
            throw new NotUniqueResultException("Returned "+ count +" rows for unique query");
        }
        ICursorList<T> list = createCursorList(cursor);
        try {
            int size = list.size();
            // After the count check above this cannot be true. It remains only in case the list's
            // size ever differs from the cursor's count.
            if (size > 1) {
                throw new NotUniqueResultException("Returned "+ size +" rows for unique query");
            }

            return size > 0 ? list.get(0) : null;
        } finally {
            list.getCursor().close();
        }
    }

    /**
     * Returns the first entity in a cursor, or null if the cursor is empty.
     *
     * @param cursor to return first element from
     * @return the first element contained in the cursor, or null
     */
    protected T first(Cursor cursor) {
        ICursorList<T> list = createCursorList(cursor);
        try {
            // get(0) is relative to the cursor's current position, so the cursor must still be at
            // its start for this to return the first row.
            return list.isEmpty() ? null : list.get(0);
        } finally {
            list.getCursor().close();
        }
    }

    protected abstract ContentValues getInsertValues(T entity);

    protected abstract ContentValues getUpdateValues(T entity);
}
