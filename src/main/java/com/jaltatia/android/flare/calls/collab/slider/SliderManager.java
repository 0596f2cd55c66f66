/*
 * Declares slide fetching, caching, listener and session-info calls, most of them mirroring
 * SliderCacheImpl's public methods, with a Collaboration argument added to each.
 */
package com.jaltatia.android.flare.calls.collab.slider;

import android.os.Bundle;

import com.jaltatia.clientservices.collaboration.Collaboration;

/**
 * Class which is holding {@link SliderCache} cache for all the active collaborations for slider feature event handling.
 */

public interface SliderManager {

    int getTotalSlideCount(Collaboration collaboration);

    /**
     * In SliderCacheImpl, this call answers from the cache at once or starts one download per
     * slide number. A repeat request while that slide's download is pending gets no callback.
     */
    void getSlideThumbnailData(int nativeSliderSlideNumber, Collaboration collaboration, FetchSlideDataCompletionHandler
            fetchSlideDataCompletionHandler);

    void getSlideContentData(int nativeSliderSlideNumber, Collaboration collaboration, FetchSlideDataCompletionHandler
            fetchSlideDataCompletionHandler);

    void enableContinuousMode(Collaboration collaboration);

    void disableContinuousMode(Collaboration collaboration);

    boolean isCachedThumbnailDataAvailable(int nativeSliderSlideNumber, Collaboration collaboration);

    byte[] getCachedThumbnailData(int nativeSliderSlideNumber, Collaboration collaboration);

    boolean isCachedContentDataAvailable(int nativeSliderSlideNumber, Collaboration collaboration);

    byte[] getCachedContentData(int nativeSliderSlideNumber, Collaboration collaboration);

    void cancelAllPendingThumbnailDownloadRequests(Collaboration collaboration);

    void cancelAllPendingContentDownloadRequests(Collaboration collaboration);

    /**
     * SliderCacheImpl returns 0 for an empty slider, so 0 is also what an empty slider reports.
     */
    int getFirstSlideNumber(Collaboration collaboration);

    int getLastSlideNumber(Collaboration collaboration);

    void addSliderSlideAvailabilityListener(Collaboration collaboration, SliderSlideAvailabilityListener sliderSlideAvailabilityListener);

    void removeSliderSlideAvailabilityListener(Collaboration collaboration, SliderSlideAvailabilityListener
            sliderSlideAvailabilityListener);

    void setSliderUISessionInfo(Collaboration collaboration, Bundle UISessionInfoBundle);
    Bundle getSliderUISessionInfo(Collaboration collaboration);

    /**
     * In SliderCacheImpl, this flag is set only when a fetch that had a handler fails while still
     * pending. A later success or the slide's removal clears it.
     */
    boolean hasPreviousSlideThumbnailDownloadRequestFailed(Collaboration collaboration, int nativeSliderSlideNumber);

    boolean hasPreviousSlideContentDownloadRequestFailed(Collaboration collaboration, int nativeSliderSlideNumber);

}
