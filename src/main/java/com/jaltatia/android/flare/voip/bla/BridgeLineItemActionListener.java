package com.jaltatia.android.flare.voip.bla;

/**
 * Interface which clients implement to get callbacks when the user interact with list items on the UI.
 */
public interface BridgeLineItemActionListener {

    /**
     * Called when an item is selected at a specified position
     * @param position of the selected item.
     */
    void onLineItemSelectedAt(int position);

    /**
     * Called when an action is performed on the item at a specified position
     * @param position of the item.
     */
    void onLineItemActionPerformedAt(int position);
}
