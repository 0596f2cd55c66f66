package com.jaltatia.clientservices.uccl.logging;

/**
 * The order runs from most to least severe.
 */
public enum LogLevel {
	/** Represents the highest severity level for log messages. */
	ERROR,
	
	/** Represents a notable log entry. */
	WARN, 
	
	/** Represents an informational log entry. */
	INFO, 
	
	/** Strictly debugging log entries. Normal device operation does not produce this type of entry. */
	DEBUG
}
