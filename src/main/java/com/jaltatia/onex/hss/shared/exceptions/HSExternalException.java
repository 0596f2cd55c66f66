package com.jaltatia.onex.hss.shared.exceptions;

import com.jaltatia.onex.hss.shared.enums.ErrorCode;
import com.jaltatia.onex.hss.shared.objects.ErrorObject;

/**
 * This exception is thrown to the caller of a HSS service method and carries the
 * {@link ErrorCode} describing the failure.
 * 
 */
public final class HSExternalException extends Exception {

    private static final long serialVersionUID = 1L;
    private final ErrorCode errorCode;

    /**
     * Constructor for HSExternalException.
     * 
     * @param errorCode
     *            The errorCode associated with the exception.
     * @param message
     *            The detailed exception message providing additional information about the error.
     */
    public HSExternalException(ErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    /**
     * Constructor for HSExternalException.
     * 
     * @param errorCode
     *            The errorCode associated with the exception.
     */
    public HSExternalException(ErrorCode errorCode) {
        super(errorCode.getDescription());
        this.errorCode = errorCode;
    }

    /**
     * Getter for error code
     * 
     * @return ErrorCode of the exception.
     */
    public ErrorCode getErrorCode() {
        return errorCode;
    }

    /**
     * This method returns an error object built from the error code, its description and the
     * exception message.
     * 
     * @return ErrorObject A populated error object.
     */
    public ErrorObject getErrorObject() {

        return new ErrorObject(errorCode, this.errorCode.getDescription(), this.getMessage());
    }

}
