package com.jaltatia.android.flare.error.base;

/**
 * Category type to categorize by message severity
 *
 */
public enum TopbarErrorTypeCategory
{
	/**
	 * Error message
	 */
	ERROR,
	
	/**
	 * Info message
	 */
	INFO;
}
