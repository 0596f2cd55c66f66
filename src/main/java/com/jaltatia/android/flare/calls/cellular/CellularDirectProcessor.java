/*
 * Decides whether a number is placed as a direct cellular call and reports whether it was handled.
 */
package com.jaltatia.android.flare.calls.cellular;

public interface CellularDirectProcessor {

    boolean processForCellularDirect(String phoneNumber);
}
