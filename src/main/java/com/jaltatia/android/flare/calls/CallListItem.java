package com.jaltatia.android.flare.calls;

/**
 * Item of the Call List UI, representing one call session.
 */
public interface CallListItem {

	/**
	 * Returns unique identifier of the session represented by this {@link CallListItem}
	 *
	 * @return unique identifier of the session represented by this {@link CallListItem}
	 */
	int getID();

}
