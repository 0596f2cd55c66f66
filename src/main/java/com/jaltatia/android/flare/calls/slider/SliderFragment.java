/*
 * Shows a horizontal strip of slide thumbnails for the current call's collaboration and keeps its
 * selection, position text and arrow icons in step with a slider content window opened through the
 * content sharing handler. The parent fragment must be both an ActiveCallFragment and a
 * SliderFragmentListener. onAttach resolves the call and session, onViewCreated builds the
 * thumbnail adapter and restores the selection from a Bundle that SliderManager keeps per
 * collaboration, and onDestroyView tears the adapter down again. Arrow clicks, thumbnail clicks
 * and view pager moves all end by writing sliderViewPagerSyncedPosition and the saved Bundle.
 */
package com.jaltatia.android.flare.calls.slider;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.ActiveCallFragment;
import com.jaltatia.android.flare.calls.CallViewContainerOrder;
import com.jaltatia.android.flare.calls.collab.ContentSharingHandler;
import com.jaltatia.android.flare.calls.collab.slider.SliderManager;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.voip.collab.CollaborationManager;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.collaboration.Collaboration;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

/**
 * The SliderFragment shows the slide thumbnails of the call's collaboration in a {@link RecyclerView}
 * and keeps the selection in sync with the slider content view pager.
 * Implements {@link SliderThumbnailsListAdapterImpl.SliderThumbnailsStateChangeListener}
 * {@link SliderContentViewPagerAdapterImpl.SliderContentStateChangeListener}
 * for exercising the listeners and callbacks the UI's state motion
 */
