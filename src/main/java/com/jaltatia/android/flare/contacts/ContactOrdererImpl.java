/*
 * Keeps the contact sort and display orders in step with two string entries in the default
 * SharedPreferences and tells registered listeners when either changes. The constructor reads from
 * resources the four preference values to compare against, loads both orders once, then registers
 * itself for preference changes. Each later change re-reads only the affected key. The setters
 * fire a notification only when the enum value actually differs, so repeated writes of the same
 * value stay silent.
 */
package com.jaltatia.android.flare.contacts;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ContactOrdererImpl implements ContactOrderer, SharedPreferences.OnSharedPreferenceChangeListener {

    private final String sortOrderFirst;
    private final String sortOrderLast;
    private final String displayOrderFirst;
    private final String displayOrderLast;

    /**
     * CopyOnWriteArraySet lets listeners add or remove themselves during a notification loop
     * without a ConcurrentModificationException, and adding the same listener twice keeps a single
     * entry.
     */
    private final Set<SortOrDisplayChangedListener> sortOrDisplayChangedListeners = new CopyOnWriteArraySet<SortOrDisplayChangedListener>();

    /**
     * Starts at FIRST, so a stored first-name value or no stored value at all causes no change
     * notification.
     */
    private SortOrder sortOrder = SortOrder.SORT_ORDER_FIRST;

    private DisplayOrder displayOrder = DisplayOrder.DISPLAY_ORDER_FIRST;


    @Inject
    public ContactOrdererImpl(@ApplicationResources Resources resources,
                              @DefaultSharedPreferences SharedPreferences prefs) {
        sortOrderFirst = resources.getString(R.string.prefs_sort_order_first_value);
        sortOrderLast = resources.getString(R.string.prefs_sort_order_last_value);
        displayOrderFirst = resources.getString(R.string.prefs_display_order_first_value);
        displayOrderLast = resources.getString(R.string.prefs_display_order_last_value);

        // The listener set is still empty here, so these initial loads update the fields without
        // notifying anyone.
        updateDisplayOrder(prefs);

        updateSortOrder(prefs);

        prefs.registerOnSharedPreferenceChangeListener(this);
    }


    @Override
    public SortOrder getSortOrder() {
        return sortOrder;
    }

    private void setSortOrder(SortOrder order) {
        // Example: a stored sort value equal to the last-name resource string moves FIRST to LAST
        // and each listener receives sortOrderChanged(SORT_ORDER_LAST). Writing the same value
        // again stops at this check and sends nothing.
        if (sortOrder != order) {
            sortOrder = order;
            notifySortOrderChanged();
        }
    }

    @Override
    public DisplayOrder getDisplayOrder() {
        return displayOrder;
    }

    private void setDisplayOrder(DisplayOrder order) {
        if (displayOrder != order) {
            displayOrder = order;
            notifyDisplayOrderChanged();
        }
    }

    @Override
    public void addSortOrDisplayNotificationListener(SortOrDisplayChangedListener listener) {
        sortOrDisplayChangedListeners.add(listener);
    }

    @Override
    public void removeSortOrDisplayNotificationListener(SortOrDisplayChangedListener listener) {
        sortOrDisplayChangedListeners.remove(listener);
    }


    private void notifyDisplayOrderChanged() {
        for (SortOrDisplayChangedListener listener : sortOrDisplayChangedListeners) {
            listener.displayOrderChanged(displayOrder);
        }
    }

    private void notifySortOrderChanged() {
        for (SortOrDisplayChangedListener listener : sortOrDisplayChangedListeners) {
            listener.sortOrderChanged(sortOrder);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // A null key means the preferences were cleared, so both orders are reloaded.
        if (key == null) {
            updateSortOrder(prefs);
            updateDisplayOrder(prefs);
            return;
        }
        switch (key) {
            // These key strings must match the keys read in updateSortOrder and
            // updateDisplayOrder; changes to any other key are ignored.
            case "prefs_contact_sort_order":
                updateSortOrder(prefs);
                break;
            case "prefs_contact_display_order":
                updateDisplayOrder(prefs);
                break;
            default:
                // Do nothing
        }

    }

    private void updateDisplayOrder(SharedPreferences prefs) {
        final String orderValue = prefs.getString("prefs_contact_display_order", displayOrderFirst);
        // An empty stored string keeps the current order, and a missing entry falls back to the
        // first-name value. Any unrecognised string matches neither branch and also changes
        // nothing.
        if (orderValue.isEmpty()) return;

        // Maps the stored preference value to the current display order.
        if (orderValue.equals(displayOrderFirst)) {
            setDisplayOrder(DisplayOrder.DISPLAY_ORDER_FIRST);
        } else if (orderValue.equals(displayOrderLast)) {
            setDisplayOrder(DisplayOrder.DISPLAY_ORDER_LAST);
        }
    }

    private void updateSortOrder(SharedPreferences prefs) {
        // Same rules as for the display order: empty or unknown values keep the current sort
        // order, and a missing entry resolves to first-name sorting.
        final String orderValue = prefs.getString("prefs_contact_sort_order", sortOrderFirst);
        if (orderValue.isEmpty()) return;

        // Maps the stored preference value to the current sort order.
        if (orderValue.equals(sortOrderFirst)) {
            setSortOrder(SortOrder.SORT_ORDER_FIRST);
        } else if (orderValue.equals(sortOrderLast)) {
            setSortOrder(SortOrder.SORT_ORDER_LAST);
        }
    }

}
