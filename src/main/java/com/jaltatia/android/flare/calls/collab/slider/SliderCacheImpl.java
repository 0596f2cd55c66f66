package com.jaltatia.android.flare.calls.collab.slider;

import android.os.Bundle;
import android.util.LruCache;

import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.collaboration.Collaboration;
import com.jaltatia.clientservices.collaboration.CollaborationError;
import com.jaltatia.clientservices.collaboration.CollaborationException;
import com.jaltatia.clientservices.collaboration.slider.FetchImageCompletionHandler;
import com.jaltatia.clientservices.collaboration.slider.Slider;
import com.jaltatia.clientservices.collaboration.slider.SliderListener;
import com.jaltatia.clientservices.collaboration.slider.SliderSlide;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Class to handle caching of slides.
 * Maintaining one hash map for fetched slide's thumbnail image data.
 * Maintaining one lru cache for fetched slide's content image data.
 */

class SliderCacheImpl implements SliderCache {
    private final Logger log = LoggerFactory.getLogger(SliderCacheImpl.class);

    /**
     * Contains all the slides in the slider with which the caller has been requesting SDK to download for further thumbnail data caching.
     */
    final Map<Integer, SlideData> thumbnailCache = new ConcurrentHashMap<>();
    /**
     * Contains all the slides in the slider, the caller has requested SDK to download for further content data caching.
     */
    final LruCache<Integer, SlideData> contentCache = new LruCache<>(CONTENT_CACHE_SIZE);
    /**
     * Map of slide number and SliderSlide object where application has initiated fetch of thumbnail data using getSlideThumbnailData API and waiting for the completion handler callback.
     */
    final Map<Integer, SliderSlide> pendingThumbnailDownloadSlides = new ConcurrentHashMap<>();
    /**
     * Map of slide number and SliderSlide object where application has initiated fetch of content data using getSlideContentData API and waiting for the completion handler callback.
     */
    final Map<Integer, SliderSlide> pendingContentDownloadSlides = new ConcurrentHashMap<>();
    /**
     * Set of the SliderSlideAvailabilityListener listeners registered by the caller.
     */
    final Set<SliderSlideAvailabilityListener> allSliderSlideAvailabilityListeners = new CopyOnWriteArraySet<>();

    /**
     * Map for slide thumbnail data fetch operations for which the sdk returned an error.
     */
    final Map<Integer, SliderSlide> errorDownloadingThumbnailSlides = new ConcurrentHashMap<>();

    /**
     * Map for slide content data fetch operations for which the sdk returned an error.
     */
    final Map<Integer, SliderSlide> errorDownloadingContentSlides = new ConcurrentHashMap<>();

    /**
     * Variable to store continuous mode state.
     */
    private boolean continuousMode;

    /**
     * Maximum number of slides whose content images are held at once; older ones are evicted in
     * least recently used order.
     */
    static final int CONTENT_CACHE_SIZE = 10;
    private Collaboration collaboration;
    private VoipSessionProvider voipSessionProvider;

    private final Slider nativeSlider;
    private Bundle userInterfaceLayerReadyOnlyBundle;

    /**
     * Passing Slider object reference for fetching thumbnail and content data from the server.
     *
     * @param slider The slider object.
     */
    SliderCacheImpl(Slider slider, Collaboration collaboration, VoipSessionProvider voipSessionProvider) {
        this.nativeSlider = slider;
        this.collaboration = collaboration;
        this.voipSessionProvider = voipSessionProvider;
        // Registering in the constructor means callbacks can arrive before the caller adds any
        // availability listener; clearCache() is the only place that unregisters it.
        nativeSlider.addListener(sliderListener);
    }

    /**
     * Notifies to the registered slide availability listeners when slides are removed.
     *
     * @param slideNumber Slide number being removed.
     */
    private void notifySlideRemovedToSliderAvailabilityListeners(int slideNumber) {
        for (SliderSlideAvailabilityListener sliderSlideAvailabilityListener : allSliderSlideAvailabilityListeners) {
            sliderSlideAvailabilityListener.onSlidesRemoved(slideNumber);
        }
    }

