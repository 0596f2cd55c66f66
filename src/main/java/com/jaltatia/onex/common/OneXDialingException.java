/*
 * Checked exception for dialing failures that carries a public integer errorCode; errorCode is 0
 * unless the int constructor sets it.
 */
package com.jaltatia.onex.common;

public class OneXDialingException extends Exception
{
    private static final long serialVersionUID = 1L;

    public OneXDialingException() {
        super();
        errorCode = 0;
    }

    public OneXDialingException(String message) {
        super(message);
        errorCode = 0;
    }

    public OneXDialingException(int err) {
        errorCode = err;
    }

    public int errorCode;
 
}
