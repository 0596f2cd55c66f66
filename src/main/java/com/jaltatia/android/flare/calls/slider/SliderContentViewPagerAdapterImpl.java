/*
 * Supplies ViewPager pages that each show one slide image of a collaboration sharing session,
 * taking the slide count and cached image bytes from SliderManager. Pager positions start at 0 and
 * are shifted by the manager's first slide number before any manager call, and shifted back only
 * for logging. Slide-added, slide-removed, fetch-result and selection events each post one
 * coalesced message to a Handler, which refreshes the cached count, reports position and count to
 * the listener, and calls notifyDataSetChanged. Because getItemPosition returns POSITION_NONE,
 * each refresh rebuilds the pages, so a page shows its image once the bytes are cached, and
 * otherwise a spinner or an error text. onDestroy drops queued messages and pending downloads when
 * the owner is torn down.
 */
package com.jaltatia.android.flare.calls.slider;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.collab.slider.FetchSlideDataCompletionHandler;
import com.jaltatia.android.flare.calls.collab.slider.SliderManager;
import com.jaltatia.android.flare.calls.collab.slider.SliderSlideAvailabilityListener;
import com.jaltatia.clientservices.collaboration.Collaboration;
import com.jaltatia.clientservices.collaboration.CollaborationException;
import com.jaltatia.clientservices.collaboration.ZoomableImageView;
import com.jaltatia.clientservices.collaboration.ZoomableSharingView;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

/**
 * Adapter to handle displaying all slides for a sharing session in a {@link ViewPager}.
 */
