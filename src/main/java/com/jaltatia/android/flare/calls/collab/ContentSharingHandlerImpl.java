/*
 * Shows one call's collaboration content inside a host ViewGroup. It listens to the
 * collaboration's content sharing and whiteboard, and on their start and end events swaps between
 * an OpenGL content-sharing plane and a pair of whiteboard views; when both are active, the
 * whiteboard wins. It can also pause live receiving and lay a ViewPager of slides with a replay
 * counter over the host, then remove it and optionally resume live sharing, re-attaching whichever
 * live view the session reports as started. All paths share the collaboration, collabViewGroup and
 * context fields, and view fields that are null while nothing is attached.
 * initializeContentSharingViewAndListener must run first, and onDestroyView nulls the host so that
 * late asynchronous callbacks return early.
 */
package com.jaltatia.android.flare.calls.collab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.collab.slider.SliderManager;
import com.jaltatia.android.flare.calls.slider.SliderContentViewPagerAdapterImpl;
import com.jaltatia.android.flare.calls.slider.SliderContentViewPagerChangeListener;
import com.jaltatia.android.flare.calls.slider.SliderViewPagerSelectionSync;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.voip.collab.CollaborationManager;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.collaboration.Collaboration;
import com.jaltatia.clientservices.collaboration.CollaborationException;
import com.jaltatia.clientservices.collaboration.CollaborationFailure;
import com.jaltatia.clientservices.collaboration.DrawingView;
import com.jaltatia.clientservices.collaboration.ReceivingSharingControlCompletionHandler;
import com.jaltatia.clientservices.collaboration.Whiteboard;
import com.jaltatia.clientservices.collaboration.WhiteboardListener;
import com.jaltatia.clientservices.collaboration.WhiteboardSurface;
import com.jaltatia.clientservices.collaboration.ZoomableImageView;
import com.jaltatia.clientservices.collaboration.contentsharing.ContentSharing;
import com.jaltatia.clientservices.collaboration.contentsharing.ContentSharingListener;
import com.jaltatia.clientservices.collaboration.contentsharing.ContentSharingOpenGLRenderer;
import com.jaltatia.clientservices.collaboration.contentsharing.ContentSharingPlaneViewGroup;
import com.jaltatia.clientservices.collaboration.drawing.Size;
import com.jaltatia.clientservices.collaboration.whiteboard.DrawingTool;
import com.jaltatia.clientservices.collaboration.whiteboard.WhiteboardRenderer;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Class is responsible for creating/renewing content sharing OpenGL plane, the whiteboard views and the
 * slider content window of a collaboration.
 */
public class ContentSharingHandlerImpl implements ContentSharingHandler {

    /**
     * The OpenGL plane made by setupContentSharingView. It is null while no plane exists and is
     * set back to null after a detach destroys it, so the next start builds a fresh one.
     */
    private ContentSharingPlaneViewGroup contentSharingLayout;

    /**
     * A copy-on-write set, so a listener can add or remove itself while a notification loop runs;
     * adding the same listener twice keeps one entry.
     */
    private final Set<CollabContentSharingListener> listeners = new CopyOnWriteArraySet<>();

    private final Logger log = LoggerFactory.getLogger(ContentSharingHandlerImpl.class);

    /**
     * Tags put on the views this class adds to the host group, so those views can be found by tag.
     */
    static final String WHITEBOARD_TAG = "whiteboard_view";
    static final String SHARING_TAG = "sharing_view";
    static final String DRAWING_TAG = "drawing_view";

    /**
     * How long, in milliseconds, the live button stays visible after a resume before it is hidden
     * again: 3000 ms is 3 seconds.
     */
    private static final int LIVE_TIMER_MS = 3000;

    /**
     * Taken once from the session in the constructor; its call id decides whether a collaboration
     * given to initializeContentSharingViewAndListener is accepted.
     */
    private final Call call;

    private final VoipSession voipSession;

    private final CollaborationManager collaborationManager;

    private Context context;

    private ContactFormatter contactFormatter;

    /**
     * Host container for every view this class adds. It is null before initialization and after
     * onDestroyView, and most methods return early when it is null.
     */
    private ViewGroup collabViewGroup;

    /**
     * Created together with drawingView on the first whiteboard attach and reused on later
     * attaches until it is cleared.
     */
    private ZoomableImageView whiteboardView;

    private DrawingView drawingView;

