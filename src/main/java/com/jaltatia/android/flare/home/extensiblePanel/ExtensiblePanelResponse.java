/*
 * An immutable pair of a description and an integer success code. toString renders it as "Success
 * <code>: <description>", so code 0 with "done" gives "Success 0: done".
 */
package com.jaltatia.android.flare.home.extensiblePanel;

public class ExtensiblePanelResponse {
    private final String description;
    private final int successCode;

    public ExtensiblePanelResponse(String description, int successCode) {
        this.description = description;
        this.successCode = successCode;
    }

    public String getDescription() {
        return description;
    }

    public int getSuccessCode() {
        return successCode;
    }

    @Override
    public String toString() {
        return "Success " + successCode + ": " + description;
    }
}