public class SliderContentViewPagerAdapterImpl extends PagerAdapter implements SliderContentViewPagerAdapter,
        SliderSlideAvailabilityListener, FetchSlideDataCompletionHandler {

    /**
     * Only message code the handler acts on; any other code is logged as unsupported after the
     * listener has been updated.
     */
    private final static int NOTIFY_DATA_CHANGED = 0;
    private final SliderManager sliderManager;
    private final Collaboration collaboration;
    private SliderContentStateChangeListener sliderContentStateChangeListener;
    private final Logger log = LoggerFactory.getLogger(SliderContentViewPagerAdapterImpl.class);
    /**
     * Pager position last chosen by the user or reset by slide removal; it stays -1 until the
     * first selection, and that -1 is what the listener receives if a refresh runs earlier.
     */
    private int currentSelectedPosition = -1;
    /**
     * Count handed to the pager by getCount; it is refreshed only here in construction and in
     * handleMessage right before notifyDataSetChanged, so the pager never sees the count change
     * between notifications.
     */
    private int totalSlidesCount = 0;

    /**
     * Interface used for notifying outsider components about slider slide content changes.
     */
    public interface SliderContentStateChangeListener {
        /**
         * Gives the information that slider is switched into the live mode.
         *
         * @param isLiveMode current slider mode
         */
        void handleLiveMode(boolean isLiveMode);

        /**
         * Inform outsider components about changing selected slide position in a slide slider.
         * It can be used for showing current position in a {@link ViewPager} and slider notification UI.
         *
         * @param currentPosition  the position of currently selected slide.
         * @param totalSlidesCount the total number of all slides.
         */
        void setViewPagerTotalSlidesCount(int currentPosition, int totalSlidesCount);

        /**
         * Handling actions while slides are removed from the server side.
         *
         * @param positionInPager position of the slide being displayed in the pager
         */
        void handleSliderRemovalFromServer(int positionInPager);
    }

    /**
     * Create a {@link SliderContentViewPagerAdapter} object.
     *
     * @param sliderManager                  {@link SliderManager} to obtain slider images.
     * @param collaboration                  active instance of {@link Collaboration}.
     * @param sliderContentStateChangeListener listener which receive events related to slider slides changes
     *                                          and available total number of slides.
     */
    public SliderContentViewPagerAdapterImpl(final SliderContentStateChangeListener sliderContentStateChangeListener,
                                             final SliderManager sliderManager,
                                             final Collaboration collaboration) {
        this.sliderManager = sliderManager;
        this.collaboration = collaboration;
        this.sliderContentStateChangeListener = sliderContentStateChangeListener;
        // getTotalSlidesCount is final, so this call from the constructor cannot reach a subclass
        // override; with a null manager or collaboration the pager starts with no pages.
        totalSlidesCount = getTotalSlidesCount();
    }

    /**
     * Built by the no-argument constructor during field initialisation, so it dispatches on the
     * looper of the thread that creates the adapter; the SliderManager callbacks only queue a
     * message and the pager change runs there.
     */
    private final Handler sliderContentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            totalSlidesCount = getTotalSlidesCount();
            if (sliderContentStateChangeListener != null) {
                // The listener gets the position and count for every message, even an unsupported
                // one, and is skipped once onDestroy has cleared it.
                sliderContentStateChangeListener.setViewPagerTotalSlidesCount(currentSelectedPosition, totalSlidesCount);
            }
            switch (msg.what) {
                case NOTIFY_DATA_CHANGED:
                    handleDataChangedNotification();
                    return;
                default:
                    log.warn("Handler encountered unsupported message");
            }
        }
    };

    private void handleDataChangedNotification() {
        notifyDataSetChanged();
    }

    private void postNotifyDataChanged(final int messageType) {
        Message message = Message.obtain(sliderContentHandler, messageType);
        // Pending messages are removed before the new one is sent, so a burst of callbacks
        // collapses into a single refresh without dropping the latest request.
        sliderContentHandler.removeMessages(messageType);
        sliderContentHandler.sendMessage(message);
    }

    @Override
    public final int getTotalSlidesCount() {
        int totalSlideCount = 0;
        if (sliderManager != null && collaboration != null) {
            totalSlideCount = sliderManager.getTotalSlideCount(collaboration);
        }
        log.debug("Total slides count : {}", totalSlideCount);
        return totalSlideCount;
    }

    @Override
    public void setCurrentSelectedPosition(int currentSelectedPosition) {
        // Stored before posting so the handler reports the new position and rebuilds the pages
        // with it.
        this.currentSelectedPosition = currentSelectedPosition;
        postNotifyDataChanged(NOTIFY_DATA_CHANGED);
    }

    @Override
    public int getCount() {
        return totalSlidesCount;
    }

    @SuppressWarnings("HardCodedStringLiteral")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        log.debug("Instantiating item for slider content at position {} ", position);
        // Inflated with attachToRoot false and added explicitly below; the inflated root itself is
        // the key returned to the pager, which isViewFromObject compares by identity.
        View v = LayoutInflater.from(container.getContext()).inflate(R.layout.active_call_recycler_panel_item, container, false);
        ZoomableImageView sliderImageView = v.findViewById(R.id.slider_page_image_view);
        ProgressBar progressBar = v.findViewById(R.id.slider_page_progress_loading);
        TextView errorTextView = v.findViewById(R.id.error_view_pager_text);
        showAppropriateImage(sliderImageView, position, progressBar, errorTextView);
        container.addView(v);
        return v;
    }

    /**
     * Changes visibility only when it differs, and tints the indeterminate spinner white whenever
     * it ends up visible.
     */
    private static void showProgressbar(final ProgressBar progressBar, final int visibilityType) {
        if (progressBar.getVisibility() != visibilityType) {
            progressBar.setVisibility(visibilityType);
        }

        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
    }

    private void showAppropriateImage(final ZoomableImageView sliderImageView,
                                      final int position,
                                      final ProgressBar progressBar,
                                      final TextView errorTextView) {
        // Cached bytes are keyed by slide number, so both this check and the fetch below go
        // through getPositionForAdapter.
        if (isSliderAvailableForPosition(position)) {
            showProgressbar(progressBar, View.GONE);
            errorTextView.setVisibility(View.GONE);
            setSliderImageViewWithByteArray(sliderImageView, position, progressBar, errorTextView);
        } else {
            if (collaboration != null) {
                // When the collaboration does not allow slider use, no request is made and the
                // page shows only the error text.
                if (!collaboration.getSliderCapability().isAllowed()) {
                    errorTextView.setVisibility(View.VISIBLE);
                    showProgressbar(progressBar, View.GONE);
                    return;
                } else {
                    // The result arrives in onSuccess or onError, which only post a refresh; the
                    // page is then rebuilt and reads the cache again.
                    requestImageForViewpager(position);
                }
            }
            // Also reached when collaboration is null; with no recorded failure the spinner is
            // shown.
            showProgressBarOrErrorText(position, errorTextView, progressBar);
        }
    }

    private boolean isSliderAvailableForPosition(final int position) {
        boolean isSliderAvailable = false;
        if (sliderManager != null && collaboration != null) {
            isSliderAvailable = sliderManager.isCachedContentDataAvailable(getPositionForAdapter(position), collaboration);
        }
        log.debug("Slider is available for position {}, availability {}", position, isSliderAvailable);
        return isSliderAvailable;
    }

    private void requestImageForViewpager(final int position) {
        log.debug("Request image for slider content at position {}", position);
        if (sliderManager != null && collaboration != null) {
            sliderManager.getSlideContentData(getPositionForAdapter(position), collaboration, this);
        }
    }

    private void setSliderImageViewWithByteArray(final ZoomableSharingView sliderImageView,
                                                 final int position,
                                                 final ProgressBar progressBar,
                                                 final TextView errorTextView) {
        // The cache is read again rather than relying on the availability check; a null result
        // falls back to the spinner or the error text.
        byte[] imageByteArray = sliderManager.getCachedContentData(getPositionForAdapter(position), collaboration);
        if (imageByteArray != null) {

            Bitmap imageFromByteArray = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.length);
            sliderImageView.setImageBitmap(imageFromByteArray, true);
            showProgressbar(progressBar, View.GONE);
            errorTextView.setVisibility(View.GONE);
        } else {
            showProgressBarOrErrorText(position, errorTextView, progressBar);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //destroy the view
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page key is the page view itself, so identity is enough.
        return view == object;
    }

    @Override
    public void onSlidesRemoved(final int totalSlideCount) {
        log.debug("Slides removed and totalSlideCount = {}", totalSlideCount);
        // Cleanup runs before the post so that a reset selection is the position the handler
        // reports.
        handleSliderMassCleanUp();
        postNotifyDataChanged(NOTIFY_DATA_CHANGED);
    }

    @Override
    public void onSlidesAdded(final int totalSlideCount) {
        log.debug("Slides added and totalSlideCount = {}", totalSlideCount);
        // The passed count is only logged; the handler rereads the count from the manager.
        postNotifyDataChanged(NOTIFY_DATA_CHANGED);
    }

    @Override
    public void onSuccess(int position, byte[] content) {
        // The position here is a slide number, so it is converted back to a pager position for the
        // log.
        log.debug("Image for slider content is available at position {}", getPositionForSliderManager(position));
        postNotifyDataChanged(NOTIFY_DATA_CHANGED);
    }

    @Override
    public void onError(final int position, final CollaborationException collaborationException) {
        log.warn("Image for slider content is NOT available at position {}", getPositionForSliderManager(position));
        postNotifyDataChanged(NOTIFY_DATA_CHANGED);
    }

    @Override
    public void onSlideThumbnailDataAvailable(final int position, final byte[] byteArray) {
        /* Not handling this callback as this isn't needed by the adapter */
    }

    /**
     * Example: with first slide number 5, pager position 0 maps to slide 5 and pager position 2 to
     * slide 7.
     */
    private int getPositionForAdapter(final int pagerPosition) {
        // View pager positions start from 0, so offset them by the slider manager's first slide number
        return pagerPosition + (collaboration != null ? sliderManager.getFirstSlideNumber(collaboration) : 0);
    }

    /**
     * Inverse of getPositionForAdapter: slide 7 with first slide number 5 gives pager position 2.
     */
    private int getPositionForSliderManager(final int pagerPosition) {
        // Removes the offset of the slider manager's first slide number
        return pagerPosition - (collaboration != null ? sliderManager.getFirstSlideNumber(collaboration) : 0);
    }

    private void handleSliderMassCleanUp() {
        // Handling behavior when slides are removed from the server
        if (sliderManager != null && collaboration != null) {
            int firstSlideNumber = sliderManager.getFirstSlideNumber(collaboration);
            // The condition holds when no slides remain, and also when the first slide number
            // has moved past the current position plus one. In those cases the selection resets to
            // the first pager position.
            if ((firstSlideNumber > (currentSelectedPosition + 1) || getTotalSlidesCount() == 0))  {
                // Example: selection at pager position 2 and first slide number now 4 gives 4 > 3,
                // so the selection resets to 0 and the listener is told to show pager position 0.
                currentSelectedPosition = 0;
                sliderContentStateChangeListener.handleSliderRemovalFromServer(0);
            }
        }
    }

    private boolean isErrorForCurrentPosition(final int pagerPosition) {
        if (sliderManager != null && collaboration != null) {
            // The failed-download flag is looked up by slide number; when set,
            // showProgressBarOrErrorText shows the error text instead of the spinner.
            return sliderManager.hasPreviousSlideContentDownloadRequestFailed(collaboration, getPositionForAdapter(pagerPosition));
        }
        return false;
    }

    private void showProgressBarOrErrorText(final int currentPosition,
                                            final TextView errorTextView,
                                            final ProgressBar progressBar) {
        if (isErrorForCurrentPosition(currentPosition)) {
            errorTextView.setVisibility(View.VISIBLE);
            showProgressbar(progressBar, View.GONE);
        } else {
            errorTextView.setVisibility(View.GONE);
            showProgressbar(progressBar, View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        log.debug("Content view pager adapter onDestroy");
        // Cleared first so later handleLiveMode calls and any refresh skip the listener.
        sliderContentStateChangeListener = null;
        sliderManager.cancelAllPendingContentDownloadRequests(collaboration);
        // A null token removes every queued message and callback, so no notifyDataSetChanged
        // reaches the pager after destroy.
        sliderContentHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void handleLiveMode(final boolean isCurrentlyLiveMode) {
        // Live-mode changes are only forwarded; the adapter keeps no state for them.
        if (sliderContentStateChangeListener != null) {
            sliderContentStateChangeListener.handleLiveMode(isCurrentlyLiveMode);
        }
    }

    /**
     * Every refresh destroys and re-instantiates each live page, which is how newly cached images
     * and changed error states reach the screen.
     */
    @Override
    public int getItemPosition(Object object){
        return POSITION_NONE;  // Forces all pages to be recreated on notifyDataSetChanged
    }
}