    /**
     * Kept so that endShowCollabAndSharingIfExisted can remove the listeners that were registered
     * on it.
     */
    private Whiteboard whiteboard;

    /**
     * The only collaboration this handler acts on; callbacks and detach methods compare against it
     * by identity. attachSliderContentWindow can replace it.
     */
    private Collaboration collaboration;

    //view pager instance for slider content window
    ViewPager viewPager;

    //view pager adapter instance for slider content window
    SliderContentViewPagerAdapterImpl viewPagerAdapter;

    //view pager change listener class instance for slider content window
    private SliderContentViewPagerChangeListener viewPagerPageChangeListener;

    //parent view where views for slider content window and replay count will be attached
    View viewPagerContainer;

    /**
     * Replay counter inside the slider container; it is null while no slider window is attached,
     * and setReplayText uses that as a guard.
     */
    private TextView replayTextView;

    /**
     * Looked up again in the host group each time it is used; hidden when the slider opens and
     * flashed after a resume.
     */
    private TextView livePresentationTextView;

    /**
     * Set when the slider window is attached and cleared when it is cleaned up.
     */
    private SliderManager sliderManager;

    /**
     * The call is read from the session here, so the session must already hold its call when the
     * handler is built.
     */
    public ContentSharingHandlerImpl(VoipSession voipSession, CollaborationManager collaborationManager) {
        this.call = voipSession.getCall();
        this.voipSession = voipSession;
        this.collaborationManager = collaborationManager;
    }

    /**
     * Always stores the host, its context and the formatter. It adopts the collaboration and
     * registers the whiteboard and content-sharing listeners only when the collaboration's call id
     * matches this handler's call; otherwise the collaboration field keeps its old value, which
     * may be null.
     */
    @Override
    public void initializeContentSharingViewAndListener(Collaboration collaboration, ViewGroup collabViewGroup, ContactFormatter contactFormatter) {
        this.collabViewGroup = collabViewGroup;
        this.context = collabViewGroup.getContext();
        this.contactFormatter = contactFormatter;

        if (collaboration.getCallId() == call.getCallId()) {
            log.debug("initializeContentSharingViewAndListener: CallId: {}, CollabId: {}", call.getCallId(), collaboration.getCollaborationId());
            this.collaboration = collaboration;
            initializeWhiteboardListener(collaboration);
            initializeContentSharingListener();
        } else {
            log.debug("Invalid collaboration : {} for call", collaboration.getCollaborationId());
        }
    }

    /**
     * Moves the live view into a different host group and does nothing for the same group. The
     * whiteboard is checked before content sharing, and existing views are reused where present.
     * The collaboration field must already be set, because it is read for logging.
     */
    @Override
    public void addContentSharingViewToViewGroup(ViewGroup collabViewGroup) {
        if (collabViewGroup != this.collabViewGroup) {
            this.context = collabViewGroup.getContext();
            log.debug("addContentSharingViewToViewGroup, callId {}, collabId: {}", collaboration.getCallId(), collaboration.getCollaborationId());
            this.collabViewGroup = collabViewGroup;
            if (voipSession.isWhiteboardStarted()) {
                attachWhiteboardViewToViewGroup();
            } else if (voipSession.isContentSharingStarted()) {
                //Add content sharing view only if whiteboard is not started - whiteboard has precedence
                setupContentSharingView();
                attachContentSharingViewToViewGroup();
            }
        }
    }

    @Override
    public Collaboration getCollaboration() {
        return collaboration;
    }

    /**
     * Removes the live views and the slider window without resuming live sharing. It then nulls
     * context and host so that pending pause or resume completions return early. Listeners
     * registered on the collaboration stay in place.
     */
    @Override
    public void onDestroyView(Collaboration collaboration) {
        detachContentSharingViewIfExist(collaboration);
        // needLiveMode is true here, so the cleanup skips switching the adapter back to live mode.
        detachSliderContentWindow(collaboration, false, true);
        context = null;
        collabViewGroup = null;
    }

    /**
     * Each detach step checks the collaboration identity on its own, so a collaboration other than
     * the held one leaves both views untouched.
     */
    @Override
    public void detachContentSharingViewIfExist(Collaboration collaboration) {
        detachContentSharingView(collaboration);
        detachWhiteboardView(collaboration);
    }

