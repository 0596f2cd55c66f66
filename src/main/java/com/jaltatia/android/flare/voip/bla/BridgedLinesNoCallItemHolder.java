package com.jaltatia.android.flare.voip.bla;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder for the No Call item within the bridged lines list.
 */
public class BridgedLinesNoCallItemHolder extends RecyclerView.ViewHolder implements BridgeLineItemHolder {

    /**
     * The No Call row shows fixed layout content, so binding ignores the item and listener.
     */
    BridgedLinesNoCallItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void holderBindWithItem(BridgedLineItem item, BridgeLineItemActionListener bridgeLineItemActionListener) {
        // nothing to bind for the "No Call" item
    }

}