public class SliderFragment extends Fragment implements SliderThumbnailsListAdapterImpl.SliderThumbnailsStateChangeListener,
                                                        SliderViewPagerSelectionSync,
                                                        SliderContentViewPagerAdapterImpl.SliderContentStateChangeListener {

    /**
     * Bundle key recording whether the slider content window is showing;
     * updatePagerVisibilityInSliderManagerBundle writes it and startSliderPanelOnCreate reads it
     * to reopen the window.
     */
    private final static String IS_SLIDER_RUNNING = "IS_SLIDER_RUNNING";
    /**
     * Sentinel meaning no slide is selected; the synced position starts here and
     * resetSelectionOnLive returns to it.
     */
    private final static int SLIDER_DEFAULT_ADAPTER_START_INDEX = -1;
    /**
     * Bundle key for the selected slide; it is written on every synced-position update so that a
     * recreated view can restore the selection.
     */
    private final static String SELECTED_POSITION_OF_SLIDER = "SELECTED_POSITION_OF_SLIDER";
    /**
     * Label text shown until startSliderPanel writes the adapter's real count.
     */
    private final static String SLIDER_INITIAL_COUNT = "0";

    private final Logger log = LoggerFactory.getLogger(SliderFragment.class);

    /**
     * The five bound views are assigned in onCreateView and set back to null by unbind in
     * onDestroyView, so they are null outside that span.
     */
    @BindView(R.id.slider_panel_recyclerView)
    protected RecyclerView sliderRecyclerList;
    @BindView(R.id.forward_arrow_slider)
    protected ImageView sliderForwardArrow;
    @BindView(R.id.back_arrow_slider)
    protected ImageView sliderBackwardArrow;
    @BindView(R.id.slider_position_text)
    protected TextView sliderPositionText;
    @BindView(R.id.collab_live_button)
    protected TextView sliderLiveButton;


    /**
     * Filled by AndroidSupportInjection.inject in onAttach; onAttach uses it right away to look up
     * the call.
     */
    @Inject
    protected VoipSessionProvider voipSessionProvider;
    @Inject
    protected CollaborationManager collaborationManager;
    @Inject
    protected SliderManager sliderManager;

    /**
     * This is the parent fragment, cast in onCreateView, and it is null after onDestroyView.
     */
    private SliderFragmentListener listener;
    /**
     * Created in startSliderPanel and nulled in stopSliderPanel; it stays null when the call has
     * no collaboration, hence the many null checks.
     */
    private SliderThumbnailsListAdapterImpl sliderThumbnailsListAdapter;
    /**
     * Taken from the session in onAttach and left null when no session matches the call id, which
     * makes the live button and view pager paths do nothing.
     */
    private ContentSharingHandler contentSharingHandler;
    /**
     * Collaboration captured at attach time and used only to unregister in stopSliderPanel; the
     * other paths look the collaboration up again through collaborationManager.
     */
    private Collaboration collaboration;
    private VoipSession voipSession;
    private Call call;
    /**
     * Position shared by the thumbnail list and the content view pager; it is -1 while nothing is
     * selected.
     */
    private int sliderViewPagerSyncedPosition = SLIDER_DEFAULT_ADAPTER_START_INDEX;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        // Injection must run before the lookups below, which need voipSessionProvider.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);

        // look up the call and its session for the parent's call id
        int callID = ((ActiveCallFragment)getParentFragment()).getCallID();
        // The cast above throws ClassCastException if the parent is not an ActiveCallFragment.
        log.debug("callID={}", callID);
        call = voipSessionProvider.getCallByID(callID);
        voipSession = voipSessionProvider.getVoipSessionByID(callID);
        if (voipSession != null) {
            contentSharingHandler = voipSession.getContentSharingHandler();
            collaboration = voipSession.getCollaboration();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        log.lifecycle("onCreateView:{}, state:{}", this, savedInstanceState);

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.active_call_slider_panel, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The parent must also implement SliderFragmentListener, or this cast throws.
        listener = (SliderFragmentListener) getParentFragment();
        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager sliderListLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        sliderRecyclerList.setLayoutManager(sliderListLayoutManager);
        sliderPositionText.setText(SLIDER_INITIAL_COUNT);
        // The view starts in live mode, so the live button stays disabled until the view pager
        // reports that it has left live mode.
        handleLiveMode(true);

        // Listeners are wired before the panel starts; startSliderPanelOnCreate may already
        // select, scroll and open the content window.
        this.addUIListenerToSlider();
        this.startSliderPanelOnCreate();
    }

    @Override
    public void onDestroyView() {
        log.lifecycle("onDestroyView: {}", this);
        super.onDestroyView();

        // This runs before unbind so that sliderRecyclerList is still bound when stopSliderPanel
        // clears its adapter.
        this.stopSliderPanel(this.collaboration);
        this.listener = null;

        // The binding's unbind throws once its bindings are cleared, so the Unbinder is used only
        // once and then dropped.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void addUIListenerToSlider() {
        // Thumbnail requests pause while the list is dragged or settling, and resume with an
        // adapter refresh once scrolling goes idle.
        sliderRecyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        updateOnScrollComplete();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        sliderThumbnailsListAdapter.enableRequestForThumbnail(false);
                        break;
                }
            }
        });
        // Each arrow steps the selection by one slide.
        sliderForwardArrow.setOnClickListener(view -> handleArrowClick(+1));
        sliderBackwardArrow.setOnClickListener(view -> handleArrowClick(-1));
        sliderLiveButton.setOnClickListener(view -> handleLiveButtonClicked());
    }

    /**
     * Does nothing while the video window is on top in landscape. With nothing selected (-1), the
     * step counts from the last slide: with 5 slides, back selects 3, and forward gives 5, which
     * is out of range and returns before any view or state change.
     */
    private void handleArrowClick(int moveBy) {

        if(isVideoWindowOnTopInLandscape()){
            return;
        }
        if(listener != null){
            listener.onSliderArrowClicked();
        }
        if (sliderThumbnailsListAdapter != null) {
            log.debug("Arrow is clicked mov by : {}", moveBy);
            int currentSelectedPosition = this.sliderThumbnailsListAdapter.getCurrentSelectedPosition();

            int totalCount = this.sliderThumbnailsListAdapter.getTotalSlidesCount();
            if (currentSelectedPosition == -1) {
                currentSelectedPosition = totalCount - 1;
            }
            int newPosition = currentSelectedPosition + moveBy;

            if (newPosition < 0 || newPosition >= totalCount) {
                return;
            }

            sliderRecyclerList.scrollToPosition(newPosition);
            // Per the adapter interface, setting both flags to true asks for the selection
            // callbacks to run.
            this.sliderThumbnailsListAdapter.setCurrentSelectedPosition(newPosition, true, true);
            // Stores the new position in the synced field and in the collaboration's Bundle.
            this.putSyncedCurrentSliderPositionFromSlider(newPosition);
            this.handleSlidesUpdated(totalCount, newPosition);
        }
    }

    /**
     * Acts only while the content window is visible. It closes the window for the call's current
     * collaboration, marks the window not running in the Bundle and clears the selection.
     */
    private void handleLiveButtonClicked() {

        if (this.contentSharingHandler != null && contentSharingHandler.isSliderContentWindowVisible()) {
            if (listener != null) {
                this.listener.onSliderLiveButtonPressed();
            }
            this.contentSharingHandler.detachSliderContentWindow(this.collaborationManager.
                    getCollaborationForCall(this.call), true);
            updatePagerVisibilityInSliderManagerBundle(false);
            resetSelectionOnLive();
        }
    }

    /**
     * The view pager path also resets the thumbnail selection, label and arrows to -1 when the
     * adapter exists; both calls write -1 to the field and the Bundle.
     */
    private void resetSelectionOnLive() {
        this.putSyncedCurrentSliderPositionFromViewpager(SLIDER_DEFAULT_ADAPTER_START_INDEX);
        this.putSyncedCurrentSliderPositionFromSlider(SLIDER_DEFAULT_ADAPTER_START_INDEX);
    }

    /**
     * Resumes thumbnail requests that were paused during the scroll and asks the adapter to
     * refresh the list.
     */
    private void updateOnScrollComplete() {
        log.debug("Scroll is now IDLE");
        if (sliderThumbnailsListAdapter != null) {
            sliderThumbnailsListAdapter.enableRequestForThumbnail(true);
            sliderThumbnailsListAdapter.notifyUpdateToSliderAdapter();
        }
    }

    /**
     * Builds the adapter first, then restores from the collaboration's Bundle. A saved position
     * other than -1 is reselected without callbacks, the label and arrows are updated and the list
     * is scrolled; if IS_SLIDER_RUNNING was saved as true, the content window is opened or moved
     * to that slide.
     */
    private void startSliderPanelOnCreate() {
        startSliderPanel();
        Collaboration currentCollaboration =
                collaborationManager.getCollaborationForCall(this.call);
        Bundle sliderUISessionInfo =
                sliderManager.getSliderUISessionInfo(currentCollaboration);
        if (sliderUISessionInfo != null && sliderThumbnailsListAdapter != null) {
            int position = sliderUISessionInfo.getInt(SliderFragment.SELECTED_POSITION_OF_SLIDER,
                    SLIDER_DEFAULT_ADAPTER_START_INDEX);
            if (position != SLIDER_DEFAULT_ADAPTER_START_INDEX) {
                sliderThumbnailsListAdapter.setCurrentSelectedPosition(position, false, false);
                handleCountTextAndArrowButton(position, sliderThumbnailsListAdapter.getTotalSlidesCount());
                runSliderScroll(position);
                boolean isSliderRunning = sliderUISessionInfo.getBoolean(SliderFragment.IS_SLIDER_RUNNING, false);
                if (isSliderRunning) {
                    handleViewPagerOnSliderItemClicked(position);
                }
            }
        }
    }

    /**
     * Keeps the label and the arrow icons consistent for one position and count; every selection
     * path calls it.
     */
    private void handleCountTextAndArrowButton(int position, int totalCount) {
        //To update/align current selected position with slider
        this.updateSliderCountText(position, totalCount);
        this.handleSlidesUpdated(totalCount, position);
    }

    /**
     * The scroll is posted to the list's queue, so it runs on a later main-thread pass after the
     * caller returns.
     */
    private void runSliderScroll(final int position) {
        if (sliderRecyclerList != null) {
            sliderRecyclerList.post(() ->
                    sliderRecyclerList.smoothScrollToPosition(position));
        }
    }

    /**
     * Moves an already visible content window to the position, or attaches a new one, and then
     * records the window as running in the Bundle.
     */
    private void handleViewPagerOnSliderItemClicked(int position) {
        Collaboration currentCollaboration =
                collaborationManager.getCollaborationForCall(this.call);

        if (this.isViewPagerModeRunning()) {
            log.debug("Slider content is visible and so setting the current selected item");
            this.setViewPagerPosition(currentCollaboration, position);
        } else {
            log.debug("Starting slider content view pager");
            this.startViewPagerPanel(currentCollaboration, position);
        }
        updatePagerVisibilityInSliderManagerBundle(true);
    }

    private boolean isViewPagerModeRunning() {
        return this.contentSharingHandler != null && this.contentSharingHandler.isSliderContentWindowVisible();
    }

    private void setViewPagerPosition(Collaboration collaboration, int position) {
        if (collaboration != null) {
            this.contentSharingHandler.setSliderContentWindowPosition(
                    collaboration, position);
        }
    }

    /**
     * The window is attached only when the collaboration, manager and handler are all non-null;
     * this fragment is passed twice, once as the selection sync and once as the content listener.
     */
    private void startViewPagerPanel(Collaboration collaboration, int position) {
        if (collaboration != null &&
                this.sliderManager != null &&
                this.contentSharingHandler != null) {
            this.contentSharingHandler.attachSliderContentWindow(
                    this,
                    this,
                    collaboration,
                    this.sliderManager,
                    position,
                    getActivity()
            );
        }
    }

    /**
     * Reads the Bundle, changes it and writes it back, so the position saved under the other key
     * survives; a new Bundle is made when none exists yet.
     */
    private void updatePagerVisibilityInSliderManagerBundle(boolean isVisible) {
        Collaboration currentCollaboration =
                collaborationManager.getCollaborationForCall(this.call);
        if (currentCollaboration != null) {
            Bundle sliderUISessionInfo =
                    sliderManager.getSliderUISessionInfo(currentCollaboration);

            if (sliderUISessionInfo == null) {
                sliderUISessionInfo = new Bundle();
            }
            sliderUISessionInfo.putBoolean(SliderFragment.IS_SLIDER_RUNNING, isVisible);
            sliderManager.setSliderUISessionInfo(currentCollaboration,
                    sliderUISessionInfo);
        }
    }

    /**
     * The adapter is created at most once per view, and only when the call has a collaboration. It
     * also registers with SliderManager for slide availability, which stopSliderPanel undoes. The
     * label starts from the adapter's own selection and count.
     */
    private void startSliderPanel() {
        if (this.collaborationManager == null) {
            return;
        }
        Collaboration currentCollaboration =
                this.collaborationManager.getCollaborationForCall(this.call);
        if (currentCollaboration != null && sliderThumbnailsListAdapter == null) {
            log.debug("sliderThumbnailsListAdapter is being created");
            this.sliderThumbnailsListAdapter = new SliderThumbnailsListAdapterImpl(
                    this,
                    this,
                    getActivity().getResources(),
                    this.sliderManager,
                    currentCollaboration
            );
            this.sliderManager.addSliderSlideAvailabilityListener(
                    currentCollaboration, sliderThumbnailsListAdapter);
            sliderRecyclerList.setAdapter(sliderThumbnailsListAdapter);

            //To update/align current selected position with slider
            this.updateSliderCountText(this.sliderThumbnailsListAdapter.getCurrentSelectedPosition(),
                    this.sliderThumbnailsListAdapter.getTotalSlidesCount());
        }
    }

    /**
     * Same read, change and write-back as the visibility update, here for the selected position.
     */
    private void updatePositionInSliderManagerBundle(int newPosition) {
        Collaboration currentCollaboration =
                collaborationManager.getCollaborationForCall(this.call);
        if (currentCollaboration != null) {
            Bundle sliderUISessionInfo =
                    sliderManager.getSliderUISessionInfo(currentCollaboration);
            if (sliderUISessionInfo == null) {
                sliderUISessionInfo = new Bundle();
            }
            sliderUISessionInfo.putInt(SliderFragment.SELECTED_POSITION_OF_SLIDER, newPosition);
            sliderManager.setSliderUISessionInfo(currentCollaboration, sliderUISessionInfo);
        }
    }

    /**
     * Reverses startSliderPanel: unregisters the adapter, turns off continuous mode for the
     * collaboration, destroys the adapter and detaches it from the list. Does nothing when no
     * adapter was created.
     */
    private void stopSliderPanel(Collaboration collaboration) {
        if (sliderThumbnailsListAdapter == null) {
            return;
        }
        this.sliderManager.removeSliderSlideAvailabilityListener(collaboration, sliderThumbnailsListAdapter);
        this.sliderManager.disableContinuousMode(collaboration);
        this.sliderThumbnailsListAdapter.onDestroy();
        sliderRecyclerList.setAdapter(null);
        sliderThumbnailsListAdapter = null;
    }

    /*******************************************************************************************************************
     *                                            SliderViewPagerSelectionSync                                         *
     ******************************************************************************************************************/

    /**
     * Returns the position synced between the slider and the slider content view pager.
     * @return synced position, -1 by default
     */
    @Override
    public int getSyncedCurrentSliderPosition() {
        return this.sliderViewPagerSyncedPosition;
    }

    /**
     * Called by the slider to update the current position into slider and slider content view pager
     * across both and keep down the current position on sliderViewPagerSyncedPosition.
     * @param newPosition is updated to sliderViewPagerSyncedPosition
     */
    @Override
    public void putSyncedCurrentSliderPositionFromSlider(int newPosition) {
        log.debug("update value of slider synced position to new position : {}", newPosition);
        this.sliderViewPagerSyncedPosition = newPosition;

        // No thumbnail UI is touched here; the arrow path updates the adapter selection itself
        // before calling this.
        updatePositionInSliderManagerBundle(newPosition);
    }

    /**
     * Called by the slider view pager to update the current position into slider and slider content view pager
     * across both and keep down the current position on sliderViewPagerSyncedPosition.
     * @param newPosition is updated to sliderViewPagerSyncedPosition
     */
    @Override
    public void putSyncedCurrentSliderPositionFromViewpager(int newPosition) {
        log.debug("update value of slider content/view pager synced position to new position : {}", newPosition);
        this.sliderViewPagerSyncedPosition = newPosition;

        // Without an adapter, only the field and the Bundle change.
        if (sliderThumbnailsListAdapter != null) {
            // -1 is never scrolled to, but it still sets the label to the count alone and
            // refreshes the arrows.
            if (newPosition > -1) {
                runSliderScroll(newPosition);
            }
            handleCountTextAndArrowButton(this.sliderViewPagerSyncedPosition, sliderThumbnailsListAdapter.getTotalSlidesCount());
            // Both flags are false here, unlike the arrow path, so this selection is applied
            // without the adapter's callbacks.
            this.sliderThumbnailsListAdapter.setCurrentSelectedPosition(sliderViewPagerSyncedPosition, false, false);
        }
        updatePositionInSliderManagerBundle(newPosition);
    }

    /**
     * Called by the slider view pager to update the total count in slider
     * @param position to be set as current selected slide
     * @param totalSlides as total count in slider
     */
    @Override
    public void setViewPagerTotalSlidesCount(final int position, final int totalSlides) {
        // The count reaches the handler only while the content window is visible.
        if(isViewPagerModeRunning()) {
            this.contentSharingHandler.setReplayText(position, totalSlides);
        }
    }

    /**
     * Enables the live button only when the view pager is not in LIVE mode
     * @param isLiveMode whether the view pager is in LIVE mode
     */
    @Override
    public void handleLiveMode(boolean isLiveMode) {
        // The button is enabled exactly when the pager is not live.
        ViewUtil.toggleViewEnable(sliderLiveButton, !isLiveMode);
    }

    /**
     * Moves the slider content window to the given position after a slide was removed on the server.
     * @param position to set for the current selected slide
     */
    @Override
    public void handleSliderRemovalFromServer(final int position) {
        Collaboration currentCollaboration =
                collaborationManager.getCollaborationForCall(this.call);
        // Without a handler or a current collaboration, the removal leaves the window where it is.
        if (this.contentSharingHandler != null && currentCollaboration != null) {
            this.contentSharingHandler.setSliderContentWindowPosition(
                    currentCollaboration, position);
        }
    }


    /*******************************************************************************************************************
     *                                                     Slider Item Click Listener                                  *
     ******************************************************************************************************************/

    /**
     * handle onclick on each list slider item
     *  @param currentSelectedPosition selected position currently
     */
    @Override
    public void sliderItemClicked(int currentSelectedPosition, int count, boolean shouldCallOnSliderItemClicked) {
        log.debug("sliderItemClicked: currentSelectedPosition = {}", currentSelectedPosition);
        // Negative positions, such as the -1 sentinel, are ignored before any label or window
        // change.
        if (currentSelectedPosition < 0) {
            return;
        }
        handleCountTextAndArrowButton(currentSelectedPosition, count);
        handleViewPagerOnSliderItemClicked(currentSelectedPosition);

        // the listener is notified only when the flag is not set
        if (!shouldCallOnSliderItemClicked) {
            listener.onSliderItemClicked();
        }
    }


    /**
     * Updates the text showing the current slide position and the total slides count.
     * Shows only the count when no position is selected.
     *
     * @param sliderViewPagerSyncedPosition current position, negative when none is selected
     * @param count total slides count
     */
    @Override
    public void updateSliderCountText(int sliderViewPagerSyncedPosition, int count) {

        if (sliderPositionText != null) {
            if (sliderViewPagerSyncedPosition >= 0) {
                // Positions are zero-based, so position 2 of 5 reads "3/5"; with no selection,
                // only "5" is shown.
                sliderPositionText.setText(sliderViewPagerSyncedPosition + 1 + "/" + count);
            } else {
                sliderPositionText.setText(Integer.toString(count));
            }
        }
    }

    /**
     * To update the UI for the arrow slider
     * @param totalSlides as count of the slide
     * @param position for the current selected position to update the arrow requirement
     */
    @Override
    public void handleSlidesUpdated(int totalSlides, int position) {

        // The arrows are null after unbind, so late calls do nothing.
        if (sliderForwardArrow == null || sliderBackwardArrow == null) {
            return;
        }
        int nextImage = shouldNextButtonBeDisabled(totalSlides, position) ?
                R.drawable.ic_conference_slider_next_disabled : R.drawable.ic_conference_slider_next;
        sliderForwardArrow.setImageDrawable(getResources().getDrawable(nextImage));
        // Back is disabled at position 0 or with one slide. At -1 with several slides it stays
        // enabled, which fits handleArrowClick counting from the last slide.
        boolean shouldBackwardArrowBeDisabled = totalSlides == 1 || position == 0;
        int backwardArrow = shouldBackwardArrowBeDisabled ? R.drawable.ic_conference_slider_previous_disabled : R.drawable.ic_conference_slider_previous;
        sliderBackwardArrow.setImageDrawable(getResources().getDrawable(backwardArrow));
    }

    @Override
    public boolean isVideoWindowOnTopInLandscape() {
        // True only in landscape while the container order puts VIDEO on top; arrow clicks are
        // ignored in that state.
        CallViewContainerOrder callViewContainerOrder = voipSession.getCallViewContainerOrder();
        boolean isVideoWindowOnTopAndInLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && callViewContainerOrder == CallViewContainerOrder.VIDEO;
        return isVideoWindowOnTopAndInLandscape;
    }

    private static boolean shouldNextButtonBeDisabled(int totalSlides, int position) {
        // Next is disabled on the last slide or with no selection: with 5 slides, positions 4 and
        // -1 both disable it.
        return totalSlides - 1 == position || -1 == position;
    }

    /**
     * interface to be implemented in order to receive callback when user interacts with the slider
     */
    public interface SliderFragmentListener {

        void onSliderItemClicked();

        void onSliderArrowClicked();

        void onSliderLiveButtonPressed();
    }

}
