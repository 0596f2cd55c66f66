/*
 * Immutable error record with a description, details and numeric code; toString joins them, so
 * code 42, "Bad" and "x" give "Error 42: Bad: x".
 */
package com.jaltatia.android.flare.home.extensiblePanel;

public class ExtensiblePanelError {
	private final String description;
	private final String details;
	private final long errorCode;

	public ExtensiblePanelError(String description, String details, long errorCode) {
		this.description = description;
		this.details = details;
		this.errorCode = errorCode;
	}

	public String getDescription() {
		return description;
	}

	public String getDetails() {
		return details;
	}

	public long getErrorCode() {
		return errorCode;
	}

	@Override
	public String toString() {
		return "Error " + errorCode + ": " + description + ": " + details;
	}
}
