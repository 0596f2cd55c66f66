package com.jaltatia.android.flare.calls.collab.slider;

import android.os.Bundle;

import com.jaltatia.android.flare.calls.collab.CollaborationManagerListener;
import com.jaltatia.android.flare.voip.collab.CollaborationManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.collaboration.Collaboration;
import com.jaltatia.clientservices.collaboration.CollaborationError;
import com.jaltatia.clientservices.collaboration.CollaborationException;
import com.jaltatia.clientservices.collaboration.CollaborationFailure;
import com.jaltatia.clientservices.collaboration.CollaborationService;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This implementation of {@link SliderManager} is meant to hold the slide cache for each collaboration.
 * Maintains the slide cache in a map for each collaboration.
 * Clears a slide cache when its associated collaboration is stopped.
 */
@Singleton
public class SliderManagerImpl implements SliderManager {
    private final Logger log = LoggerFactory.getLogger(SliderManagerImpl.class);

    /**
     * Map for collaboration Id to the slider cache instance.
     */
    final Map<Integer, SliderCache> sliderCachesMap = new ConcurrentHashMap<Integer, SliderCache>();

    /**
     * Stays null until registerAsListener runs, so a cache created before injection completes
     * would receive null; the factory runs injection before returning the instance.
     */
    private VoipSessionProvider voipSessionProvider;

    @Inject
    public SliderManagerImpl() {
    }

    /**
     * Checks whether a slider cache is present for the corresponding collaboration ID
     *
     * @param collaborationID
     * @return This method returns true or false depends on the slider cache availability
     */
    private boolean isCollaborationSlideCachePresent(int collaborationID) {
        // The map holds no null values, so containsKey and a non-null get agree.
        return sliderCachesMap.containsKey(collaborationID);
    }

    /**
     * Registers with CollaborationManager as {@link CollaborationManagerListener}.
     *
     * @param collaborationManager is the bean for CollaborationManager
     */
    @Inject
    protected void registerAsListener(CollaborationManager collaborationManager,
                                      VoipSessionProvider voipSessionProvider) {
        // The listener is registered before the provider is stored, which is harmless only because
        // callbacks are expected later; a callback delivered during registration would create a
        // cache with a null provider.
        collaborationManager.addListener(collaborationListener);
        this.voipSessionProvider = voipSessionProvider;
    }

    /**
     * This sets up the per collaboration slider cache.
     *
     * @param collaboration is created for each collaboration session and set in the scope of the session.
     */
    private void setupSliderCache(Collaboration collaboration) {
        // Caches are keyed only by this integer id, so two collaborations that report the same id
        // would share one entry.
        int collaborationId = collaboration.getCollaborationId();
        // Make sure a slider cache is created for the corresponding collaboration session
        log.debug("Creating a slider cache for collaboration {}", collaborationId);
        // put replaces any existing entry without clearing it, so callers must check for an
        // existing cache first, as onCollaborationCapabilityChanged does.
        sliderCachesMap.put(collaborationId, new SliderCacheImpl(collaboration.getSlider(), collaboration,voipSessionProvider));
    }

    /**
     * Clears the slider cache for the associated collaboration.
     *
     * @param collaboration is the bean for collaboration session.
     */
    private void clearSliderCache(Collaboration collaboration) {
        // A stop for a collaboration that never got a cache, or a second stop, finds no entry and
        // does nothing.
        int collaborationId = collaboration.getCollaborationId();
        log.info("Clearing the slider cache for collaboration :{} ", collaborationId);
        // Caches are created and removed on listener callbacks while UI calls read the map, so
        // each get can see a different state than the preceding check; the concurrent map only
        // keeps single calls consistent.
        SliderCache sliderCache = sliderCachesMap.get(collaborationId);
        if (sliderCache != null) {
            // clearCache runs before removal, so nothing else can reach the cache while it is
            // being released; removing first would still leave this reference usable but would
            // lose the ordering.
            sliderCache.clearCache();
            sliderCachesMap.remove(collaborationId);
        }
    }

