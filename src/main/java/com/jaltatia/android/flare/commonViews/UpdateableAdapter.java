package com.jaltatia.android.flare.commonViews;

/**
 * Lets callers refresh an adapter without knowing its concrete type.
 */
public interface UpdateableAdapter {
	/**
	 * Notify of data set changed.
	 */
    public void notifyDataSetChanged();
}
