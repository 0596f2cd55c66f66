package com.jaltatia.android.onex.handlers;

import com.jaltatia.onex.hss.shared.enums.ErrorCode;

/**
 * Interface for all object that is interested in listening the response for change voicemail PIN request.
 */
public interface VoicemailPinChangeListener {

    /**
     * Implementations are told the outcome once, either by a success callback or by a failure
     * callback with an ErrorCode.
     */
    void onVoicemailPinChangeSucceeded();
    void onVoicemailPinChangeFailed(ErrorCode errorCode);
}
