// Stand-in for the client SDK's feature label update exception, see README.
package com.jaltatia.clientservices.call.feature;

public class UpdateFeatureLabelException extends Exception {
    private final FeatureLabelError error;

    public UpdateFeatureLabelException(String message, FeatureLabelError error) {
        super(message);
        this.error = error;
    }

    public FeatureLabelError getError() {
        return error;
    }
}
