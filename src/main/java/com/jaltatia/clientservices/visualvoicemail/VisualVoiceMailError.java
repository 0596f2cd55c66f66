package com.jaltatia.clientservices.visualvoicemail;

/**
 * Provides detailed information about Visual Voice Mail errors, can be part of
 * {@link VisualVoiceMailException} often returned by VVM public methods.
 */
public class VisualVoiceMailError {

  /**
   * Possible errors related to Visual Voice Mail
   */
  public enum ErrorCode {

    /**
     * An unidentified error has occurred.
     */
    UNKNOWN,

    /**
     * The operation is unsupported.
     */
    UNSUPPORTED,

    /**
     * The operation was cancelled.
     */
    CANCELLED,

    /**
     * Operation executed in invalid state.
     */
    INVALID_STATE,

    /**
     * Internal error.
     */
    INTERNAL_ERROR,

    /**
     * Has not received any response from remote server during predefined time period.
     */
    TIMEOUT,

    /**
     * reconnect attempts to the server exceeded the limit
     */
    RETRY_LIMIT_EXCEEDED,

    /**
     * The error related to a response
     */
    INVALID_RESPONSE,

    /**
     * Authentication error
     */
    AUTHENTICATION_ERROR,

    /**
     * Certificate error
     */
    CERTIFICATE_ERROR,

    /**
     * Client certificate missing
     */
    IDENTITY_NO_CERTIFICATE,

    /**
     * Client provided an invalid certificate
     */
    IDENTITY_BAD_CERTIFICATE,

    /**
     * Client provided an unsupported certificate
     */
    IDENTITY_UNSUPPORTED_CERTIFICATE,

    /**
     * Client certificate was revoked by the signer
     */
    IDENTITY_REVOKED_CERTIFICATE,

    /**
     * Client certificate expired or is not yet valid
     */
    IDENTITY_EXPIRED_CERTIFICATE,

    /**
     * Client certificate failed validation because signer is not trusted/unknown CA
     */
    IDENTITY_UNKNOWN_CA,

    /**
     * Found an error while negotiating SSL/TLS or while establish secure channel
     */
    SECURE_CONNECTION_FAILED,

    /**
     * The error related to connection establishment for desired service URI
     */
    CONNECTION_ERROR,

    /**
     * The error related to the server
     */
    SERVER_ERROR,

    /**
     * The identity provider provided invalid authentication certificate to use during authentication.
     */
    INVALID_IDENTITY_CERTIFICATE,

    /**
     * The error related to connection establishment for desired service via proxy.
     */
    PROXY_CONNECTION_ERROR,

    /**
     * The Error related to proxy authentication error.
     */
    PROXY_AUTHENTICATION_ERROR,

    /**
     * The wrong download path is specified.
     */
    WRONG_DOWNLOAD_PATH,

    /**
     * Failed to open destination file for writing.
     */
    FAILED_TO_OPEN_DESTINATION_FILE,

    /**
     * VVM service has incorrect configuration.
     */
    CONFIGURATION_ERROR
  }

  /**
   * The three fields are final and set only in the full constructor, so an error is fixed once
   * built. The shorter constructors fill in defaults instead of leaving fields unset.
   */
  private final ErrorCode mErrorCode;
  /**
   * Zero means no protocol code was supplied. Every constructor except the three-argument one
   * stores 0 here.
   */
  private final int mProtocolResponseCode;
  /**
   * The one- and no-argument constructors store an empty string here, not null. Null is stored
   * only when a caller passes null explicitly.
   */
  private final String mProviderErrorMessage;

  /**
   * Default constructor, informs that unknown error occurs.
   */
  public VisualVoiceMailError() {
    // The chain resolves to UNKNOWN, response code 0 and an empty message.
    this(ErrorCode.UNKNOWN);
  }

  /**
   * Constructor that allow for creating VisualVoiceMailError with specific error code.
   *
   * @param errorCode code that identify problem occurs during performing VVM operation
   */
  public VisualVoiceMailError(ErrorCode errorCode) {
    // This passes an empty message, so getProviderErrorMessage returns "" rather than null for
    // code-only errors.
    this(errorCode, "");
  }

  /**
   * Constructor that allow for creating VisualVoiceMailError with specific error code
   * and error message that comes from network provider
   *
   * @param errorCode                 code that identify problem occurs during performing VVM operation
   * @param providerSpecificErrorInfo Error message provided as part of error data
   */
  public VisualVoiceMailError(ErrorCode errorCode, String providerSpecificErrorInfo) {
    // With no protocol code given, 0 is stored. Callers reading getProtocolResponseCode cannot
    // tell "none" from a real code of 0.
    this(errorCode, 0, providerSpecificErrorInfo);
  }

  /**
   * Constructor that allow for creating VisualVoiceMailError with specific error code
   * and error message that comes from network provider
   *
   * @param errorCode                 code that identify problem occurs during performing VVM operation
   * @param protocolResponseCode      Error code provided as part of error data
   * @param providerSpecificErrorInfo Error message provided as part of error data
   */
  public VisualVoiceMailError(ErrorCode errorCode, int protocolResponseCode, String providerSpecificErrorInfo) {
    // errorCode is stored as given, so getError can return null if null was passed.
    mErrorCode = errorCode;
    mProtocolResponseCode = protocolResponseCode;
    mProviderErrorMessage = providerSpecificErrorInfo;
  }

  /**
   * Retrieve internal error code that describes VVM problem inside {@link ErrorCode}
   *
   * @return Structure that identify source of VVM problem
   */
  public ErrorCode getError() {
    return mErrorCode;
  }

  /**
   * Applicable for the server side errors comes from VVM provider. Retrieve error
   * code corresponding to the last error retrieved from VVM, should be logged
   * for internal purpose
   *
   * @return The error code that can be retrieved from VVM server
   */
  public int getProtocolResponseCode() {
    return mProtocolResponseCode;
  }

  /**
   * This links returned error info to error provide by the server
   *
   * @return The error info retrieved by VVM server, should be logged for internal purpose
   */
  public String getProviderErrorMessage() {
    return mProviderErrorMessage;
  }
}
