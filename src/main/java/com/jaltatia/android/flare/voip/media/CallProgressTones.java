package com.jaltatia.android.flare.voip.media;

/**
 * Enum with different call progress audio tones.
 */
public enum CallProgressTones {
    TONE_DIAL,            /* normal dialtone */
    TONE_RINGBACK,        /* Ringback tone */
    TONE_BUSY,            /* busy tone */
    TONE_REORDER,         /* re-order tone */
    TONE_AUTO_ANSWER,     /* auto answer tone */
    TONE_INTERCEPT,       /* intercept tone */
    TONE_CALL_COVERAGE,   /* call coverage tone */
    TONE_CALL_FAILED,     /* call failed tone */
    TONE_ERROR,           /* error tone */
    TONE_CALL_WAITING,    /* call waiting tone */
    TONE_DISCONNECT,      /* Disconnection tone */
    TONE_MUTE_NOTIFICATION /* Audible mute notification tone */
}
