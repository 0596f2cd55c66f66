package com.jaltatia.android.flare.contacts.common;

/**
 * Interface which all address labels must implement
 */
public interface Label {
    /**
     * Must return a valid string resource id; the adapter resolves it with getString for every
     * row.
     */
    int getStringResID();
}
