package com.jaltatia.android.flare.error.base;

/**
 * Sub-type of a topbar error that supplies its own title and message resources.
 */
public interface TopbarErrorSubType {

	/**
	 * Resource ids for the sub-type's title and message.
	 */
	int getTitleID();
	int getMessageID();
}
