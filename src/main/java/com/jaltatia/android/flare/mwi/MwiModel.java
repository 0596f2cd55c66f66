package com.jaltatia.android.flare.mwi;

/**
 * Message waiting indicator: whether voice messages are waiting, and the number that reaches the
 * voicemail.
 */
public interface MwiModel {

    /**
     * @return true if the indicator can be shown and voice messages are waiting
     */
    boolean isMwiOn();

    /**
     * @return true if the indicator can be shown at all: a call origination type is configured and
     * VoIP, CES or direct dial is available
     */
    boolean canShowMwi();

    /**
     * @return the number that calls the voicemail, or an empty string if none is administered
     */
    String getVoicemailNumber();

    void addListener(MwiModelListener listener);

    void removeListener(MwiModelListener listener);
}
