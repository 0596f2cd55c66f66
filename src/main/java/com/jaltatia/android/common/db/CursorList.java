package com.jaltatia.android.common.db;

import android.database.Cursor;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * Provides a very lightweight list that is backed by a cursor. The data
 * contained in the cursor is converted into entities on access, e.g. using {@link #get(int)}.
 * 
 * <p>In addition to maintaining the cursor, a CursorList also keeps the {@link EntityBuilder}
 * that will build entities for the provided cursor.
 *
 * <p>This class does not support adding and removing data from the list in the form of raw
 * entities. Instead, an entity must be persisted in the database and the list must be invalidated.
 * This will construct the list and detect/list the entities now present in the database
 * 
 * @param <T> the type of entity held by the list
 */
public class CursorList<T> implements ICursorList<T> {
    /** If true, cursor will be closed when the iterator moves past the last element. */
    private boolean autoCloseCursor = true;

    /**
     * The list does not copy data out of the cursor. size, get and iteration all read the live
     * cursor, so it must stay open while the list is used.
     */
    protected final Cursor cursor;
    protected final EntityBuilder<T> entityBuilder;

    /**
     * Constructs a new cursor list.
     * 
     * <p><b>Important</b>: the cursor must be at the beginning of the set when passed in here.
     * 
     * @param cursor the cursor backing the list
     * @param entityBuilder builds entities from the cursor rows
     */
    public CursorList(Cursor cursor, EntityBuilder<T> entityBuilder) {
        this.cursor = cursor;
        this.entityBuilder = entityBuilder;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void add(int location, T object) {
        throw unsupportedException("add");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean add(T object) {
        throw unsupportedException("add");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean addAll(Collection<? extends T> collection) {
        throw unsupportedException("addAll");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean addAll(int location, Collection<? extends T> collection) {
        throw unsupportedException("addAll");
    }

    private T buildObject() {
        return entityBuilder.buildEntity(cursor);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void clear() {
        throw unsupportedException("clear");
    }

    @Override
    public void close() {
        cursor.close();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean contains(Object object) {
        throw unsupportedException("contains");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean containsAll(Collection<?> collection) {
        throw unsupportedException("containsAll");
    }

    /** {@inheritDoc} */
    @Override
    public T get(int index) {
        // The offset is measured from wherever the cursor is now. For example, at position -1
        // (before the first row), get(2) moves by 3 and then back by 3, so the iterator's position
        // does not change.
        int offset = index - cursor.getPosition();
        // The result of move is not checked. An index past either end leaves the cursor off a row,
        // and the builder then reads from an invalid position.
        cursor.move(offset);
        T o = buildObject();
        cursor.move(-offset);
        return o;
    }

    /** {@inheritDoc} */
    @Override
    public Cursor getCursor() {
        return cursor;
    }

    /** {@inheritDoc} */
    @Override
    public int indexOf(Object object) {
        throw unsupportedException("indexOf");
    }

    /** {@inheritDoc} */
    @Override
    public boolean isEmpty() {
        // size and isEmpty come from the row count alone and do not move the cursor.
        return (cursor.getCount() < 1);
    }

    /** {@inheritDoc} */
    @Override
    public Iterator<T> iterator() {
        return new CursorWrapperIterator();
    }

    /** {@inheritDoc} */
    @Override
    public int lastIndexOf(Object object) {
        throw unsupportedException("lastIndexOf");
    }

    /** {@inheritDoc} */
    @Override
    public ListIterator<T> listIterator() {
        return new CursorWrapperIterator();
    }

    /** {@inheritDoc} */
    @Override
    public ListIterator<T> listIterator(int location) {
        // move is relative. The cursor reaches row location-1 only if it starts at -1; the next
        // call to next then returns row location.
        cursor.move(location);
        return new CursorWrapperIterator();
    }

    /** {@inheritDoc} */
    @Override
    public T remove(int index) {
        throw unsupportedException("remove");
    }

    /** {@inheritDoc} */
    @Override
    public boolean remove(Object object) {
        throw unsupportedException("remove");
    }

    /** {@inheritDoc} */
    @Override
    public boolean removeAll(Collection<?> collection) {
        throw unsupportedException("removeAll");
    }

    /** {@inheritDoc} */
    @Override
    public boolean retainAll(Collection<?> collection) {
        throw unsupportedException("retainAll");
    }

    /** {@inheritDoc} */
    @Override
    public T set(int index, T object) {
        throw unsupportedException("set");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setAutoCloseCursor(boolean autoCloseCursor) {
        this.autoCloseCursor = autoCloseCursor;
    }

    /** {@inheritDoc} */
    @Override
    public int size() {
        return cursor.getCount();
    }

    /** {@inheritDoc} */
    @Override
    public List<T> subList(int start, int end) {
        throw unsupportedException("subList");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object[] toArray() {
        // The array is sized from the row count before iterating. Iteration may close the cursor,
        // and the close below is skipped if it is already closed.
        Object[] result = new Object[size()];

        Iterator<T> iterator = iterator();
        int index = 0;
        while (iterator.hasNext()) {
            result[index] = iterator.next();
            index++;
        }

        if (autoCloseCursor) {
            close();
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <A> A[] toArray(A[] array) {
        throw unsupportedException("toArray");
    }

    private UnsupportedOperationException unsupportedException(String methodName) {
        return unsupportedException(getClass(), methodName);
    }

    private static UnsupportedOperationException unsupportedException(Class<?> clazz,
            String methodName) {
        return new UnsupportedOperationException(String.format(
                "'%s' does not support '%s'.", clazz.getSimpleName(), methodName));
    }

    /**
     * An iterator wrapper around a {@link Cursor} instance.
     */
    class CursorWrapperIterator implements ListIterator<T> {
        /** {@inheritDoc} */
        @Override
        public void add(T object) {
            throw unsupportedException(getClass(), "add");
        }
        /** {@inheritDoc} */
        @Override
        public boolean hasNext() {
            // isLast is false while the cursor is before the first row. That lets hasNext report
            // true before the first next on a list that has rows.
            boolean hasNext = (cursor.getCount() > 0 && !cursor.isLast());

            // If this is the last call to hasNext, we automatically close the cursor to
            // make cleanup
            if (!hasNext && autoCloseCursor) {
                // With auto-close on, a hasNext call that returns false closes the cursor. This
                // happens even for an empty list, so the list cannot be read again afterwards.
                close();
            }

            return hasNext;
        }

        /** {@inheritDoc} */
        @Override
        public boolean hasPrevious() {
            boolean hasPrevious = (cursor.getCount() > 0 && !cursor.isFirst());

            // If this is the last call to hasPrevious, we automatically close the cursor to
            // make cleanup
            if (!hasPrevious && autoCloseCursor) {
                close();
            }

            return hasPrevious;
        }

        /** {@inheritDoc} */
        @Override
        public T next() {
            boolean isValidRow = cursor.moveToNext();
            if (!isValidRow) {
                throw new NoSuchElementException();
            }

            T value = buildObject();

            // The cursor is closed as soon as the last row is built. A later hasNext or get then
            // runs on a closed cursor.
            if (autoCloseCursor && cursor.isLast()) {
                close();
            }

            return value;
        }
        /** {@inheritDoc} */
        @Override
        public int nextIndex() {
            return cursor.getPosition() + 1;
        }

        /** {@inheritDoc} */
        @Override
        public T previous() {
            // The result of moveToPrevious is not checked, so calling this before the first row
            // builds from an invalid position.
            cursor.moveToPrevious();
            return buildObject();
        }

        /** {@inheritDoc} */
        @Override
        public int previousIndex() {
            return cursor.getPosition() - 1;
        }

        /** {@inheritDoc} */
        @Override
        public void remove() {
            throw unsupportedException(getClass(), "remove");
        }

        /** {@inheritDoc} */
        @Override
        public void set(T object) {
            throw unsupportedException(getClass(), "set");
        }
    }
}
