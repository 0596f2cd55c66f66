package com.jaltatia.clientservices.visualvoicemail;

import java.io.Serializable;

/**
 * Visual Voice Mail exception that will be used as an error in client's code.
 * Provides short  description of error by returning {@link VisualVoiceMailError} and more
 * detail execution logs with error and server codes retrieved from VVM service during
 * executing failed operation.
 */
public class VisualVoiceMailException extends Exception implements Serializable {

  /**
   * The fields are final and assigned once in the full constructor. The other constructors
   * delegate to it.
   */
  private final VisualVoiceMailError mError;
  /**
   * This may differ from mError's own protocol code, since the three-argument constructor takes it
   * separately.
   */
  private final int mProtocolErrorCode;
  private final String mProtocolErrorReason;

  /**
   * Constructor for creating exception with only the general cause of the problem
   *
   * @param error General reason of problem occurs during work within VVM service
   */
  public VisualVoiceMailException(VisualVoiceMailError error) {
    // The provider message is used both as the Throwable message and as the protocol reason, and
    // the code is copied from the error. For example, an error with code 0 and message "" gives
    // getMessage() "" and getProtocolErrorCode() 0. A null error throws NullPointerException here,
    // before the superclass is built.
    this(error.getProviderErrorMessage(), error, error.getProtocolResponseCode(), error.getProviderErrorMessage());
  }

  /**
   * Constructor that allow for creating exception with specific cause of problem and protocol error
   * retrieved from VVM provider
   *
   * @param error                 General reason of problem occurs during work within VVM service
   * @param protocolErrorCode     The code that was returned from the VVM provider during occurrence
   *                              off this exception
   * @param protocolErrorResponse Error message retrieved by VVM server
   */
  public VisualVoiceMailException(VisualVoiceMailError error, int protocolErrorCode, String protocolErrorResponse) {
    // The exception message still comes from the error's provider message, not from
    // protocolErrorResponse. A null error throws NullPointerException.
    this(error.getProviderErrorMessage(), error, protocolErrorCode, protocolErrorResponse);
  }

  /**
   * Full constructor that allow for creating exception with custom information.
   *
   * @param message               Exception message
   * @param error                 General reason of the problem
   * @param protocolErrorCode     Error code returned by the VVM provider
   * @param protocolErrorResponse Error message returned by the VVM provider
   */
  public VisualVoiceMailException(String message, VisualVoiceMailError error, int protocolErrorCode,
                                  String protocolErrorResponse) {
    // This must be the first statement, so message is handed to Exception, which getMessage later
    // returns.
    super(message);
    mError = error;
    mProtocolErrorCode = protocolErrorCode;
    mProtocolErrorReason = protocolErrorResponse;
  }

  /**
   * @return The {@link VisualVoiceMailError} describing this exception
   */
  public VisualVoiceMailError getError() {
    return mError;
  }

  /**
   * Applicable for the server side errors. Retrieve error
   * code corresponding to the last error retrieved from VVM, should be logged
   * for internal purpose
   *
   * @return The error code that can be retrieved from VVM server
   */
  public int getProtocolErrorCode() {
    return mProtocolErrorCode;
  }

  /**
   * This links returned error info to error provide by the server
   *
   * @return The error info retrieved by VVM server, should be logged for internal purpose
   */
  public String getProtocolErrorReason() {
    return mProtocolErrorReason;
  }

}
