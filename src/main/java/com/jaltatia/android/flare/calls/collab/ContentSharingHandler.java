/*
 * Declares what a call screen needs for shared content: attaching and detaching the sharing view
 * and the slider window, ending the collaboration, tracking the current slide position, and
 * registering CollabContentSharingListener observers.
 */
package com.jaltatia.android.flare.calls.collab;

import android.content.Context;
import android.view.ViewGroup;

import com.jaltatia.android.flare.calls.collab.slider.SliderManager;
import com.jaltatia.android.flare.calls.slider.SliderContentViewPagerAdapterImpl;
import com.jaltatia.android.flare.calls.slider.SliderViewPagerSelectionSync;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.clientservices.collaboration.Collaboration;

/**
 * Interface for handling content sharing view and collaboration during a call
 */
public interface ContentSharingHandler {

    void initializeContentSharingViewAndListener(final Collaboration collaboration, final ViewGroup viewGroup, ContactFormatter contactFormatter);

    /**
     * Takes the slider sync, state listener, SliderManager and Context, along with the slide
     * position to show first.
     */
    void attachSliderContentWindow(SliderViewPagerSelectionSync sliderSync, SliderContentViewPagerAdapterImpl.SliderContentStateChangeListener sliderContentStateChangeListener, final Collaboration collaboration,
                                   final SliderManager sliderManager, int desiredSlidePosition, Context context);

    /**
     * bringSliderModeToFront controls whether slider mode is brought to the front after detaching.
     */
    void detachSliderContentWindow(final Collaboration collaboration, final boolean bringSliderModeToFront);

    /**
     * This overload adds shouldOpenShareMode; the two-flag form above does not let the caller
     * choose it.
     */
    void detachSliderContentWindow(final Collaboration collaboration, final boolean bringSliderModeToFront, final boolean shouldOpenShareMode);

    void detachContentSharingViewIfExist(final Collaboration collaboration);

    void addContentSharingViewToViewGroup(final ViewGroup viewGroup);

    void endCollaborationIfExisted();

    /**
     * endCollaboration takes an explicit collaboration, whereas endCollaborationIfExisted takes no
     * argument.
     */
    void endCollaboration(final Collaboration collaboration);

    void onDestroyView(final Collaboration collaboration);

    void addListener(CollabContentSharingListener listener);

    void removeListener(CollabContentSharingListener listener);

    void setReplayText(int positionInViewPager, int totalCount);

    Collaboration getCollaboration();

    int getSliderContentCurrentPosition();

    boolean isSliderContentWindowVisible();

    /**
     * Moves an already attached slider window to a different slide for the given collaboration.
     */
    void setSliderContentWindowPosition(Collaboration collaboration, int desiredSlidePosition);
}
