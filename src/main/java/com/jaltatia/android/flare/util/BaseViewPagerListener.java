package com.jaltatia.android.flare.util;

import androidx.viewpager.widget.ViewPager;

/**
 * Extend this class if listener supposed to override only some of the interface's methods.
 */
public class BaseViewPagerListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
    }

    @Override
    public void onPageScrollStateChanged(final int state) {

    }
}
