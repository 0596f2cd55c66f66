package com.jaltatia.android.flare.calls.slider;

/**
 * Defines the interface for the adapter used with the {@link ViewPager}
 * for the slide content (slider).
 */
public interface SliderContentViewPagerAdapter{

    /**
     * Get the total number of slider slides which can be displayed in the {@link ViewPager}.
     *
     * @return the total number of slides.
     */
    int getTotalSlidesCount();

    /**
     * Set the current slide position.
     *
     * @param position the selected slide position.
     */
    void setCurrentSelectedPosition(int position);

    /**
     * Gives the information that slider is switched into the live mode
     * (to hide or show zoom and rotate button).
     *
     * @param sliderModeEnable current slider mode (true for live mode, otherwise: false)
     */
    void handleLiveMode(boolean sliderModeEnable);

    /**
     * To be called while activity lifecycle's onDestroy
     */
    void onDestroy();
}
