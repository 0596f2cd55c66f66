package com.jaltatia.android.flare.home.adapter;

import com.jaltatia.android.flare.home.adapter.binder.DataBinder;

import java.util.EnumMap;
import java.util.Map;

/**
 * {@link DataBindAdapter} whose view types are the constants of an enum: each constant has at most
 * one binder, and the view type of a row is the ordinal of its constant.
 *
 * @param <E> enum naming the view types
 */
public abstract class EnumMapBindAdapter<E extends Enum<E>> extends DataBindAdapter {

    private final Map<E, DataBinder<?, ?, ?>> binderMap;

    protected EnumMapBindAdapter(Class<E> enumClass) {
        binderMap = new EnumMap<>(enumClass);
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        for (DataBinder<?, ?, ?> binder : binderMap.values()) {
            itemCount += binder.getItemCount();
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        return getEnumFromPosition(position).ordinal();
    }

    @Override
    public <T extends DataBinder<?, ?, ?>> T getDataBinder(int viewType) {
        return getDataBinder(getEnumFromOrdinal(viewType));
    }

    @Override
    public int getPosition(DataBinder<?, ?, ?> binder, int binderPosition) {
        E targetViewType = getEnumFromBinder(binder);
        for (int i = 0, count = getItemCount(); i < count; i++) {
            if (targetViewType == getEnumFromPosition(i)) {
                binderPosition--;
                if (binderPosition < 0) {
                    return i;
                }
            }
        }
        return getItemCount();
    }

    @Override
    public int getBinderPosition(int position) {
        E targetViewType = getEnumFromPosition(position);
        int binderPosition = -1;
        for (int i = 0; i <= position; i++) {
            if (targetViewType == getEnumFromPosition(i)) {
                binderPosition++;
            }
        }

        if (binderPosition == -1) {
            throw new IllegalArgumentException("Invalid position " + position);
        }
        return binderPosition;
    }

    /**
     * @return the view type of the row at the given adapter position
     */
    public abstract E getEnumFromPosition(int position);

    /**
     * @return the view type whose ordinal is given
     */
    public abstract E getEnumFromOrdinal(int ordinal);

    public E getEnumFromBinder(DataBinder<?, ?, ?> binder) {
        for (Map.Entry<E, DataBinder<?, ?, ?>> entry : binderMap.entrySet()) {
            if (entry.getValue().equals(binder)) {
                return entry.getKey();
            }
        }
        throw new IllegalArgumentException("Invalid Data Binder");
    }

    @SuppressWarnings("unchecked")
    public <T extends DataBinder<?, ?, ?>> T getDataBinder(E e) {
        return (T) binderMap.get(e);
    }

    public Map<E, DataBinder<?, ?, ?>> getBinderMap() {
        return binderMap;
    }

    public void putBinder(E e, DataBinder<?, ?, ?> binder) {
        binderMap.put(e, binder);
    }
}
