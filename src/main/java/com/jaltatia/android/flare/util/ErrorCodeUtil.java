/*
 * Translates CallError values into string resource ids for user-facing messages. A static
 * initializer fills an EnumMap once at class load and wraps it read-only. getLocalizedCallError
 * then looks each error up and falls back to the generic unknown-error string for any CallError
 * left out of the table, so callers always get a usable resource id.
 */
package com.jaltatia.android.flare.util;

import com.jaltatia.android.flare.R;
import com.jaltatia.clientservices.call.CallError;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Provides utilities for error code related operations.
 */
public final class ErrorCodeUtil {
    /**
     * Read-only after class initialization, so every caller shares one table; each key is a
     * CallError and each value an R.string id.
     */
    private static final Map<CallError, Integer> CALL_ERROR_MAP;
    static {
        // The EnumMap keeps keys in CallError declaration order and rejects null keys on put;
        // putting the same constant twice would keep only the later id.
        Map<CallError, Integer> map = new EnumMap<>(CallError.class);
        map.put(CallError.FAILED, R.string.call_failed);
        map.put(CallError.REJECTED, R.string.call_rejected);
        map.put(CallError.BUSY, R.string.call_busy);
        map.put(CallError.CODEC_MISMATCH, R.string.codec_mismatch);
        map.put(CallError.USER_NOT_FOUND, R.string.user_not_found);
        map.put(CallError.USER_TEMPORARILY_UNAVAILABLE, R.string.user_temporarily_unavailable);
        map.put(CallError.REDIRECTED, R.string.redirected);
        map.put(CallError.TIMEOUT, R.string.timeout);
        map.put(CallError.SEND_ERROR, R.string.send_error);
        map.put(CallError.AUTHENTICATION_ERROR, R.string.authentication_error);
        map.put(CallError.SERVER_ERROR, R.string.server_error);
        map.put(CallError.CALL_STATE_MISMATCH, R.string.call_state_mismatch);
        map.put(CallError.INTERNAL_ERROR, R.string.internal_error);
        map.put(CallError.INVALID_PARAMETER, R.string.invalid_parameter);
        map.put(CallError.TRANSPORT_ERROR, R.string.transport_error);
        map.put(CallError.LINE_RESERVATION_ERROR, R.string.line_reservation_error);
        map.put(CallError.NO_AVAILABLE_CALL_APPEARANCE, R.string.no_available_call_appearance);
        map.put(CallError.REMOTE_CALL_NOT_ALERTING, R.string.remote_call_not_alerting);
        map.put(CallError.NOT_FOUND, R.string.not_found);
        map.put(CallError.NOT_REGISTERED, R.string.not_registered);
        map.put(CallError.NOT_SUPPORTED, R.string.not_supported);
        map.put(CallError.MEDIA_CREATION_FAILURE, R.string.media_creation_failure);
        map.put(CallError.MEDIA_START_FAILURE, R.string.media_start_failure);
        map.put(CallError.REMOTE_MEDIA_PROCESSING_FAILURE, R.string.remote_media_processing_failure);
        map.put(CallError.VIDEO_DENIED, R.string.video_denied);
        map.put(CallError.CELLULAR_CALL_IN_PROGRESS, R.string.cellular_active_error_message);
        map.put(CallError.NOT_LICENSED, R.string.not_licensed);
        map.put(CallError.NOT_AUTHORIZED, R.string.not_authorized);
        map.put(CallError.CONFERENCE_ADDRESS_NOT_VALID, R.string.conference_address_not_valid);
        map.put(CallError.CANCELED, R.string.cancelled);
        map.put(CallError.NO_ANSWER, R.string.no_answer);
        map.put(CallError.NOT_ALLOWED, R.string.not_allowed);
        map.put(CallError.INCORRECT_PASSCODE_TRY_AGAIN, R.string.incorrect_passcode_try_again);
        map.put(CallError.INCORRECT_PASSCODE_DISCONNECTING, R.string.incorrect_passcode_disconnecting);
        map.put(CallError.PENDING_APPROVAL, R.string.pending_approval);
        map.put(CallError.LAYOUT_NOT_AVAILABLE, R.string.layout_not_available);
        // Adding a message for a new CallError takes one more put here plus its string resource. A
        // constant missing from this table is not an error; it just shows the unknown-error text.
        map.put(CallError.CALL_TERMINATED, R.string.call_terminated);

        // Conference errors
        map.put(CallError.CONFERENCE_SOCKET_FAILED, R.string.conference_socket_failed);
        map.put(CallError.CONFERENCE_CERTIFICATE_FAILED, R.string.conference_certificate_failed);
        map.put(CallError.CONFERENCE_FEATURE_NEGOTIATION_FAILED, R.string.conference_feature_negotiation_failed);
        map.put(CallError.CONFERENCE_PROXY_CONNECTION_ERROR, R.string.conference_proxy_connection_error);
        map.put(CallError.CONFERENCE_PROXY_AUTHENTICATION_ERROR, R.string.conference_proxy_authentication_error);

        // HTTP user agent proxy errors
        map.put(CallError.HTTPUA_PROXY_CONNECTION_ERROR, R.string.httpua_proxy_connection_error);
        map.put(CallError.HTTPUA_PROXY_AUTHENTICATION_ERROR, R.string.httpua_proxy_authentication_error);

        // HTTP user agent certificate errors
        map.put(CallError.HTTPUA_CERTIFICATE_FAILED, R.string.httpua_certificate_failed);

        // Identity failures
        map.put(CallError.IDENTITY_NO_CERTIFICATE, R.string.identity_no_certificate);
        map.put(CallError.IDENTITY_BAD_CERTIFICATE, R.string.identity_bad_certificate);
        map.put(CallError.IDENTITY_REVOKED_CERTIFICATE, R.string.identity_revoked_certificate);
        map.put(CallError.IDENTITY_EXPIRED_CERTIFICATE, R.string.identity_expired_certificate);
        map.put(CallError.IDENTITY_UNKNOWN_CA, R.string.identity_unknown_ca);

        // Because the filled map is wrapped, a later put or remove through CALL_ERROR_MAP throws
        // UnsupportedOperationException instead of changing the shared table.
        CALL_ERROR_MAP = Collections.unmodifiableMap(map);
    }

    /**
     * Prevent creating instances of this utility class.
     */
    private ErrorCodeUtil() {
    }

    /**
     * Get the Flare localized string resource id that corresponds to the passed-in CallError enum.
     * @param error the CallError whose corresponding string resource id is being requested
     * @return a string resource id for the given CallError, or a generic "unknown error" string id if there is no mapping for the given error
     */
    public static int getLocalizedCallError(CallError error) {
        // The containsKey check comes first because get returns null for an unmapped error, and
        // unboxing that null Integer into the int return would throw NullPointerException. A null
        // error also takes the fallback, since an EnumMap reports no null key.
        if (CALL_ERROR_MAP.containsKey(error)) {
            // Unboxes the mapped Integer; for example, CallError.BUSY yields R.string.call_busy.
            return CALL_ERROR_MAP.get(error);
        } else {
            // Any CallError value without a put above, or a null error, returns this id.
            return R.string.unknown_error;
        }
    }
}