    /**
     * Returns the total slide count for the associated collaboration.
     * Returns 0 if no slide cache exists , so the total slide count is not available
     *
     * @param collaboration is the collaboration session
     * @return Total slide count in the slides collection
     */
    @Override
    public int getTotalSlideCount(Collaboration collaboration) {
        int collaborationId = collaboration.getCollaborationId();
        int totalSlideCount = 0 ;
        SliderCache sliderCache = sliderCachesMap.get(collaborationId);
        if(sliderCache != null){
            // A single lookup covers removal by a concurrent stop; in that case the count stays 0.
            totalSlideCount = sliderCache.getTotalSlideCount();
        }else{
            log.warn("Slider cache does not exist for collaboration id:{}", collaborationId);
        }
        return totalSlideCount;
    }

    /**
     * Download the slide thumbnail data to device memory.
     * If the cache already exists the thumbnail data will be read from the cache
     *
     * @param slideNumber The slide number for which need the thumbnail
     * @param collaboration is the collaboration session
     * @param handler It is the callback interface for download success or failure
     */

    @Override
    public void getSlideThumbnailData(int slideNumber, Collaboration collaboration, FetchSlideDataCompletionHandler handler) {
        int collaborationId = collaboration.getCollaborationId();
        // Unlike the query methods, a missing cache is reported through the handler so the
        // caller's completion path still runs; the handler must not be null.
        SliderCache sliderCache = sliderCachesMap.get(collaborationId);
        if (sliderCache != null) {
            sliderCache.getSlideThumbnailData(slideNumber, handler);
        } else {
            log.warn("getSlideThumbnailData failed. Slider cache does not exist for Collaboration id :{}", collaborationId);
            // The handler receives the requested slide number so the caller can match the error to
            // its request.
            handler.onError(slideNumber, new CollaborationException(CollaborationError.INTERNAL_ERROR));
        }
    }

    /**
     * Downloads the slide content data to device memory.
     * If the cache already exists for the slide then content data will be read from the cache.
     *
     * @param slideNumber The slide number for which need the content
     * @param collaboration is the collaboration session
     * @param handler It is the callback interface for download success or failure
     */
    @Override
    public void getSlideContentData(int slideNumber, Collaboration collaboration, FetchSlideDataCompletionHandler handler) {
        int collaborationId  = collaboration.getCollaborationId();
        SliderCache sliderCache = sliderCachesMap.get(collaborationId);
        if(sliderCache != null){
            sliderCache.getSlideContentData(slideNumber, handler);
        }else{
            log.warn("getSlideContentData failed. Slider cache does not exist for Collaboration id :{}", collaborationId);
            handler.onError(slideNumber, new CollaborationException(CollaborationError.INTERNAL_ERROR));
        }
    }

    /**
     * Enables the continuous mode caching for contents
     *
     * @param collaboration is the collaboration session
     */
    @Override
    public void enableContinuousMode(Collaboration collaboration) {
        int collaborationId = collaboration.getCollaborationId();
        log.debug("Enable continuous mode for Collaboration id :{}", collaborationId);
        SliderCache sliderCache = sliderCachesMap.get(collaborationId);
        if(sliderCache != null){
            sliderCache.enableContinuousMode();
        }else{
            log.warn("enableContinuousMode failed. Slider cache does not exist for Collaboration id :{}", collaborationId);
        }
    }
    /**
     * Disables the continuous mode caching for contents
     *
     * @param collaboration is the collaboration session
     */
    @Override
    public void disableContinuousMode(Collaboration collaboration) {
        int collaborationId  = collaboration.getCollaborationId();
        SliderCache sliderCache = sliderCachesMap.get(collaborationId);
        if(sliderCache != null){
            sliderCache.disableContinuousMode();
        }else{
            log.warn("disableContinuousMode failed. Slider cache does not exist for Collaboration id :{}", collaborationId);
        }

    }

