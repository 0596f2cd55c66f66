package com.jaltatia.android.flare.calls;

/**
 * Receives notification when the keypad fragment is closed
 */
public interface KeypadClosedListener {
    /**
     * Called once the keypad fragment is closed.
     */
    void keypadClosed();
}
