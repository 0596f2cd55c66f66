package com.jaltatia.android.flare.calls;

/**
 * Enum which represents the different actions that can take place during a VOIP call session.
 */
public enum VoipMidCallAction {
    /**
     * ACTION_NONE is what an unknown list index maps to; ACTION_CANCELLED is sent on cancel or
     * call end.
     */
    ACTION_NONE,
    ACTION_CANCELLED,
    VOIP_MERGE,
    VOIP_TRANSFER;
}