    /**
     * Returns whether cached thumbnail data is available.
     *
     * @param slideNumber is the slide index in the slide collection
     * @param collaboration is the collaboration session
     * @return true will be returned for valid thumbnail data available else false
     */
    @Override
    public boolean isCachedThumbnailDataAvailable(int slideNumber, Collaboration collaboration) {
        int collaborationId  = collaboration.getCollaborationId();
        // A missing cache answers false, the same as a slide with no cached data, so callers
        // cannot tell the two apart.
        SliderCache sliderCache = sliderCachesMap.get(collaborationId);
        if(sliderCache != null){
            return sliderCache.isCachedThumbnailDataAvailable(slideNumber);
        }
        log.warn("isCachedThumbnailDataAvailable failed. Slider cache does not exist for Collaboration id :{}", collaborationId);
        return false;
    }

    /**
     * Returns the cached thumbnail data synchronously.
     *
     * @param slideNumber is the slide index in the slide collection
     * @param collaboration is the collaboration session
     * @return byte[] will be returned for valid slide index and else return null
     */
    @Override
    public byte[] getCachedThumbnailData(int slideNumber, Collaboration collaboration) {
        int collaborationId  = collaboration.getCollaborationId();
        // Returns null both when the cache is missing and when the slide has no cached data.
        SliderCache sliderCache = sliderCachesMap.get(collaborationId);
        if(sliderCache != null){
            return sliderCache.getCachedThumbnailData(slideNumber);
        }
        log.warn("getCachedThumbnailData failed. Slider cache does not exist for Collaboration id :{}", collaborationId);
        return null;
    }

    /**
     * Returns whether cached content data is available.
     *
     * @param slideNumber is the slide index in the slide collection
     * @param collaboration is the collaboration session
     * @return true will be returned for valid content data available else false
     */
    @Override
    public boolean isCachedContentDataAvailable(int slideNumber, Collaboration collaboration) {
        int collaborationId  = collaboration.getCollaborationId();
        SliderCache sliderCache = sliderCachesMap.get(collaborationId);
        if(sliderCache != null){
            return sliderCache.isCachedContentDataAvailable(slideNumber);
        }
        log.warn("isCachedContentDataAvailable failed. Slider cache does not exist for Collaboration id :{}", collaborationId);
        return false;
    }

    /**
     * Returns the cached content data.
     *
     * @param slideNumber is the slide index in the slide collection
     * @param collaboration is the collaboration session
     * @return byte[] will be returned for valid slide index and else return null
     */
    @Override
    public byte[] getCachedContentData(int slideNumber, Collaboration collaboration) {
        int collaborationId  = collaboration.getCollaborationId();
        SliderCache sliderCache = sliderCachesMap.get(collaborationId);
        if(sliderCache != null){
            return sliderCache.getCachedContentData(slideNumber);
        }
        log.warn("getCachedContentData failed. Slider cache does not exist for Collaboration id :{}", collaborationId);
        return null;
    }

    /**
     * Cancels the pending thumbnail download requests for the slides.
     *
     * @param collaboration is the collaboration session
     */
    @Override
    public void cancelAllPendingThumbnailDownloadRequests(Collaboration collaboration) {
        int collaborationId  = collaboration.getCollaborationId();
        SliderCache sliderCache = sliderCachesMap.get(collaborationId);
        if(sliderCache != null){
            sliderCache.cancelAllPendingThumbnailDownloadRequests();
        }else{
            log.warn("cancelAllPendingThumbnailDownloadRequests failed. Slider cache does not exist for Collaboration id :{}", collaborationId);
        }
    }

