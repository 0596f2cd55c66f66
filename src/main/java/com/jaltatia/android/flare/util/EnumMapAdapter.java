package com.jaltatia.android.flare.util;

import android.content.res.Resources;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.jaltatia.android.flare.R;

import java.util.EnumMap;
import java.util.Map;

/**
 * An adapter for providing data for dropdown lists using a map of Enums to user-friendly text. The produced list
 * will have data items in the same order as their corresponding enum values.
 * <p/>
 * Because it is a map, values with keys that don't correspond to an enum value will not be included.
 * <p/>
 * If a value's key is mapped to null, then an empty string will be returned for the label of the displayed text.
 *
 * @param <T> This type should be the same as the type of the enum class passed to the constructor.
 */
public class EnumMapAdapter<T extends Enum<T>> implements ListAdapter {

    private final Class<T> enumType;
    private final Map<T, String> map;

    private LayoutInflater inflater;
    private DataSetObserver observer;
    private Resources resources;

    /**
     * Construct an EnumMapAdapter using the passed-in Class as the type for its keys.
     *
     * @param enumType the Class object for the enum that will be used as the type for keys in the map
     */
    public EnumMapAdapter(Class<T> enumType) {
        // EnumMap iterates in enum declaration order, matching the position order used below.
        map = new EnumMap<>(enumType);
        this.enumType = enumType;
    }

    public void broadcastDataSetChange() {
        if (observer != null) {
            observer.onChanged();
        }
    }

    /**
     * Provide the internal Map used as the basis for this adapter so that outside callers can manipulate it as needed
     * and the contents of the map will show up appropriately in the adapter. Note that the enum type set in the constructor
     * must be the same as the values being passed to the methods of the map.
     *
     * @return The internal map used for determining what choices are available for the user to select
     */
    public Map<T, String> getMap() {
        return map;
    }

    /**
     * Use the Class passed into this EnumMapAdapter's constructor as the type for our keys and get all of its possible
     * values.
     *
     * @return An array of all of the values of the enum used as the type for the keys of the map
     */
    private T[] values() {
        // A new array on each call, so value() allocates per lookup.
        return enumType.getEnumConstants();
    }

    /**
     * Get the Enum value for a specific item in the list.
     *
     * @param position the position in the list for which a value is requested
     * @return The value at the specified position
     */
    private T value(int position) {
        // Positions index the map's keys in enum order, so constants left out of the map are skipped.
        return map.keySet().toArray(values())[position];
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Only one observer is kept; registering another replaces it.
        this.observer = observer;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Clears the observer regardless of which one is passed.
        this.observer = null;
    }

    @Override
    public int getCount() {
        return map.size();
    }

    /**
     * Gets the value text of the requested item.
     *
     * @param position the position in the dropdown list for the requested text
     * @return The text for the specified position; if  the text is missing in the map then return the empty string
     */
    @Override
    public String getItem(int position) {
        String text = map.get(value(position));

        // If the map value was null, just use an empty string so that we don't present a null to any callers
        return text == null ? "" : text;
    }

    /**
     * Provide this adapter with an inflater with which it can inflate its views used in the dropdown list. The inflater
     * passed in will have its context used to get this adapter's resources object.
     *
     * @param inflater the LayoutInflater used to inflate view hierarchies in getView()
     */
    public void setInflater(LayoutInflater inflater) {
        this.inflater = inflater;
        // setInflater must be called before getView, which uses both inflater and resources.
        resources = inflater.getContext().getResources();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View viewToShow;

        if (convertView != null) {
            viewToShow = convertView;
        } else {
            viewToShow = inflater.inflate(R.layout.key_value_pair_entry, parent, false);
        }

        updateViewForEntry(viewToShow, position);

        return viewToShow;
    }

    /**
     * Given that view has a valid layout prepared for the key_value_pair_entry layout, use that view to display the
     * key text and value text corresponding to the given position.
     *
     * @param view     the View to be updated with the appropriate information from the given position
     * @param position the position in the dropdown menu that currently needs to have its data shown
     */
    private void updateViewForEntry(View view, int position) {
        TextView keyTextView = (TextView) view.findViewById(R.id.key_text_view);
        TextView valueTextView = (TextView) view.findViewById(R.id.value_text_view);

        T key = value(position); //the enum entry
        keyTextView.setText(getKeyText(key));
        // Unlike getItem, a null value is passed straight to setText here.
        valueTextView.setText(map.get(key)); //the value linked
    }

    private CharSequence getKeyText(T key) {
        if (key instanceof Labelled) {
            // Labelled keys get resource based text, so resources must be set first.
            return ((Labelled) key).getLabel(resources);
        }
        return key.toString();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, the basis for hasStableIds returning true.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns a negative type while getViewTypeCount reports one type.
        return -1;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * @return true since the getItemId() method of this class returns just the position
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * @return false since there will never be an empty view shown instead of the dropdown list of data
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }
}
