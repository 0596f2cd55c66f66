package com.jaltatia.android.flare.calls.slider;

import androidx.viewpager.widget.ViewPager;

import com.jaltatia.android.flare.calls.slider.SliderContentViewPagerAdapterImpl.SliderContentStateChangeListener;

/**
 * Listener for the slider session's slide slider view {@link ViewPager} to perform application specific tasks
 * which are linked with the sliding of slides.
 */
public class SliderContentViewPagerChangeListener implements ViewPager.OnPageChangeListener {

    private SliderViewPagerSelectionSync sliderViewPagerSelectionSync;
    private SliderContentViewPagerAdapterImpl viewPagerAdapter;
    private SliderContentStateChangeListener viewPagerPanelEvents;
    private ViewPager viewPager;

    /**
     * Creates a new instance of {@link SliderContentViewPagerChangeListener} to listen to {@link ViewPager} events.
     *
     * @param viewPager                {@link ViewPager}.
     * @param sliderViewPagerSelectionSync to use for determining whether the {@link ViewPager} should be sync'd.
     * @param viewPagerPanelEvents     {@link SliderContentStateChangeListener} to receive {@link ViewPager} events.
     */
    public SliderContentViewPagerChangeListener(final ViewPager viewPager,
                                                final SliderViewPagerSelectionSync sliderViewPagerSelectionSync,
                                                final SliderContentStateChangeListener viewPagerPanelEvents) {
        this.sliderViewPagerSelectionSync = sliderViewPagerSelectionSync;
        this.viewPagerPanelEvents = viewPagerPanelEvents;
        this.viewPager = viewPager;
        // The pager must already have its adapter set, and it must be this implementation;
        // otherwise the cast fails or the field is null.
        viewPagerAdapter = (SliderContentViewPagerAdapterImpl) viewPager.getAdapter();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Intentional no-op
    }

    @Override
    public void onPageSelected(int position) {
        // Intentional no-op
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Reacting only once scrolling is idle avoids updates for intermediate pages during a
        // swipe. The comparison with the synced position skips work when the selection did not
        // actually change, for example after a programmatic sync.
        if (state == ViewPager.SCROLL_STATE_IDLE && viewPager.getCurrentItem() != sliderViewPagerSelectionSync.getSyncedCurrentSliderPosition()) {
            viewPagerAdapter.setCurrentSelectedPosition(viewPager.getCurrentItem());
            // The synced position is recorded right after the adapter is updated, so a repeated
            // idle event for the same page does not trigger another refresh.
            sliderViewPagerSelectionSync.putSyncedCurrentSliderPositionFromViewpager(viewPager.getCurrentItem());
            viewPagerPanelEvents.setViewPagerTotalSlidesCount(viewPager.getCurrentItem(), viewPagerAdapter.getTotalSlidesCount());
        }
    }
}
