package com.jaltatia.android.flare.calls;

/**
 * Told when a VoIP session starts or stops allowing the DTMF keypad to be shown.
 */
public interface CanShowKeypadListener {

    /**
     * @param canShowKeypad true when the keypad may be shown for the session now
     */
    void onCanShowKeypadStatusChanged(boolean canShowKeypad);
}
