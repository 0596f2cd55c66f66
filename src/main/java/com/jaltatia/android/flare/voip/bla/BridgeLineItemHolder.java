package com.jaltatia.android.flare.voip.bla;

/**
 * Used by UI to abstract holder implementation's view from the domain model.
 */
public interface BridgeLineItemHolder {

    /**
     * Update UI associated with this holder of data with a bridged line item domain model.
     * @param bridgedLineItem the model representing the list item which should be used to update this holder.
     * @param bridgeLineItemActionListener the listener that has to notified about the interactions on this item.
     */
    void holderBindWithItem(BridgedLineItem bridgedLineItem, BridgeLineItemActionListener bridgeLineItemActionListener);
}
