/*
 * Narrows ItemsGroup to groups keyed by HomeListGroupType for the home list.
 */
package com.jaltatia.android.flare.home.adapter.group;

import com.jaltatia.android.flare.commonViews.ItemsGroup;
import com.jaltatia.android.flare.home.adapter.HomeListGroupType;

public interface HomeListItemsGroup<T> extends ItemsGroup<T, HomeListGroupType> {

}
