/*
 * Receives owner picks and reset-to-me toggles from the owner list.
 */
package com.jaltatia.android.flare.voip.bla;

interface BridgeLineOwnerSelectionListener {

    void onBridgeLineOwnerChanged(String newBridgeLineOwner);

    void onBridgeLineResetToMeStateChanged(boolean resetToMe);
}
