/*
 * Row kinds for the bridged lines list; each ordinal doubles as its RecyclerView view type.
 */
package com.jaltatia.android.flare.voip.bla;

public enum BridgedLineItemType {
    HEADER,
    CALL,
    EMPTY;

    /**
     * Reverses ordinal() for view types: 0 gives HEADER, 1 gives CALL, and any other value gives
     * EMPTY.
     */
    public static BridgedLineItemType getBridgedLineItemType(int viewType) {
        switch (viewType) {
            case 0:
                return HEADER;
            case 1:
                return CALL;
        }
        return EMPTY;
    }
}
