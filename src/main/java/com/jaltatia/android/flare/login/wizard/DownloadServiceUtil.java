/*
 * Turns configuration-download failures into user-facing message ids in two steps.
 * getResultForError maps a DownloadServiceError to a RetrieveConfigurationResultCode.
 * getMessageIDFromResult then maps that code to a string resource through a fixed lookup table.
 * Codes missing from the table fall back to one generic message, and OK is rejected because it
 * carries no error. The class holds no state and cannot be instantiated.
 */
package com.jaltatia.android.flare.login.wizard;

import com.jaltatia.android.flare.R;
import com.jaltatia.clientservices.downloadservice.DownloadServiceError;
import com.jaltatia.clientservices.uccl.autoconfig.RetrieveConfigurationResultCode;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public final class DownloadServiceUtil {


    /**
     * Built once in the static block as an EnumMap and wrapped read-only, so later puts throw
     * UnsupportedOperationException. Several codes share a message: CANCELLED reuses the
     * unreachable-server text, and SECURE_CONNECTION_ERROR reuses the invalid-certificate text.
     */
    private static final Map<RetrieveConfigurationResultCode, Integer> MESSAGE_ID_BY_RESULT;
    static {
        Map<RetrieveConfigurationResultCode, Integer> messageIds = new EnumMap<>(RetrieveConfigurationResultCode.class);
        messageIds.put(RetrieveConfigurationResultCode.CERT_INVALID, R.string.service_discovery_invalid_cert_failure_message);
        messageIds.put(RetrieveConfigurationResultCode.BAD_IDENTITY_CERTIFICATE, R.string.bad_client_certificate_file);
        messageIds.put(RetrieveConfigurationResultCode.CERTIFICATE_CHAIN_INVALID, R.string.import_certificate_outside_validity_period);
        messageIds.put(RetrieveConfigurationResultCode.URL_INVALID, R.string.service_discovery_invalid_url_message);
        messageIds.put(RetrieveConfigurationResultCode.URL_UNREACHABLE, R.string.service_discovery_config_unreachable_message);
        messageIds.put(RetrieveConfigurationResultCode.CANCELLED, R.string.service_discovery_config_unreachable_message);
        messageIds.put(RetrieveConfigurationResultCode.PARSE_FAILED, R.string.service_discovery_failure_parsing_config_message);
        messageIds.put(RetrieveConfigurationResultCode.NO_NETWORK, R.string.service_discovery_no_network_message);
        messageIds.put(RetrieveConfigurationResultCode.SCEP_WRONG_PASSWORD, R.string.scep_enrollment_failure_wrong_password);
        messageIds.put(RetrieveConfigurationResultCode.SCEP_ALREADY_ENROLLED, R.string.scep_enrollment_failure_already_enrolled);
        messageIds.put(RetrieveConfigurationResultCode.SCEP_SERVER_UNREACHABLE, R.string.scep_enrollment_failure_connection_failed);
        messageIds.put(RetrieveConfigurationResultCode.SCEP_FAILURE, R.string.scep_enrollment_failure_general);
        messageIds.put(RetrieveConfigurationResultCode.SECURE_CONNECTION_ERROR, R.string.service_discovery_invalid_cert_failure_message);
        messageIds.put(RetrieveConfigurationResultCode.CLIENT_CERTIFICATE_REVOKED, R.string.client_certificate_revoked_title);
        messageIds.put(RetrieveConfigurationResultCode.CLIENT_CERTIFICATE_EXPIRED, R.string.client_certificate_expired_title);
        messageIds.put(RetrieveConfigurationResultCode.SERVER_ERROR, R.string.conference_connection_error_connection_failed);
        messageIds.put(RetrieveConfigurationResultCode.CLIENT_CERTIFICATE_MISSING, R.string.client_certificate_missing_title);
        messageIds.put(RetrieveConfigurationResultCode.UNSUPPORTED_PROTOCOL, R.string.unsupported_protocol);
        MESSAGE_ID_BY_RESULT = Collections.unmodifiableMap(messageIds);
    }

    // Make default constructor private to avoid instancing this class
    private DownloadServiceUtil() {
        // Do nothing
    }

    /**
     * Precondition: result is not OK, which throws AssertionError. Codes without a table entry
     * return wizard_error_username_password. For example, AUTH_FAILED, which getResultForError
     * produces for AUTHENTICATION_FAILURE, ends there, and so does UNKNOWN_ERROR.
     */
    public static int getMessageIDFromResult(RetrieveConfigurationResultCode result) {
        if (result == RetrieveConfigurationResultCode.OK){
            throw new AssertionError();
        }
        // containsKey is checked first because get returns null for a missing key, and unboxing
        // that null Integer to int would throw NullPointerException.
        if (MESSAGE_ID_BY_RESULT.containsKey(result)) {
            return MESSAGE_ID_BY_RESULT.get(result);
        }

        return R.string.wizard_error_username_password;
    }

    /**
     * Several errors collapse into one code: FAILED and INVALID_CONTENT_TYPE become PARSE_FAILED,
     * and the three certificate errors become CERT_INVALID. Any error not named here becomes
     * UNKNOWN_ERROR, which then shows the fallback message. A null argument throws
     * NullPointerException at the switch.
     */
    public static RetrieveConfigurationResultCode getResultForError(DownloadServiceError downloadServiceError) {
        RetrieveConfigurationResultCode result;

        switch (downloadServiceError) {
            case FAILED:
            case INVALID_CONTENT_TYPE:
                result = RetrieveConfigurationResultCode.PARSE_FAILED;
                break;
            case AUTHENTICATION_FAILURE:
                result = RetrieveConfigurationResultCode.AUTH_FAILED;
                break;
            case CONNECTION_FAILURE:
                // Trace: CONNECTION_FAILURE gives URL_UNREACHABLE, which the table maps to
                // service_discovery_config_unreachable_message.
                result = RetrieveConfigurationResultCode.URL_UNREACHABLE;
                break;
            case SERVER_CERTIFICATE_ERROR:
            case CLIENT_CERTIFICATE_BAD:
            case CLIENT_CERTIFICATE_UNSUPPORTED:
                result = RetrieveConfigurationResultCode.CERT_INVALID;
                break;
            case INVALID_IDENTITY_CERTIFICATE:
                result = RetrieveConfigurationResultCode.BAD_IDENTITY_CERTIFICATE;
                break;
            case CANCELLED:
                result = RetrieveConfigurationResultCode.CANCELLED;
                break;
            case SECURE_CONNECTION_ERROR:
                result = RetrieveConfigurationResultCode.SECURE_CONNECTION_ERROR;
                break;
            case CLIENT_CERTIFICATE_REVOKED:
                result = RetrieveConfigurationResultCode.CLIENT_CERTIFICATE_REVOKED;
                break;
            case CLIENT_CERTIFICATE_EXPIRED:
                result = RetrieveConfigurationResultCode.CLIENT_CERTIFICATE_EXPIRED;
                break;
            case SERVER_ERROR:
                result = RetrieveConfigurationResultCode.SERVER_ERROR;
                break;
            case CLIENT_CERTIFICATE_MISSING:
                result = RetrieveConfigurationResultCode.CLIENT_CERTIFICATE_MISSING;
                break;
            case UNSUPPORTED_PROTOCOL:
                result = RetrieveConfigurationResultCode.UNSUPPORTED_PROTOCOL;
                break;
            case NETWORK_UNAVAILABLE:
                result = RetrieveConfigurationResultCode.NO_NETWORK;
                break;
            default:
                result = RetrieveConfigurationResultCode.UNKNOWN_ERROR;
                break;
        }

        return result;
    }
}