    /**
     * Cancels the pending content download requests for the slides.
     *
     * @param collaboration is the collaboration session
     */
    @Override
    public void cancelAllPendingContentDownloadRequests(Collaboration collaboration) {
        int collaborationId  = collaboration.getCollaborationId();
        SliderCache sliderCache = sliderCachesMap.get(collaborationId);
        if(sliderCache != null){
            sliderCache.cancelAllPendingContentDownloadRequests();
        }else{
            log.warn("cancelAllPendingContentDownloadRequests failed. Slider cache does not exist for Collaboration id :{}", collaborationId);
        }
    }

    /**
     * Gets the current First slide number. Returns 0 if no slider cache exists
     *
     * @param collaboration is the collaboration session
     */
    @Override
    public int getFirstSlideNumber(Collaboration collaboration) {
        int collaborationId  = collaboration.getCollaborationId();
        // The 0 fallback is only a placeholder; callers should not treat it as a real slide number
        // without checking getTotalSlideCount.
        SliderCache sliderCache = sliderCachesMap.get(collaborationId);
        if(sliderCache != null){
            return sliderCache.getFirstSlideNumber();
        }
        log.warn("getFirstSlideNumber failed. Slider cache does not exist for Collaboration id :{}", collaborationId);
        return 0;
    }



    /**
     * Gets the current Last slide number. Returns 0 if no slider cache exists
     *
     * @param collaboration is the collaboration session
     */
    @Override
    public int getLastSlideNumber(Collaboration collaboration) {
        int collaborationId  = collaboration.getCollaborationId();
        SliderCache sliderCache = sliderCachesMap.get(collaborationId);
        if(sliderCache != null){
            return sliderCache.getLastSlideNumber();
        }
        log.warn("getLastSlideNumber failed. Slider cache does not exist for Collaboration id :{}", collaborationId);
        return 0;
    }


    /**
     * Adds the slide availability listener
     *
     * @param collaboration is the collaboration session
     * @param sliderSlideAvailabilityListener This interface notifies when there is slide availability
     */
    @Override
    public void addSliderSlideAvailabilityListener(Collaboration collaboration, SliderSlideAvailabilityListener sliderSlideAvailabilityListener) {
        int collaborationId  = collaboration.getCollaborationId();
        // A listener added before the cache exists is dropped with only a warning and must be
        // added again after the capability change.
        SliderCache sliderCache = sliderCachesMap.get(collaborationId);
        if(sliderCache != null){
            sliderCache.addSliderSlideAvailabilityListener(sliderSlideAvailabilityListener);
        }else{
            log.warn("addSliderSlideAvailabilityListener failed. Slider cache does not exist for Collaboration id :{}", collaborationId);
        }
    }

    /**
     * Removes the slide availability listener
     *
     * @param collaboration is the collaboration session
     * @param sliderSlideAvailabilityListener This interface notifies when there is slide availability
     */
    @Override
    public void removeSliderSlideAvailabilityListener(Collaboration collaboration, SliderSlideAvailabilityListener sliderSlideAvailabilityListener) {
        int collaborationId  = collaboration.getCollaborationId();
        SliderCache sliderCache = sliderCachesMap.get(collaborationId);
        if(sliderCache != null){
            sliderCache.removeSliderSlideAvailabilityListener(sliderSlideAvailabilityListener);
        }else{
            log.warn("removeSliderSlideAvailabilityListener failed. Slider cache does not exist for Collaboration id :{}", collaborationId);
        }
    }


    /**
     * Sets the Slider UI specific session info to cache
     *
     * @param collaboration is the collaboration session
     *
     */
    @Override
    public void setSliderUISessionInfo(Collaboration collaboration,Bundle sliderUISessionInfo) {
        int collaborationId  = collaboration.getCollaborationId();
        // The bundle lives only as long as the cache, so it is lost when the collaboration stops.
        SliderCache sliderCache = sliderCachesMap.get(collaborationId);
        if(sliderCache != null){
            sliderCache.setSliderUISessionInfo(sliderUISessionInfo);
        }else{
            log.warn("saveSliderUISessionInfo failed. Slider cache does not exist for Collaboration id :{}", collaborationId);
        }
    }