    /**
     * Returns early on a different collaboration, a missing host, plane or content sharing, or a
     * plane with no parent. Otherwise it removes the plane, hides it, stops it and destroys it, in
     * that order. The field is then nulled so that setupContentSharingView builds a new plane next
     * time.
     */
    private void detachContentSharingView(Collaboration collaboration) {
        ContentSharing contentSharing = collaboration.getContentSharing();
        if (this.collaboration != collaboration || collabViewGroup == null ||
                contentSharingLayout == null || contentSharingLayout.getParent() == null || contentSharing == null) {
            return;
        }
        log.debug("detachContentSharingView for, callId {}, collabId: {}", collaboration.getCallId(), collaboration.getCollaborationId());
        collabViewGroup.removeView(contentSharingLayout);
        contentSharingLayout.setVisibility(View.INVISIBLE);
        contentSharingLayout.onStop();
        contentSharingLayout.destroy();
        contentSharingLayout = null;
    }

    /**
     * The fields are cleared only when the views had a parent; views that were created but never
     * attached are kept for reuse.
     */
    private void detachWhiteboardView(Collaboration collaboration) {
        if (this.collaboration != collaboration) {
            return;
        }
        log.debug("detachWhiteboardView, callId {}, collabId: {}", collaboration.getCallId(), collaboration.getCollaborationId());

        if (collabViewGroup == null || whiteboardView == null || drawingView == null) {
            return;
        }

        // Uses the whiteboard view's own parent rather than collabViewGroup, so views still held
        // by an earlier host are removed too; the drawing view is removed from that same parent.
        ViewGroup parent = (ViewGroup) whiteboardView.getParent();
        if (parent != null) {
            parent.removeView(whiteboardView);
            parent.removeView(drawingView);
            whiteboardView = null;
            drawingView = null;
        }
    }

    /**
     * Ignored unless the argument is the collaboration this handler holds.
     */
    @Override
    public void endCollaboration(Collaboration collaboration) {
        if (this.collaboration == collaboration) {
            endShowCollabAndSharingIfExisted(collaboration);
        }
    }

    /**
     * Passes the held collaboration; when it is null the callee returns at once.
     */
    @Override
    public void endCollaborationIfExisted() {
        endShowCollabAndSharingIfExisted(collaboration);
    }

