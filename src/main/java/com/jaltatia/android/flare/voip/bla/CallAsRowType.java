package com.jaltatia.android.flare.voip.bla;

/**
 * These are the types of row that can appear in the CallAs list
 */
enum CallAsRowType {
    ME,                 // local user's row
    LINE_OWNER,         // bridged line owner's row
    EMPTY,              // blank row
    RESET_SWITCH;       // reset to me switch row

    /**
     * Maps a fixed list position to a row type. Any position without a case returns EMPTY.
     */
    public static CallAsRowType getType(int position) {
        switch (position) {
            case 0:
                return ME;
            case 1:
                return LINE_OWNER;
            case 3:
                return RESET_SWITCH;
        }
        return EMPTY;
    }

    /**
     * The layout is me at index 0, then owners up to lastLineOwnerIndex, then one blank row, then
     * the switch. For example, with lastLineOwnerIndex 2, index 3 is EMPTY and index 4 is
     * RESET_SWITCH.
     */
    public static CallAsRowType getCallAsRowTypeForIndex(int index, int lastLineOwnerIndex) {
        if (index == 0) {
            return ME;
        } else if (index <= lastLineOwnerIndex) {
            return LINE_OWNER;
        } else if (index == lastLineOwnerIndex + 1) {
            return EMPTY;
        }
        return RESET_SWITCH;
    }
}