    /**
     * Gets the Slider UI specific session info from cache
     *
     * @param collaboration is the collaboration session
     */
    @Override
    public Bundle getSliderUISessionInfo(Collaboration collaboration) {
        int collaborationId  = collaboration.getCollaborationId();
        SliderCache sliderCache = sliderCachesMap.get(collaborationId);
        if(sliderCache != null){
            return sliderCache.getSliderUISessionInfo();
        }
        log.warn("getSliderUISessionInfo failed. Slider cache does not exist for Collaboration id :{}", collaborationId);
        return null;
    }

    /**
     * Returns whether the previous thumbnail download request is success or failure.
     * Return true if the download request is failed for the associated slide
     * Returns false if the thumbnail download request is success for the associated slide
     *
     * @param collaboration is the collaboration session
     * @param slideNumber holds the unique number of associated slide
     */
    @Override
    public boolean hasPreviousSlideThumbnailDownloadRequestFailed(Collaboration collaboration, int slideNumber) {
        int collaborationId  = collaboration.getCollaborationId();
        // Without a cache this answers false, which reads as "no earlier failure" and lets a
        // caller retry into the warning path.
        SliderCache sliderCache = sliderCachesMap.get(collaborationId);
        if(sliderCache != null){
            return sliderCache.hasPreviousSlideThumbnailDownloadRequestFailed(slideNumber);
        }
        log.warn("hasPreviousSlideThumbnailDownloadRequestFailed. Slider cache does not exist for Collaboration id :{}", collaborationId);
        return false;
    }

    /**
     * Returns whether the previous content download request is success or failure.
     * Return true if the download request is failed for the associated slide
     * Returns false if the content download request is success for the associated slide
     *
     * @param collaboration is the collaboration session
     * @param slideNumber holds the unique number of associated slide
     */
    @Override
    public boolean hasPreviousSlideContentDownloadRequestFailed(Collaboration collaboration, int slideNumber) {
        int collaborationId  = collaboration.getCollaborationId();
        SliderCache sliderCache = sliderCachesMap.get(collaborationId);
        if(sliderCache != null){
            return sliderCache.hasPreviousSlideContentDownloadRequestFailed(slideNumber);
        }
        log.warn("hasPreviousSlideContentDownloadRequestFailed. Slider cache does not exist for Collaboration id :{}", collaborationId);
        return false;
    }

    /**
     * Lifecycle hooks that drive cache ownership: a cache is created on a capability change and
     * released on stop; nothing is created on start.
     */
    final CollaborationManagerListener collaborationListener = new CollaborationManagerListener() {

        @Override
        public void onCollaborationStarted(Collaboration collaboration) {
            log.debug("onCollaborationStarted");
        }

        // Every per-collaboration call after this point finds no entry and falls back to its
        // default or error result.
        @Override
        public void onCollaborationStopped(Collaboration collaboration) {
            log.debug("onCollaborationStopped");
            clearSliderCache(collaboration);
        }

        @Override
        public void onCollaborationCreationFailed(CollaborationService service) {
            //Not implemented currently.
        }

        @Override
        public void onCollaborationCreationFailed(CollaborationService service, CollaborationFailure failure) {
            //Not implemented currently.
        }

        // The cache is created here rather than in onCollaborationStarted, so slider calls made
        // between start and the first capability change find no cache and take their fallback
        // paths.
        @Override
        public void onCollaborationCapabilityChanged(Collaboration collaboration) {
            int collaborationId = collaboration.getCollaborationId();
            // Create a slide cache if the collaboration has none yet and the slider capability is allowed.
            if (!isCollaborationSlideCachePresent(collaborationId) && collaboration.getSliderCapability().isAllowed()) {
                log.info("Creating slider cache for collaboration: {}", collaborationId);
                setupSliderCache(collaboration);
            }
        }
    };
}
