package com.jaltatia.android.flare.home.decorators;

/**
 * Decides per adapter position whether a divider is drawn below that recycler view item.
 */
public interface DividerItemDecorationFilter {
	/**
	 * @param position Position of the item in question
	 * @return True if a divider item decoration should be displayed for the recyclerview item at position
	 */
	boolean needsDivider(int position);
}
