// Stand-in for the client SDK's autodial update exception, see README.
package com.jaltatia.clientservices.call.feature;

public class UpdateAutodialException extends Exception {
    private final AutodialError error;

    public UpdateAutodialException(String message, AutodialError error) {
        super(message);
        this.error = error;
    }

    public AutodialError getError() {
        return error;
    }
}