    /**
     * Notifies to the registered slide availability listeners when new slides are added.
     *
     * @param nativeNumbersCount Slide count being added.
     */
    private void notifySlideAddedToSliderAvailabilityListeners(int nativeNumbersCount) {
        for (SliderSlideAvailabilityListener sliderSlideAvailabilityListener : allSliderSlideAvailabilityListeners) {
            sliderSlideAvailabilityListener.onSlidesAdded(nativeNumbersCount);
        }
    }

    /**
     * Notifies to the registered slide availability listeners when thumbnail data of a slide becomes available.
     *
     * @param slideNumber Slide number whose thumbnail data is available.
     * @param thumbnailData Slide thumbnail data.
     */
    private void notifySlideThumbnailDataAvailableToSliderAvailabilityListeners(int slideNumber, byte[] thumbnailData) {
        for (SliderSlideAvailabilityListener sliderSlideAvailabilityListener : allSliderSlideAvailabilityListeners) {
            sliderSlideAvailabilityListener.onSlideThumbnailDataAvailable(slideNumber, thumbnailData);
        }
    }

    /**
     * Clears the saved list of slides in this cache for this collaboration
     */
    @Override
    public void clearCache() {
        // Pending download maps are not cleared here, and the instance is unusable afterwards
        // because collaboration and voipSessionProvider become null.
        thumbnailCache.clear();
        contentCache.evictAll();
        nativeSlider.removeListener(sliderListener);
        allSliderSlideAvailabilityListeners.clear();
        // After this, a slider callback arriving late would reach isContentSharingModeOff with a
        // null provider.
        collaboration = null;
        voipSessionProvider = null;
        userInterfaceLayerReadyOnlyBundle = null;
        errorDownloadingThumbnailSlides.clear();
        errorDownloadingContentSlides.clear();
    }

    /**
     * Returns the number of slides.
     */
    @Override
    public int getTotalSlideCount() {
        // A null slide list counts as zero slides.
        return nativeSlider.getSlides() == null ? 0 : nativeSlider.getSlides().size();
    }

    /**
     * Fetches the thumbnail data of the specified index.
     *
     * @param nativeSliderSlideNumber        specified index.
     * @param fetchSlideDataCompletionHandler {@link FetchSlideDataCompletionHandler}.
     */
    @Override
    public void getSlideThumbnailData(final int nativeSliderSlideNumber, FetchSlideDataCompletionHandler fetchSlideDataCompletionHandler) {
        final List<SliderSlide> slidesList = nativeSlider.getSlides();
        // Out-of-range requests fail at once, on the caller's thread, with
        // CollaborationError.FAILED.
        if (!isValidSlideIndex(nativeSliderSlideNumber)) {
            log.warn("Requested slide number to fetch thumbnail data is out of range. First slide number: {},Last slide number:{}"
                            + ", Requested slide number: {}",
                    getFirstSlideNumber(), getLastSlideNumber(), nativeSliderSlideNumber);
            fetchSlideDataCompletionHandler.onError(nativeSliderSlideNumber, new CollaborationException(CollaborationError.FAILED));
            return;
        }
        // A cached entry whose image is not available is treated as a miss and falls through to
        // the pending check.
        if (thumbnailCache.containsKey(nativeSliderSlideNumber)
                && thumbnailCache.get(nativeSliderSlideNumber).isImageAvailable()) {
            log.debug("Returning Cached slide thumbnail : {}", nativeSliderSlideNumber);
            fetchSlideDataCompletionHandler.onSuccess(nativeSliderSlideNumber, thumbnailCache.get(nativeSliderSlideNumber).getImageData());
        } else if (!this.pendingThumbnailDownloadSlides.containsKey(nativeSliderSlideNumber)) {
            log.debug("Requesting the thumbnail for slide {} from server.", nativeSliderSlideNumber);
            // Slides are looked up by their number, since numbering need not start at 1 or be
            // consecutive.
            SliderSlide sliderSlide = findSlideByNumber(slidesList, nativeSliderSlideNumber);
            if (sliderSlide == null) {
                fetchSlideDataCompletionHandler.onError(nativeSliderSlideNumber, new CollaborationException(CollaborationError.FAILED));
                return;
            }
            pendingThumbnailDownloadSlides.put(nativeSliderSlideNumber, sliderSlide);
            fetchAndCacheThumbnailData(sliderSlide, fetchSlideDataCompletionHandler);
        } else {
            log.debug("Already requested the thumbnail data for slide number and is pending: {}", nativeSliderSlideNumber);
        }
    }


