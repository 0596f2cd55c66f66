package com.jaltatia.android.flare.mwi;

/**
 * Hears when the message waiting indicator may have changed.
 */
public interface MwiModelListener {

    /**
     * @param newState whether the indicator is now lit ({@link MwiModel#isMwiOn()})
     */
    void onMwiCountChange(boolean newState);
}
