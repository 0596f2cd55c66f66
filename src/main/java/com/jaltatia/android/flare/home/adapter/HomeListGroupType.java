package com.jaltatia.android.flare.home.adapter;

/**
 * Enum to keep tags/types for homeAdapter:
 *  Used as viewtypes for recycle items
 *  KEY for mapping binders
 */
public enum HomeListGroupType {

	/**
	 * List headers
	 */
	HEADERS,
	/**
	 * List of items for recents
	 */
	RECENTS,
	/**
	 * List of items for messages
	 */
	MESSAGES,
	/**
	 * List of items for calendar
	 */
	CALENDAR,
	/**
	 * List of items for my meetings
	 */
	MY_MEETINGS,

	/**
	 * Separate group of Pexip meetings
	 */
	PEXIP_MEETINGS,
	/**
	 * List of contacts
	 */
	CONTACTS,
	/**
	 * List of contacts from extensible Panel
	 */
	EXTENSIBLE_PANEL;

	/**
	 * Cached so that ordinal lookups do not allocate a new array on each call.
	 */
	private static final HomeListGroupType[] VALUES_ARRAY = HomeListGroupType.values();

	/**
	 * Inverse of ordinal(). Values outside 0 to 7 throw ArrayIndexOutOfBoundsException, so
	 * reordering the constants changes the mapping.
	 */
	public static HomeListGroupType getHomeListGroupType(final int ordinal) {
		return VALUES_ARRAY[ordinal];
	}

}