    /**
     * Fetches the content data of the specified index.
     *
     * @param nativeSliderSlideNumber        specified index.
     * @param fetchSlideDataCompletionHandler {@link FetchSlideDataCompletionHandler}.
     */
    @Override
    public void getSlideContentData(int nativeSliderSlideNumber, FetchSlideDataCompletionHandler fetchSlideDataCompletionHandler) {
        final List<SliderSlide> slidesList = nativeSlider.getSlides();
        if (!isValidSlideIndex(nativeSliderSlideNumber)) {
            log.warn("Requested slide number to fetch content data is out of range.");
            fetchSlideDataCompletionHandler.onError(nativeSliderSlideNumber, new CollaborationException(CollaborationError.FAILED));
            return;
        }
        // Unlike the thumbnail map, the content cache is an LruCache, so null from get() is the
        // miss check; each get() also refreshes that slide's recency.
        if (contentCache.get(nativeSliderSlideNumber) != null && contentCache.get(nativeSliderSlideNumber).isImageAvailable()) {
            log.debug("Returning Cached slide content : {}", nativeSliderSlideNumber);
            fetchSlideDataCompletionHandler.onSuccess(nativeSliderSlideNumber, contentCache.get(nativeSliderSlideNumber).getImageData());
        } else if (!this.pendingContentDownloadSlides.containsKey(nativeSliderSlideNumber)) {
            log.debug("Requesting the content for slide {} from server.", nativeSliderSlideNumber);
            SliderSlide sliderSlide = findSlideByNumber(slidesList, nativeSliderSlideNumber);
            if (sliderSlide == null) {
                fetchSlideDataCompletionHandler.onError(nativeSliderSlideNumber, new CollaborationException(CollaborationError.FAILED));
                return;
            }
            pendingContentDownloadSlides.put(nativeSliderSlideNumber, sliderSlide);
            fetchAndCacheContentData(sliderSlide, fetchSlideDataCompletionHandler);
        } else {
            log.debug("Already requested the content data for slide number and is pending: {}", nativeSliderSlideNumber);
        }
    }

    /**
     * EnableContinuousMode.
     */
    @Override
    public void enableContinuousMode() {
        // Only affects slides added after this point; slides already present are not fetched.
        continuousMode = true;
    }

    /**
     * DisableContinuousMode.
     */
    @Override
    public void disableContinuousMode() {
        continuousMode = false;
    }

