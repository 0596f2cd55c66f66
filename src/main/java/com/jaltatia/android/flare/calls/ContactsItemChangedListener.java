/*
 * Callback carrying the position of a changed contacts item.
 */
package com.jaltatia.android.flare.calls;

public interface ContactsItemChangedListener {
    void onContactsItemChanged(final int position);
}
