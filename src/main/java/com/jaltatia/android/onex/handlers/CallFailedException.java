package com.jaltatia.android.onex.handlers;

/**
 * Call failed, so let's throw something!
 */
public class CallFailedException extends Exception {
    /**
     * Fixed version so serialized instances stay compatible while the class has no fields.
     */
    private static final long serialVersionUID = 1L;

}
