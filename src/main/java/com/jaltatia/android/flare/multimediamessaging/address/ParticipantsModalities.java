package com.jaltatia.android.flare.multimediamessaging.address;

/**
 * The modalities that can exist for a participant
 */
public enum ParticipantsModalities {
    /**
     * Kinds of content a participant can exchange.
     */
    TEXT,
    AUDIO,
    VIDEO,
    IMAGE,
    GENERIC_ATTACHMENT
}