    /**
     * Check if the thumbnail data for the specified index is already cached.
     *
     * @param nativeSliderSlideNumber Specified Index.
     * @return boolean if the thumbnail data is cached for the specified Index.
     */
    @Override
    public boolean isCachedThumbnailDataAvailable(int nativeSliderSlideNumber) {
        if (thumbnailCache.containsKey(nativeSliderSlideNumber) && thumbnailCache.get(nativeSliderSlideNumber).isImageAvailable()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Get cached thumbnail data for the specified index.
     *
     * @param nativeSliderSlideNumber Specified Index.
     * @return the thumbnail data in a byte array.
     */
    @Override
    public byte[] getCachedThumbnailData(int nativeSliderSlideNumber) {
        if (this.isCachedThumbnailDataAvailable(nativeSliderSlideNumber)) {
            return thumbnailCache.get(nativeSliderSlideNumber).getImageData();
        } else {
            return null;
        }
    }

    /**
     * Check if the content data for the specified index is already cached.
     *
     * @param nativeSliderSlideNumber Specified Index.
     * @return boolean if the content data is cached for the specified Index.
     */
    @Override
    public boolean isCachedContentDataAvailable(int nativeSliderSlideNumber) {
        if (contentCache.get(nativeSliderSlideNumber) != null && contentCache.get(nativeSliderSlideNumber).isImageAvailable()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Get cached content data for the specified index.
     *
     * @param nativeSliderSlideNumber Specified Index.
     * @return the content data in a byte array.
     */
    @Override
    public byte[] getCachedContentData(int nativeSliderSlideNumber) {
        if (this.isCachedContentDataAvailable(nativeSliderSlideNumber)) {
            return contentCache.get(nativeSliderSlideNumber).getImageData();
        } else {
            return null;
        }
    }

    /**
     * Cancel all pending requests of fetching thumbnail Data.
     */
    @Override
    public void cancelAllPendingThumbnailDownloadRequests() {
        for (Integer nativePendingSlideIndex : pendingThumbnailDownloadSlides.keySet()) {
            // Cancelling asks the native slide to stop fetching. Clearing the pending map
            // afterwards makes any late callback skip the caller's handler.
            pendingThumbnailDownloadSlides.get(nativePendingSlideIndex).cancelThumbnailFetching();
        }
        this.pendingThumbnailDownloadSlides.clear();
    }

    /**
     * Cancel all pending requests of fetching content data.
     */
    @Override
    public void cancelAllPendingContentDownloadRequests() {
        for (Integer nativePendingSlideIndex : pendingContentDownloadSlides.keySet()) {
            log.debug("cancelAllPendingContentDownloadRequests nativePendingSlideIndex " + nativePendingSlideIndex);
            pendingContentDownloadSlides.get(nativePendingSlideIndex).cancelContentFetching();
        }
        this.pendingContentDownloadSlides.clear();
    }

    /**
     * Getter of Property FirstSlideIndex.
     *
     * @return the index of the first slide.
     */
    @Override
    public int getFirstSlideNumber() {
        // getSlides() is assumed non-null here, unlike in getTotalSlideCount, which guards against
        // null.
        final List<SliderSlide> slidesList = nativeSlider.getSlides();
        if (slidesList.size() != 0) {
            return slidesList.get(0).getNumber();
        } else {
            return 0;
        }
    }

    /**
     * Getter of Property LastSlideIndex.
     *
     * @return the index of the last slide.
     */
    @Override
    public int getLastSlideNumber() {
        final List<SliderSlide> slidesList = nativeSlider.getSlides();
        if (slidesList.size() == 0) {
            return 0;
        } else {
            return slidesList.get(slidesList.size() - 1).getNumber();
        }
    }

    /**
     * Add slider slide availability handler instance to know when the particular slider slide is available for use.
     *
     * @param sliderSlideAvailabilityListener The SliderSlideAvailabilityListener Listener which you want to register
     * for getting the slide availability updates.
     */
    @Override
    public void addSliderSlideAvailabilityListener(SliderSlideAvailabilityListener sliderSlideAvailabilityListener) {
        allSliderSlideAvailabilityListeners.add(sliderSlideAvailabilityListener);
    }

    /**
     * Remove  previously added slider slide data available handler.
     *
     * @param sliderSlideAvailabilityListener The SliderSlideAvailabilityListener Listener which you want
     * to remove from getting the slide availability updates.
     */
    @Override
    public void removeSliderSlideAvailabilityListener(SliderSlideAvailabilityListener sliderSlideAvailabilityListener) {
        allSliderSlideAvailabilityListeners.remove(sliderSlideAvailabilityListener);
    }

    /**
     * Set the UI session information.
     *
     * @param userInterfaceLayerReadyOnlyBundle {@link Bundle}
     */
    @Override
    public void setSliderUISessionInfo(Bundle userInterfaceLayerReadyOnlyBundle) {
        this.userInterfaceLayerReadyOnlyBundle = userInterfaceLayerReadyOnlyBundle;
    }

    /**
     * Get the UI session information.
     *
     * @return {@link Bundle}
     */
    @Override
    public Bundle getSliderUISessionInfo() {
        return userInterfaceLayerReadyOnlyBundle;
    }

    /**
     * True while the last caller-initiated thumbnail fetch for this slide failed; cleared by a
     * later success or by slide removal.
     */
    @Override
    public boolean hasPreviousSlideThumbnailDownloadRequestFailed(int nativeSliderSlideNumber) {
        return errorDownloadingThumbnailSlides.containsKey(nativeSliderSlideNumber);
    }


    /**
     * True while the last caller-initiated content fetch for this slide failed; cleared by a later
     * success or by slide removal.
     */
    @Override
    public boolean hasPreviousSlideContentDownloadRequestFailed(int nativeSliderSlideNumber) {
        return errorDownloadingContentSlides.containsKey(nativeSliderSlideNumber);
    }

    /**
     * Fetches thumbnail data from the server and stores it in the cache.
     */
    private void fetchAndCacheThumbnailData(final SliderSlide nativeSlide, final FetchSlideDataCompletionHandler fetchThumbnailCompletionHandler) {
        final int nativeSlideSlideNumber = nativeSlide.getNumber();

        nativeSlide.fetchThumbnail(new FetchImageCompletionHandler() {
            @Override
            public void onSuccess(byte[] bytes) {
                handleThumbnailFetchSuccess(bytes, nativeSlideSlideNumber, fetchThumbnailCompletionHandler);
            }

            @Override
            public void onError(CollaborationException e) {
                handleThumbnailFetchFailed(e, nativeSlideSlideNumber, fetchThumbnailCompletionHandler, nativeSlide);
            }
        });
    }

    private void handleThumbnailFetchSuccess(byte[] thumbnailData,
                                             int nativeSlideSlideNumber, FetchSlideDataCompletionHandler fetchThumbnailCompletionHandler) {
        log.debug("Thumbnail data download successful for slide: {} and size in bytes is: {}", nativeSlideSlideNumber,
                thumbnailData.length);
        log.debug("Slide thumbnail download successful for {}", nativeSlideSlideNumber);
        if (thumbnailCache.containsKey(nativeSlideSlideNumber)) {
            thumbnailCache.get(nativeSlideSlideNumber).setImageData(thumbnailData);
        } else {
            SlideData slideData = new SlideData();
            slideData.setImageData(thumbnailData);
            thumbnailCache.put(nativeSlideSlideNumber, slideData);
        }
        // The handler is called only if the request is still pending. After
        // cancelAllPendingThumbnailDownloadRequests or slide removal the data is still cached and
        // broadcast, but the caller's handler is skipped.
        if ((fetchThumbnailCompletionHandler != null) && pendingThumbnailDownloadSlides.containsKey(nativeSlideSlideNumber)) {
            pendingThumbnailDownloadSlides.remove(nativeSlideSlideNumber);
            fetchThumbnailCompletionHandler.onSuccess(nativeSlideSlideNumber, thumbnailData);
        }
        // Once the previous error thumbnail download succeeded, remove it from errorDownloadingThumbnailSlides map
        errorDownloadingThumbnailSlides.remove(nativeSlideSlideNumber);
        // Listeners are notified on every successful thumbnail fetch, prefetches included, even
        // when no completion handler was supplied.
        notifySlideThumbnailDataAvailableToSliderAvailabilityListeners(nativeSlideSlideNumber, thumbnailData);
    }

    private void handleThumbnailFetchFailed(CollaborationException e, int nativeSlideSlideNumber,
                                            FetchSlideDataCompletionHandler fetchThumbnailCompletionHandler, SliderSlide nativeSlide) {
        // Removing first and testing the result keeps check-and-remove to a single map call, so a
        // concurrent cancel or removal cannot make the error path run twice for one slide.
        final boolean wasPending = (fetchThumbnailCompletionHandler != null)
                && pendingThumbnailDownloadSlides.remove(nativeSlideSlideNumber) != null;
        if ((fetchThumbnailCompletionHandler != null) && wasPending) {
            /*
             * Since downloading thumbnail data failed, store the SlideNumber --> SliderSlide key-value pair in errorDownloadingThumbnailSlides map,
             * so the retry request for the slide number will fetch the SliderSlide object instead of querying the slider.getSlides() list
             * (to avoid adding invalid slide data such as cancelled or non existing slide data to the cache)
             */
            errorDownloadingThumbnailSlides.put(nativeSlideSlideNumber, nativeSlide);
            fetchThumbnailCompletionHandler.onError(nativeSlideSlideNumber, e);
        }
    }


    /**
     * Fetches Content data from the server and stores it in the cache.
     */
    private void fetchAndCacheContentData(final SliderSlide nativeSlide, final FetchSlideDataCompletionHandler fetchContentCompletionHandler) {
        final int nativeSlideSlideNumber = nativeSlide.getNumber();
        nativeSlide.fetchContent(new FetchImageCompletionHandler() {
            @Override
            public void onSuccess(byte[] bytes) {
                handleContentFetchSuccess(bytes, nativeSlideSlideNumber, fetchContentCompletionHandler);
            }

            @Override
            public void onError(CollaborationException e) {
                handleContentFetchFailed(e, fetchContentCompletionHandler, nativeSlideSlideNumber, nativeSlide);
            }
        });
    }

    private void handleContentFetchSuccess(byte[] contentData,
                                           int nativeSlideSlideNumber, FetchSlideDataCompletionHandler fetchContentCompletionHandler) {
        log.debug("Content data download successful for slide: {} and size in bytes is: {}", nativeSlideSlideNumber,
                contentData.length);
        if (contentCache.get(nativeSlideSlideNumber) != null) {
            contentCache.get(nativeSlideSlideNumber).setImageData(contentData);
        } else {
            SlideData slideData = new SlideData();
            slideData.setImageData(contentData);
            // Putting into the LRU cache may evict the least recently used slide once more than
            // CONTENT_CACHE_SIZE entries exist. Reads through get() also refresh recency.
            contentCache.put(nativeSlideSlideNumber, slideData);
        }
        // Once the previous error Content download succeeded, remove it from errorDownloadingContentSlides map
        errorDownloadingContentSlides.remove(nativeSlideSlideNumber);
        // Same as "handler non-null and request still pending": data from a cancelled fetch is
        // cached, but the caller is not called back.
        if (!(fetchContentCompletionHandler == null || !this.pendingContentDownloadSlides.containsKey(nativeSlideSlideNumber))) {
            pendingContentDownloadSlides.remove(nativeSlideSlideNumber);
            fetchContentCompletionHandler.onSuccess(nativeSlideSlideNumber, contentData);
        }
    }

    private void handleContentFetchFailed(CollaborationException e, FetchSlideDataCompletionHandler fetchContentCompletionHandler,
                                          int nativeSlideSlideNumber, SliderSlide nativeSlide) {
        if ((fetchContentCompletionHandler != null) && pendingContentDownloadSlides.containsKey(nativeSlideSlideNumber)) {
            pendingContentDownloadSlides.remove(nativeSlideSlideNumber);

            /*
             * Since downloading content data failed, store the SlideNumber --> SliderSlide key-value pair in errorDownloadingContentSlides map,
             * so the retry request for the slide number will fetch the SliderSlide object instead of querying the slider.getSlides() list
             * (to avoid adding invalid slide data such as cancelled or non-existing slide data to the cache)
             */
            errorDownloadingContentSlides.put(nativeSlideSlideNumber, nativeSlide);
            fetchContentCompletionHandler.onError(nativeSlideSlideNumber, e);
        }
    }

    /**
     * Checks for valid slide number in the range between {@link Slider#getSlides()}
     *
     * @param nativeSliderSlideNumber Slide number
     * @return true if valid slide number
     */
    private boolean isValidSlideIndex(int nativeSliderSlideNumber) {
        // The range runs from the first to the last slide number. With no slides both are 0, so
        // slide 0 passes this check.
        if (nativeSliderSlideNumber >= getFirstSlideNumber() && nativeSliderSlideNumber <= getLastSlideNumber()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the slide with the given number, or null if the list has none.
     */
    private SliderSlide findSlideByNumber(List<SliderSlide> slidesList, int nativeSliderSlideNumber) {
        for (SliderSlide slide : slidesList) {
            if (slide.getNumber() == nativeSliderSlideNumber) {
                return slide;
            }
        }
        return null;
    }

    /**
     * Content sharing counts as on when either screen content sharing or the whiteboard has
     * started.
     */
    private boolean isContentSharingModeOff(Collaboration paramCollaboration) {
        VoipSession voipSession = voipSessionProvider
                .getVoipSessionByCollaboration(paramCollaboration);
        return (voipSession == null || (!voipSession.isContentSharingStarted() && !voipSession.isWhiteboardStarted()));
    }

    /**
     * Slider listener passed to the sdk.
     */
    final SliderListener sliderListener = new SliderListener() {
        /**
         * Listener when the new slides are added.
         * @param nativeSlides The new slides which are added into the slider:
         *                     The newly added slides will be requested for thumbnail data fetch
         *                     if {@link #continuousMode} is set.
         */
        @Override
        public void onSlidesAdded(List<SliderSlide> nativeSlides) {
            log.info("continuous mode: {} , onSlidesAdded: new slides being added {} ", continuousMode, nativeSlides.size());
            // Content sharing is not running, so just ignore handling of onSlidesAdded.
            if (isContentSharingModeOff(collaboration)) {
                log.debug("Ignore onSlidesAdded, content sharing is not running.");
                return;
            }
            notifySlideAddedToSliderAvailabilityListeners(nativeSlides.size());
            // Slides are walked from last to first, so continuous mode starts thumbnail fetches
            // for the newest slides first.
            for (ListIterator<SliderSlide> i = nativeSlides.listIterator(nativeSlides.size()); i.hasPrevious(); ) {
                SliderSlide sliderSlide = i.previous();
                if (continuousMode) {
                    log.debug("Continuous mode is on. Fetch newly added slide thumbnail data.");
                    // A null completion handler marks a background prefetch: on success the
                    // thumbnail is cached and listeners are told, but no pending entry is touched,
                    // and on failure nothing is recorded.
                    fetchAndCacheThumbnailData(sliderSlide, null);
                }
            }

        }

        /**
         * Listener when the new slides are removed.
         * @param nativeSlides List of the slides which are removed from the slider.
         *                     The removed slides will be deleted from the cache and notifies to the registered SliderSlideAvailabilityListener(if any).
         */
        @Override
        public void onSlidesRemoved(List<SliderSlide> nativeSlides) {
            log.info("continuous mode: {} ," + " onSlidesRemoved: slide being removed {} ", continuousMode, thumbnailCache.size());
            // Each removed slide is purged from every cache, pending and error map before
            // listeners are told, so a listener that queries the cache during onSlidesRemoved sees
            // the slide as gone.
            for (SliderSlide nativeSliderSlide : nativeSlides) {
                final int nativeSliderSlideIndex = nativeSliderSlide.getNumber();
                thumbnailCache.remove(nativeSliderSlideIndex);
                contentCache.remove(nativeSliderSlideIndex);
                pendingThumbnailDownloadSlides.remove(nativeSliderSlideIndex);
                pendingContentDownloadSlides.remove(nativeSliderSlideIndex);
                errorDownloadingThumbnailSlides.remove(nativeSliderSlideIndex);
                errorDownloadingContentSlides.remove(nativeSliderSlideIndex);

                notifySlideRemovedToSliderAvailabilityListeners(nativeSliderSlide.getNumber());
            }
        }
    };
}
