/*
 * Immutable description of one row in the configuration list: the layout that picks its view type,
 * its title, its optional home option and its click action. Title and reset rows use the short
 * constructor, which gives an empty title and no option.
 */
package com.jaltatia.android.flare.home.tomConfiguration;

import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.android.flare.R;

public class TomConfigurationItem {

    private final int layoutId;

    @NonNull
    private final String titleText;

    @Nullable
    private final TomConfigurationOption option;

    private final View.OnClickListener onClickListener;

    /**
     * Rows built with this constructor are skipped by saveItemsOrder and treated as shown and
     * unlocked in setupHomeTab, because their option is null.
     */
    public TomConfigurationItem( int layoutId, View.OnClickListener onClickListener) {
        this(layoutId, "", null, onClickListener);
    }

    public TomConfigurationItem( int layoutId, @NonNull String titleText, @Nullable TomConfigurationOption option, View.OnClickListener onClickListener) {
        this.layoutId = layoutId;
        this.titleText = titleText;
        this.option = option;
        this.onClickListener = onClickListener;
    }

    public int getItemLayout() {
        return layoutId;
    }

    @NonNull
    public String getTitleText() {
        return titleText;
    }

    /**
     * @return null for items without option
     */
    @Nullable
    public TomConfigurationOption getOption() {
        return option;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    @DrawableRes
    public final int getIcon() {
        return R.drawable.ic_topbar_drawer_light;
    }
}