    @Override
    public void addListener(CollabContentSharingListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(CollabContentSharingListener listener) {
        listeners.remove(listener);
    }

    /**
     * Detaches both live views and unregisters this class's whiteboard listener, the whiteboard
     * renderer's listener and the content-sharing listener. The slider window and the
     * collaboration field are left as they are.
     */
    private void endShowCollabAndSharingIfExisted(Collaboration collaboration) {
        log.debug("endShowCollabAndSharingIfExisted");
        if (collaboration == null || this.collaboration != collaboration) {
            return;
        }

        detachContentSharingViewIfExist(collaboration);
        if (whiteboard != null) {
            whiteboard.removeListener(whiteboardListener);

            WhiteboardRenderer whiteboardRenderer = voipSession.getWhiteboardRenderer();
            if (whiteboardRenderer != null) {
                whiteboard.removeListener(whiteboardRenderer.getWhiteboardListener());
            }
        }

        // Here getContentSharing is dereferenced without a null check, unlike in
        // setupContentSharingView.
        collaboration.getContentSharing().removeListener(baseContentSharingListener);
    }

    /**
     * The whiteboard field is overwritten even when the collaboration has no whiteboard, leaving
     * it null.
     */
    private void initializeWhiteboardListener(Collaboration collaboration) {
        whiteboard = collaboration.getWhiteboard();

        if (whiteboard != null) {
            whiteboard.addListener(whiteboardListener);
        }
    }

    /**
     * Registers this class's content-sharing listener and then has the session set up its own
     * listener; it does nothing when no collaboration was adopted.
     */
    private void initializeContentSharingListener() {
        if (collaboration != null) {
            log.debug("initializeContentSharingListener: callID: {}, collab ID {}:", call.getCallId(), collaboration.getCollaborationId());
            collaboration.getContentSharing().addListener(baseContentSharingListener);
            voipSession.initializeContentSharingListener();
        }
    }

    /**
     * Reacts only when collaborationManager maps the ContentSharing to the held collaboration, so
     * events from other collaborations are ignored. Individual frames are not handled here.
     */
    private final ContentSharingListener baseContentSharingListener = new BaseContentSharingListener() {
        @Override
        public void onContentSharingStarted(ContentSharing contentSharing, Participant participant) {
            // contactFormatter is set during initialization before this listener is registered, so
            // it is available here.
            log.debug("onContentSharingStarted with participant: {} for content: {}",
                    contactFormatter.getDisplayNameForParticipant(participant, participant.getBestContactMatch()), contentSharing.toString());
            if (collaborationManager.getCollaborationForContentSharing(contentSharing) == collaboration) {
                contentSharingStarted();
            }
        }

        @Override
        public void onContentSharingEnded(ContentSharing contentSharing) {
            log.debug("onContentSharingEnded for content: {}", contentSharing.toString());
            if (collaborationManager.getCollaborationForContentSharing(contentSharing) == collaboration) {
                contentSharingStopped();
            }
        }

        @Override
        public void onSharingFrameReceived(ContentSharing contentSharing, Size size) {
        }
    };

    /**
     * Needs both host and context. It removes any whiteboard view, resumes receiving if it was
     * paused, builds and attaches the plane, and then tells every registered listener that sharing
     * started.
     */
    private void contentSharingStarted() {
        log.debug("ContentSharingHandlerImpl: contentSharingStarted, callId {}, collabId: {}", collaboration.getCallId(), collaboration.getCollaborationId());
        if (collabViewGroup == null || context == null) {
            log.debug("collabViewGroup={} or context={} not initialized", collabViewGroup, context);
            return;
        }

        //Remove whiteboard layout if any
        detachWhiteboardView(collaboration);

        // When receiving was paused, for example by the slider window, a new share resumes it so
        // the plane shows live frames.
        if (collaboration.isReceivingSharingPaused()) {
            resumeContentSharing();
        }

        setupContentSharingView();
        attachContentSharingViewToViewGroup();

        for (CollabContentSharingListener listener : listeners) {
            listener.onContentSharingStarted(collaboration);
        }
    }

    /**
     * Asynchronous; either outcome is only logged, and the UI is not changed here.
     */
    private void resumeContentSharing() {
        collaboration.resumeReceivingSharing(new ReceivingSharingControlCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Successfully resumed the live sharing.");
            }
            @Override
            public void onError(CollaborationException e) {
                log.warn("Error while pausing the live sharing. :{}", e);
            }
        });
    }

    /**
     * Removes the plane and closes the slider without resuming, restoring adapter live mode, then
     * tells listeners sharing stopped. If the whiteboard is still active it is shown next, so
     * listeners first get a stopped event and then a started event.
     */
    private void contentSharingStopped() {
        log.debug("ContentSharingHandlerImpl: contentSharingStopped, callId {}, collabId: {}", collaboration.getCallId(), collaboration.getCollaborationId());
        detachContentSharingViewIfExist(collaboration);
        detachSliderContentWindow(collaboration, false);
        contentSharingLayout = null;

        log.debug("ContentSharingHandlerImpl: onContentSharingEnded, callId {}, collabId: {}", collaboration.getCallId(), collaboration.getCollaborationId());
        for (CollabContentSharingListener listener : listeners) {
            listener.onContentSharingStopped(collaboration);
        }

        //Add whiteboard view if whiteboard is active
        if (voipSession.isWhiteboardStarted()) {
            whiteboardStarted();
        }
    }

    /**
     * Does nothing when a plane already exists or when context or content sharing is missing.
     * Otherwise it drops the old renderer, binds the session's renderer, and creates the plane
     * from that renderer and the current context.
     */
    private void setupContentSharingView() {
        ContentSharingOpenGLRenderer contentSharingOpenGLRenderer = voipSession.getContentSharingOpenGLRenderer();
        ContentSharing contentSharing = collaboration.getContentSharing();
        if (contentSharingLayout == null && context != null && contentSharing != null) {
            log.debug("createContentSharingLayout from OpenGLRenderer, callId {}, collabId: {}", collaboration.getCallId(), collaboration.getCollaborationId());
            //Remove previous OpenGLRenderer
            contentSharing.resetOpenGLRenderer();

            //Attach to content sharing
            contentSharing.setOpenGLRenderer(contentSharingOpenGLRenderer);

            //Create new ContentSharingLayout from OpenGLRenderer
            contentSharingLayout = contentSharingOpenGLRenderer.createContentSharingLayout(context);
        }
    }

    /**
     * Returns when the plane already has a parent, since Android's addView throws for a view that
     * already has one. Index 0 puts the plane beneath the host's other children. onStart follows
     * attach and show, matching onStop before destroy in detach.
     */
    private void attachContentSharingViewToViewGroup() {
        if (collabViewGroup == null || contentSharingLayout == null || contentSharingLayout.getParent() != null) {
            return;
        }
        contentSharingLayout.setTag(SHARING_TAG);
        collabViewGroup.addView(contentSharingLayout, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentSharingLayout.setVisibility(View.VISIBLE);
        contentSharingLayout.onStart();
        log.debug("attached contentSharingLayout created from openGL renderer to app UI, callId {}, collabId: {}", collaboration.getCallId(), collaboration.getCollaborationId());
    }

    /**
     * Removes the plane first because the whiteboard takes precedence, and resumes receiving if it
     * was paused. Listeners are notified even when the attach step returned early for a missing
     * context or renderer.
     */
    private void whiteboardStarted() {
        log.debug("whiteboardStarted, callId {}, collabId: {}", collaboration.getCallId(), collaboration.getCollaborationId());
        //Remove content sharing layout if any
        detachContentSharingView(collaboration);

        if (collaboration.isReceivingSharingPaused()) {
            resumeContentSharing();
        }

        attachWhiteboardViewToViewGroup();
        for (CollabContentSharingListener listener : listeners) {
            listener.onContentSharingStarted(collaboration);
        }
    }

    /**
     * Runs both on whiteboard end and on a failed start. It removes the whiteboard views and
     * closes the slider, then tells listeners sharing stopped, and falls back to the
     * content-sharing plane if the session still reports sharing started.
     */
    private void whiteboardStopped() {
        log.debug("whiteboardStopped, callId {}, collabId: {}", collaboration.getCallId(), collaboration.getCollaborationId());
        detachWhiteboardView(collaboration);
        detachSliderContentWindow(collaboration, false);
        // Clearing the image view makes the next attach build a new image view and drawing view,
        // even when the detach above kept them because they had no parent.
        whiteboardView = null;
        log.debug("notifyWhiteboardStopped, callId {}, collabId: {}", collaboration.getCallId(), collaboration.getCollaborationId());
        for (CollabContentSharingListener listener : listeners) {
            listener.onContentSharingStopped(collaboration);
        }

        //Add content sharing view if content sharing is active
        if (voipSession.isContentSharingStarted()) {
            contentSharingStarted();
        }
    }

    /**
     * Only context is checked; in this class context becomes non-null only together with
     * collabViewGroup, and onDestroyView clears both. Without a whiteboard renderer nothing
     * happens. The views are created once; the renderer is wired as touch and action listener and
     * the drawing view as state listener of the image view.
     */
    private void attachWhiteboardViewToViewGroup() {
        log.debug("attachWhiteboardViewToViewGroup");
        if (context == null) {
            log.debug("attachWhiteboardViewToViewGroup: context is null");
            return;
        }
        WhiteboardRenderer whiteboardRenderer = voipSession.getWhiteboardRenderer();
        if (whiteboardRenderer != null) {
            //Create or reuse drawing and image view
            if (whiteboardView == null) {
                whiteboardView = new ZoomableImageView(context);
                drawingView = new DrawingView(context, whiteboardView, whiteboardRenderer.getDrawingListener());
                whiteboardView.addOnTouchListener(whiteboardRenderer);
                whiteboardView.addActionListener(whiteboardRenderer);
                whiteboardView.addStateListener(drawingView);
            }

            //Update views in whiteboard renderer
            whiteboardRenderer.setZoomableImageView(whiteboardView);
            // The views are handed to the renderer on every attach, so a renderer that changed
            // since the last attach still gets the current views.
            whiteboardRenderer.setDrawingView(drawingView);

            //Set default tool for drawing
            whiteboardRenderer.setDrawingTool(DrawingTool.MOVE);

            //Take reused views out of any parent they are still attached to
            if (whiteboardView.getParent() != null) {
                ((ViewGroup) whiteboardView.getParent()).removeView(whiteboardView);
            }
            if (drawingView.getParent() != null) {
                ((ViewGroup) drawingView.getParent()).removeView(drawingView);
            }

            //Add views to container
            whiteboardView.setTag(WHITEBOARD_TAG);
            drawingView.setTag(DRAWING_TAG);
            // The image view goes to index 0 and the drawing view to index 1, so strokes draw over
            // the image while both stay beneath the host's other children.
            collabViewGroup.addView(whiteboardView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            collabViewGroup.addView(drawingView, 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Called after both views are in the host so the active surface has somewhere to
            // render.
            whiteboardRenderer.showActiveWhiteboardSurface();
        }
    }

    /**
     * Start maps to whiteboardStarted; a failed start and an end map to whiteboardStopped. Surface
     * add, set-active and remove re-render the active surface, and the remaining failures are only
     * logged. There is no collaboration filter here, since the listener is registered on the held
     * collaboration's own whiteboard.
     */
    private final WhiteboardListener whiteboardListener = new WhiteboardListener() {

        @Override
        public void onWhiteboardStarted(Whiteboard whiteboard, WhiteboardSurface whiteboardSurface, Participant participant) {
            log.debug("onWhiteboardStarted");
            whiteboardStarted();
        }

        @Override
        public void onWhiteboardStartFailed(Whiteboard whiteboard, CollaborationFailure collaborationFailure) {
            log.debug("onWhiteboardStartFailed: {}", collaborationFailure.toString());
            whiteboardStopped();
        }

        @Override
        public void onWhiteboardEnded(Whiteboard whiteboard) {
            log.debug("onWhiteboardEnded");
            whiteboardStopped();
        }

        @Override
        public void onWhiteboardEndFailed(Whiteboard whiteboard, CollaborationFailure collaborationFailure) {
            log.debug("onWhiteboardEndFailed: {}", collaborationFailure.toString());
        }

        @Override
        public void onWhiteboardSurfaceAdded(Whiteboard whiteboard, WhiteboardSurface whiteboardSurface, Participant participant) {
            log.debug("onWhiteboardSurfaceAdded");
            WhiteboardRenderer whiteboardRenderer = voipSession.getWhiteboardRenderer();
            if (whiteboardRenderer != null) {
                whiteboardRenderer.showActiveWhiteboardSurface();
            }
        }

        @Override
        public void onWhiteboardSurfaceAddFailed(Whiteboard whiteboard, CollaborationFailure collaborationFailure) {
            log.debug("onWhiteboardSurfaceAddFailed: {}", collaborationFailure.toString());
        }

        @Override
        public void onWhiteboardSurfaceSetActive(Whiteboard whiteboard, WhiteboardSurface whiteboardSurface, Participant participant) {
            log.debug("onWhiteboardSurfaceSetActive");
            WhiteboardRenderer whiteboardRenderer = voipSession.getWhiteboardRenderer();
            if (whiteboardRenderer != null) {
                whiteboardRenderer.showActiveWhiteboardSurface();
            }
        }

        @Override
        public void onWhiteboardSurfaceSetActiveFailed(Whiteboard whiteboard, WhiteboardSurface whiteboardSurface, CollaborationFailure collaborationFailure) {
            log.debug("onWhiteboardSurfaceSetActiveFailed: {}", collaborationFailure.toString());
        }

        @Override
        public void onWhiteboardSurfaceRemoved(Whiteboard whiteboard, WhiteboardSurface whiteboardSurface, Participant participant) {
            log.debug("onWhiteboardSurfaceRemoved");
            WhiteboardRenderer whiteboardRenderer = voipSession.getWhiteboardRenderer();
            if (whiteboardRenderer != null) {
                whiteboardRenderer.showActiveWhiteboardSurface();
            }
        }

        @Override
        public void onWhiteboardSurfaceRemoveFailed(Whiteboard whiteboard, WhiteboardSurface whiteboardSurface, CollaborationFailure collaborationFailure) {
            log.debug("onWhiteboardSurfaceRemoveFailed: {}", collaborationFailure.toString());
        }
    };

    /**
     * Returns when there is no host. It replaces the collaboration, context and slider manager
     * before asking to pause live receiving, so these change even if the pause later fails. The
     * pager is built only inside onSuccess, so a failed pause attaches no slider window.
     */
    @Override
    public void attachSliderContentWindow(SliderViewPagerSelectionSync viewPagerSelectionSync, SliderContentViewPagerAdapterImpl.SliderContentStateChangeListener viewPagerSelectionListener,
                                          final Collaboration scientificContentModel, SliderManager sliderManager, int currentSelectedPosition, final Context context) {
        if (collabViewGroup == null) {
            return;
        }
        this.collaboration = scientificContentModel;
        this.context = context;
        this.sliderManager = sliderManager;
        this.collaboration.pauseReceivingSharing(new ReceivingSharingControlCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Successfully paused the live sharing.");
                // onDestroyView may have nulled the host between the pause request and this
                // callback.
                if (collabViewGroup == null) { // The view group has already been cleaned up. No need to attach the slider content window
                    return;
                }
                detachContentSharingViewIfExist(scientificContentModel);
                livePresentationTextView = collabViewGroup.findViewById(R.id.collab_live_sharing_button);
                if (livePresentationTextView != null) {
                    livePresentationTextView.setVisibility(View.GONE);
                }
                createAndAttachViewPager();
            }

            // The container is inflated with no parent and added with explicit MATCH_PARENT params
            // at index 0, beneath the host's other children. The pager and replay views are then
            // looked up inside it.
            private void createAndAttachViewPager() {
                //create a view for the view pager and replay text and add it to parent layout
                LayoutInflater inflater = LayoutInflater.from(context);
                viewPagerContainer = inflater.inflate(R.layout.view_pager_container, null);

                //add the view pager container view at index 0, below the other views of the parent layout
                collabViewGroup.addView(viewPagerContainer, 0,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                viewPager = (ViewPager) viewPagerContainer.findViewById(R.id.view_pager_panel);
                replayTextView = (TextView) viewPagerContainer.findViewById(R.id.collab_replay_button);

                createAdapterForViewPager();

                // Positions are zero-based and shown plus one: position 2 of 10 slides is shown as
                // 3 and 10 through the string resource.
                setReplayText(currentSelectedPosition, viewPagerAdapter.getTotalSlidesCount());
            }

            // The adapter is made non-live and set on the pager before the current item is chosen.
            // It is registered for slide availability, which the cleanup unregisters. The pager
            // and adapter both get the starting position, and the page-change listener is added
            // last.
            private void createAdapterForViewPager() {
                //create an adapter for the view pager
                viewPagerAdapter = new SliderContentViewPagerAdapterImpl(viewPagerSelectionListener, sliderManager, scientificContentModel);

                //live mode is off while receiving of the sharing is paused
                viewPagerAdapter.handleLiveMode(false);

                //set the viewpager adapter
                viewPager.setAdapter(viewPagerAdapter);

                //add a listener for content slide availability
                sliderManager.addSliderSlideAvailabilityListener(scientificContentModel, viewPagerAdapter);

                //set the current selected page to view pager and update the adapter
                viewPager.setCurrentItem(currentSelectedPosition, true);

                viewPagerAdapter.setCurrentSelectedPosition(currentSelectedPosition);

                //create a viewpager change listener instance and add it to view pager
                viewPagerPageChangeListener = new SliderContentViewPagerChangeListener(viewPager, viewPagerSelectionSync, viewPagerSelectionListener);
                viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
            }

            // When an adapter already exists from an earlier attach it is set back to live mode;
            // no pager is built.
            @Override
            public void onError(CollaborationException e) {
                log.warn("Error while pausing the live sharing. :{}", e);
                if (collabViewGroup != null && viewPagerAdapter != null) {
                    viewPagerAdapter.handleLiveMode(true);
                }
            }
        });
    }

    /**
     * Works only while both the replay view and the adapter exist, which is while a slider window
     * is attached. It reads the string through the context field.
     */
    @Override
    public void setReplayText(int selectedPosition, int totalCount) {
        if (replayTextView != null && viewPagerAdapter != null) {
            final String replayString = context.getResources().getString(R.string.slider_content_replay, selectedPosition + 1, totalCount);
            log.debug("SetReplayText() text : {}", replayString);
            replayTextView.setText(replayString);
        }
    }

    /**
     * needLiveMode true skips restoring live mode, as onDestroyView does. The availability
     * listener is removed before the adapter is destroyed. Then the container and page listener
     * are removed, the adapter is destroyed and taken off the pager, and every slider field is
     * nulled.
     */
    private void cleanUpOnSliderContentWindowDetached(boolean needLiveMode) {
        log.debug("Detaching the slider content window for collaboration : {}", collaboration.getCallId());
        sliderManager.removeSliderSlideAvailabilityListener(collaboration, viewPagerAdapter);
        //live mode has to set to true as its set to false while attaching the slider content window
        if (!needLiveMode) {
            viewPagerAdapter.handleLiveMode(true);
        }

        replayTextView.setVisibility(View.GONE);

        //remove the view pager container from the parent view
        collabViewGroup.removeView(viewPagerContainer);

        //remove the viewpager change listener
        viewPager.removeOnPageChangeListener(viewPagerPageChangeListener);
        viewPagerPageChangeListener = null;
        // A null container marks the slider as closed for isSliderContentWindowVisible,
        // getSliderContentCurrentPosition and the detach guard.
        viewPagerContainer = null;

        //destroy the adapter
        viewPagerAdapter.onDestroy();
        viewPagerAdapter = null;
        viewPager.setAdapter(null);

        sliderManager = null;
        viewPager = null;
        replayTextView = null;
    }

    /**
     * Passes needLiveMode false, so the adapter is switched back to live mode during cleanup.
     */
    @Override
    public void detachSliderContentWindow(final Collaboration scientificContentModel, final boolean shouldResumePreviousSession) {
        detachSliderContentWindow(scientificContentModel, shouldResumePreviousSession, false);
    }

    /**
     * Cleanup runs only for the held collaboration while host and container exist. The resume runs
     * whenever asked, on the collaboration passed in, even if no cleanup ran. After a successful
     * resume with a host present, the previous live view is re-attached and the live button is
     * flashed.
     */
    @Override
    public void detachSliderContentWindow(final Collaboration scientificContentModel, final boolean shouldResumePreviousSession,
                                          boolean needLiveMode) {
        if (collaboration == scientificContentModel && collabViewGroup != null && viewPagerContainer != null) {
            cleanUpOnSliderContentWindowDetached(needLiveMode);
        }
        if (shouldResumePreviousSession)
            scientificContentModel.resumeReceivingSharing(new ReceivingSharingControlCompletionHandler() {
                @Override
                public void onSuccess() {
                    log.debug("Successfully resumed the live sharing.");
                    if (collabViewGroup == null) { // The view group has already been cleaned up. No need to restore the previous session
                        return;
                    }
                    startPreviousSession();
                    hideLiveButtonFromPresentation();
                }

                @Override
                public void onError(CollaborationException e) {
                    log.warn("Error while resuming the live sharing. :{}", e);
                }

                // Shows the live button and posts a task on it that hides it after LIVE_TIMER_MS.
                private void hideLiveButtonFromPresentation() {
                    livePresentationTextView = collabViewGroup.findViewById(R.id.collab_live_sharing_button);
                    if (livePresentationTextView != null) {
                        livePresentationTextView.setVisibility(View.VISIBLE);

                        livePresentationTextView.postDelayed(() -> livePresentationTextView.setVisibility(View.GONE), LIVE_TIMER_MS);
                    }
                }
            });
    }

    /**
     * Uses the same whiteboard-first order as addContentSharingViewToViewGroup.
     */
    private void startPreviousSession() {
        log.debug("Start the previous live session on press of live button in slider");
        if (voipSession.isWhiteboardStarted()) {
            attachWhiteboardViewToViewGroup();
        } else if (voipSession.isContentSharingStarted()) {
            //Add content sharing view only if whiteboard is not started - whiteboard has precedence
            setupContentSharingView();
            attachContentSharingViewToViewGroup();
        }
    }

    /**
     * Does nothing without a pager or when it already shows the requested page. Otherwise it
     * updates the adapter first, then smooth-scrolls the pager, then refreshes the replay counter.
     */
    @Override
    public void setSliderContentWindowPosition(Collaboration sliderContentModel, int selectedPosition) {
        if (viewPager != null) {
            log.debug("Set the current selected position in view pager " +
                    "currentSelectedPosition :{}  view pager current selected position :{} ", selectedPosition, viewPager.getCurrentItem());
            if (selectedPosition != viewPager.getCurrentItem()) {
                viewPagerAdapter.setCurrentSelectedPosition(selectedPosition);
                viewPager.setCurrentItem(selectedPosition, true);
                setReplayText(selectedPosition, viewPagerAdapter.getTotalSlidesCount());
            }
        }
    }

    /**
     * Returns 0 when no slider is shown, which callers cannot tell apart from the first slide.
     */
    @Override
    public int getSliderContentCurrentPosition() {
        return isSliderContentWindowVisible() ? viewPager.getCurrentItem() : 0;
    }

    /**
     * Reflects only whether the container field is set, not the View's visibility flag.
     */
    @Override
    public boolean isSliderContentWindowVisible() {
        return viewPagerContainer != null;
    }
}
