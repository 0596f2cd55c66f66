/*
 * Feeds a RecyclerView of slide thumbnails from a SliderManager and Collaboration, highlighting
 * the selected row and fetching missing thumbnails. Every change (slides added or removed,
 * thumbnail data arriving, a fetch finishing, or a new selection) goes through
 * postNotifyDataChanged, which collapses pending messages into one on the handler. The handler
 * refreshes the cached item count and calls notifyDataSetChanged. Binding maps a row index to a
 * manager slide number by adding the first slide number, then shows cached bytes, a loading or
 * error image, or asks the manager for the thumbnail with this adapter as the completion handler.
 * Clicks update the selection, notify the state listener and push the position to the view pager
 * sync.
 */
package com.jaltatia.android.flare.calls.slider;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.collab.slider.FetchSlideDataCompletionHandler;
import com.jaltatia.android.flare.calls.collab.slider.SliderManager;
import com.jaltatia.android.flare.calls.collab.slider.SliderSlideAvailabilityListener;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.clientservices.collaboration.Collaboration;
import com.jaltatia.clientservices.collaboration.CollaborationException;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

public class SliderThumbnailsListAdapterImpl extends RecyclerView.Adapter<SliderThumbnailsListAdapterImpl.ViewHolder>
        implements SliderThumbnailsListAdapter, SliderSlideAvailabilityListener, FetchSlideDataCompletionHandler {
    private final Logger log = LoggerFactory.getLogger(SliderThumbnailsListAdapterImpl.class);

    /**
     * Message code used for every refresh posted to the handler; it is the only code the handler
     * acts on, and any other code only logs a warning.
     */
    private final static int NOTIFY_DATA_ERROR = 0;
    /**
     * Unselected thumbnail size in dp, converted to pixels in updateUIDimension.
     */
    private final static int NORMAL_IMAGE_WIDTH_DP = 95;
    private final static int NORMAL_IMAGE_HEIGHT_DP = 65;
    /**
     * Larger size used only for the row equal to currentSelectedPosition.
     */
    private final static int FOCUSED_IMAGE_WIDTH_DP = 110;
    private final static int FOCUSED_IMAGE_HEIGHT_DP = 90;

    /**
     * -1 means no slide is selected; handleSliderMassCleanUp resets it to -1 when slides are
     * removed.
     */
    private int currentSelectedPosition = -1;

    private SliderThumbnailsStateChangeListener sliderRecyclerEvents;
    private SliderViewPagerSelectionSync sliderViewPagerSelectionSync;

    /**
     * Backs getItemCount and changes only in the constructor and in the handler, right before
     * notifyDataSetChanged, so RecyclerView sees the count change together with the rebind.
     */
    private int totalSlideCount = 0;
    /**
     * When false, requestServerForThumbNail skips the manager call; it starts true and is toggled
     * by enableRequestForThumbnail.
     */
    private boolean requestForThumbnail;
    private Collaboration collaboration;
    private SliderManager sliderManager;
    private Resources resources;

    public SliderThumbnailsListAdapterImpl(SliderThumbnailsStateChangeListener sliderRecyclerEvents, SliderViewPagerSelectionSync sliderViewPagerSelectionSync, Resources resources, SliderManager sliderManager, Collaboration collaboration) {
        this.sliderManager = sliderManager;
        this.collaboration = collaboration;
        this.sliderRecyclerEvents = sliderRecyclerEvents;
        this.sliderViewPagerSelectionSync = sliderViewPagerSelectionSync;
        this.resources = resources;
        // Reads through getTotalSlidesCount, so the manager and collaboration must be assigned
        // first; if either is null the count is 0.
        this.totalSlideCount = getTotalSlidesCount();
        this.requestForThumbnail = true;
    }

    @Override
    public void onSlideThumbnailDataAvailable(int position, byte[] thumbnail) {
        log.debug("Thumbnail data available for position : {}", getPositionForSliderManager(position));
        postNotifyDataChanged(NOTIFY_DATA_ERROR);
        updateUiOnDataChange();
    }

    @Override
    public void onSlidesRemoved(int totalSlideCount) {
        log.debug("Slides removed and totalSlideCount : {}", totalSlideCount);
        // Clears the selection before the refresh is posted so the rebind highlights no removed
        // slide.
        handleSliderMassCleanUp();
        postNotifyDataChanged(NOTIFY_DATA_ERROR);
        updateUiOnDataChange();
    }

    @Override
    public void onSlidesAdded(int totalSlideCount) {
        log.debug("Slides added and totalSlideCount : {}", totalSlideCount);
        postNotifyDataChanged(NOTIFY_DATA_ERROR);
        updateUiOnDataChange();
    }

    /**
     * Both listener calls read the live count from the manager, not totalSlideCount, which only
     * updates when the posted message runs.
     */
    private void updateUiOnDataChange() {
        sliderRecyclerEvents.handleSlidesUpdated(getTotalSlidesCount(), currentSelectedPosition);
        sliderRecyclerEvents.updateSliderCountText(currentSelectedPosition, getTotalSlidesCount());
    }

    private void handleSliderMassCleanUp() {
        // Reset the selection when the selected slide was removed or no slides remain
        if (sliderManager != null && collaboration != null && (sliderManager.getFirstSlideNumber(collaboration) > currentSelectedPosition + 1 ||
                getTotalSlidesCount() == 0)) {
            currentSelectedPosition = -1;
        }
    }


    /**
     * Handles messages on the looper of the thread that built the adapter, so the count refresh
     * and notifyDataSetChanged run there, not on the thread that reported the change.
     */
    private final Handler sliderThumbnailHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Refreshing the count just before notifyDataSetChanged keeps getItemCount in step
            // with the rows RecyclerView is told to rebind.
            totalSlideCount = getTotalSlidesCount();
            switch (msg.what) {
                case NOTIFY_DATA_ERROR:
                    handleDataChangedNotification();
                    break;
                default:
                    log.warn("Slider panel handler encountered unsupported message");
                    break;
            }
        }
    };

    private void postNotifyDataChanged(int notifyType) {
        Message thumbNailMessage = Message.obtain(sliderThumbnailHandler, notifyType);
        // Removing queued messages with the same code first coalesces a burst of changes, such as
        // ten thumbnails arriving at once, into a single refresh.
        sliderThumbnailHandler.removeMessages(notifyType);
        sliderThumbnailHandler.sendMessage(thumbNailMessage);
    }

    private void handleDataChangedNotification() {
        notifyDataSetChanged();
    }

    @Override
    public int getCurrentSelectedPosition() {
        return currentSelectedPosition;
    }

    @Override
    public void setCurrentSelectedPosition(int currentSelectedPosition, boolean isAdapterItemClicked, boolean isUserInitiated) {
        log.debug("Set current selected slider in slider panel ,position : {} , adapter item clicker : {}", currentSelectedPosition, isAdapterItemClicked);
        // Stored before the refresh is posted so the rebind highlights the new row.
        this.currentSelectedPosition = currentSelectedPosition;
        postNotifyDataChanged(NOTIFY_DATA_ERROR);
        // Only with isAdapterItemClicked true is the listener told; otherwise only the highlight
        // changes.
        if (isAdapterItemClicked) {
            sliderRecyclerEvents.sliderItemClicked(this.currentSelectedPosition, getTotalSlidesCount(), isUserInitiated);
        }
    }

    @Override
    public void notifyUpdateToSliderAdapter() {
        postNotifyDataChanged(NOTIFY_DATA_ERROR);
    }

    @Override
    public int getTotalSlidesCount() {
        // If either reference is null the count is 0 and the manager is not called.
        int totalThumbnailCount = sliderManager != null && collaboration != null ? sliderManager.getTotalSlideCount(collaboration) : 0;
        log.debug("Total thumbnail count : {}", totalThumbnailCount);
        return totalThumbnailCount;
    }

    @Override
    public void enableRequestForThumbnail(boolean enabled) {
        log.debug("Allow request for thumbnail to be processed : {}", enabled);
        requestForThumbnail = enabled;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.active_call_slider_panel_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        log.debug("BindViewHolder for position : {} ", position);
        // A -1 selection never matches a row index, so no row is focused.
        if (currentSelectedPosition != -1 && position == currentSelectedPosition) {
            updateUIDimension(holder, FOCUSED_IMAGE_WIDTH_DP, FOCUSED_IMAGE_HEIGHT_DP);
            holder.thumbnailContainer.setBackground(resources.getDrawable(R.drawable.orange_border_linear_layout));
        } else {
            updateUIDimension(holder, NORMAL_IMAGE_WIDTH_DP, NORMAL_IMAGE_HEIGHT_DP);
            holder.thumbnailContainer.setBackground(resources.getDrawable(R.drawable.trans_border_linear_layout));
        }

        // Reset the recycled views first, since the holder may still show the previous row's image
        // or error text.
        holder.errorText.setVisibility(View.GONE);
        holder.sliderImageView.setImageBitmap(null);
        holder.sliderImageView.setVisibility(View.VISIBLE);

        // Example: with first slide number 3, row 0 maps to manager slide 3.
        int adapterPosition = getPositionForAdapter(position);
        // Cached flag set but bytes null falls back to the loading or error view; no cache and no
        // slider capability shows only the error text.
        if (isImageAvailableForPosition(adapterPosition)) {
            byte[] slideData = sliderManager.getCachedThumbnailData(adapterPosition, collaboration);
            if (slideData != null) {
                setImageViewWithByteArray(holder.sliderImageView, slideData);
            } else {
                showLoadingImageOrErrorText(adapterPosition, holder.errorText, holder.sliderImageView);
            }
        } else if (collaboration.getSliderCapability().isAllowed()) {
            showLoadingImageOrErrorText(adapterPosition, holder.errorText, holder.sliderImageView);
            // The result comes back through onSuccess or onError, each of which posts a refresh so
            // this row is bound again.
            requestServerForThumbNail(adapterPosition);
        } else {
            holder.errorText.setVisibility(View.VISIBLE);
            holder.sliderImageView.setImageBitmap(null);
        }

        holder.thumbnailContainer.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks are ignored while the listener reports the video window on top in
                        // landscape.
                        if (sliderRecyclerEvents.isVideoWindowOnTopInLandscape()) {
                            return;
                        }
                        // Sets the border on the clicked view at once; the posted refresh then
                        // rebinds every row with the matching border.
                        v.setBackground(v.getContext().getResources().getDrawable(R.drawable.orange_border_linear_layout));
                        // position is the value captured at bind time; true reports the click to
                        // the listener, and isUserInitiated is passed as false.
                        setCurrentSelectedPosition(position, true, false);
                        // sync with the view pager selection
                        sliderViewPagerSelectionSync.putSyncedCurrentSliderPositionFromSlider(position);
                    }
                });
    }

    private void setImageViewWithByteArray(ImageView roundedImageView, byte[] slideData) {
        // decodeByteArray returns null for bytes it cannot decode, which leaves the image view
        // empty.
        roundedImageView.setImageBitmap(BitmapFactory.decodeByteArray(slideData, 0, slideData.length));
    }

    private void updateUIDimension(ViewHolder holder, int width, int height) {
        // 2 dp margin on every side of the image.
        int margin = ViewUtil.dp2px(resources, 2);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewUtil.dp2px(resources, width),
                ViewUtil.dp2px(resources, height));
        layoutParams.setMargins(margin, margin, margin, margin);
        holder.sliderImageView.setLayoutParams(layoutParams);
        // The container wraps the image, so its size follows the normal or focused dimensions set
        // above.
        holder.thumbnailContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    private boolean isImageAvailableForPosition(int position) {
        boolean isAvailable = sliderManager != null && collaboration != null ? sliderManager.isCachedThumbnailDataAvailable(position, collaboration) : false;
        log.debug("Slider is available for position : {}  , availability : {}", getPositionForSliderManager(position), isAvailable);
        return isAvailable;
    }

    private void requestServerForThumbNail(int position) {
        log.debug("Request thumbnail for slider panel at position : {} ", getPositionForSliderManager(position));
        if (sliderManager != null && collaboration != null && requestForThumbnail) {
            sliderManager.getSlideThumbnailData(position, collaboration, this);
        }
    }

    @Override
    public int getItemCount() {
        return totalSlideCount;
    }

    private int getPositionForAdapter(int positionForSliderManager) {
        // Adds the manager's first slide number to the index; getPositionForSliderManager
        // subtracts it, so the two undo each other.
        return positionForSliderManager + (collaboration != null ? sliderManager.getFirstSlideNumber(collaboration) : 0);
    }

    private int getPositionForSliderManager(int positionForAdapter) {
        return positionForAdapter - (collaboration != null ? sliderManager.getFirstSlideNumber(collaboration) : 0);
    }

    @Override
    public void onSuccess(int position, byte[] slideData) {
        // Only logs and refreshes; the bytes are not used, and the posted refresh rebinds all
        // rows.
        log.debug("Thumbnail for slider panel is available at position : {} ", getPositionForSliderManager(position));
        postNotifyDataChanged(NOTIFY_DATA_ERROR);
    }

    @Override
    public void onError(int position, CollaborationException e) {
        log.warn("Thumbnail for slider panel is NOT available at position : {} ", getPositionForSliderManager(position));
        // The refresh lets the row show the error text once the manager records the failed
        // download.
        postNotifyDataChanged(NOTIFY_DATA_ERROR);
    }

    /**
     * Holds the container, image and error text of one inflated item layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout thumbnailContainer;
        ImageView sliderImageView;
        TextView errorText;

        ViewHolder(View view) {
            super(view);
            sliderImageView = (ImageView) view.findViewById(R.id.slider_image_view_item);
            thumbnailContainer = (RelativeLayout) view.findViewById(R.id.slider_image_box);
            errorText = view.findViewById(R.id.error_slider_text);
        }

    }

    private boolean isErrorForCurrentPosition(int sliderPosition) {
        // True when the manager records a failed earlier thumbnail download for this slide number;
        // null references give false.
        return sliderManager != null && collaboration != null && sliderManager.hasPreviousSlideThumbnailDownloadRequestFailed(collaboration, sliderPosition);
    }

    private void showLoadingImageOrErrorText(int position, TextView errorText, ImageView sliderImageView) {
        // The loading image is set first and stays visible unless the earlier fetch failed, in
        // which case the image is hidden and the error text shown.
        sliderImageView.setImageResource(R.drawable.ic_conference_slider_thumbnail_loading);
        if (isErrorForCurrentPosition(position)) {
            errorText.setVisibility(View.VISIBLE);
            sliderImageView.setVisibility(View.GONE);
        } else {
            errorText.setVisibility(View.GONE);
            sliderImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        log.debug("Thumbnail adapter onDestroy");
        // Drops both listener references; the manager and collaboration references are kept.
        this.sliderRecyclerEvents = null;
        this.sliderViewPagerSelectionSync = null;
    }

    /**
     * Callbacks the owner implements to update the count text, react to clicks and slide updates,
     * and block clicks.
     */
    public interface SliderThumbnailsStateChangeListener {
        void updateSliderCountText(int selectedSlide, int totalCount);

        void sliderItemClicked(int selectedSlide, int totalCount, boolean isUserInitiated);

        void handleSlidesUpdated(int totalCount, int currentSlidePosition);

        boolean isVideoWindowOnTopInLandscape();
    }

}
