/*
 * Shares one current slide position between the thumbnail list and a view pager; each side reports
 * its own changes.
 */
package com.jaltatia.android.flare.calls.slider;

public interface SliderViewPagerSelectionSync {

    void putSyncedCurrentSliderPositionFromSlider(int position);

    void putSyncedCurrentSliderPositionFromViewpager(int position);

    int getSyncedCurrentSliderPosition();
}
