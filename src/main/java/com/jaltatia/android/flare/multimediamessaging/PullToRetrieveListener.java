package com.jaltatia.android.flare.multimediamessaging;

import android.view.MotionEvent;
import android.view.View;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

/**
 * Implements pull to retrieve for a view.
 * This class requires a parent implementing
 * {@link PullToRetrieve}.  Register this class
 * as an {@link android.view.View.OnTouchListener}
 */
public class PullToRetrieveListener implements View.OnTouchListener {
    //The default setting for retrieving on ACTION_UP instead of ACTION_MOVE
    private static final boolean DEFAULT_RETRIEVE_ON_UP = false;

    //The default ratio of the view size that needs to be scrolled to retrieve
    private static final float DEFAULT_RETRIEVE_SCROLL_DISTANCE = 0.5f;

    //Instance of the logger for this class
    private final Logger log = LoggerFactory.getLogger(PullToRetrieveListener.class);

    //The parent view implementing the PullToRetrieve interface
    private PullToRetrieve pullToRetrieve;

    //The amount of movement to be recognized as a pull scroll
    private int touchSlop;

    //True if we are being dragged
    private boolean isBeingDragged = false;

    //True if a retrieve is taking place
    private boolean isRefreshing = false;

    //True if we are handling the touch event from the down action (generally true when moving up or down)
    private boolean handlingTouchEventFromDown = false;

    //True if we are enabled to scroll down (pull up)
    private boolean scrollDownEnabled = false;

    //True if we are enabled to scroll up (pull down)
    private boolean scrollUpEnabled = false;

    //The y value of the initial ACTION_DOWN event
    private int initialMotionY;

    //The last y value during ACTION_MOVE
    private int lastMotionY;

    //The y position of where the scroll was originated
    private int pullBeginY;

    //The ratio of the view height that needs to be scrolled to start a retrieve
    private float retrieveScrollDistance;

    //If true, retrieve is done on ACTION_UP
    private boolean retrieveOnUp;

    //If true, scrolling the pull action is from the top
    private boolean isScrollingFromTop;

    /**
     * Constructor (sets the default retrieve values and the reference to the parent)
     *
     * @param pullToRetrieve the parent holding the views implementing the pull action
     */
    public PullToRetrieveListener(PullToRetrieve pullToRetrieve) {
        this.pullToRetrieve = pullToRetrieve;
        touchSlop = pullToRetrieve.getTouchSlopDips();
        retrieveScrollDistance = DEFAULT_RETRIEVE_SCROLL_DISTANCE;
        retrieveOnUp = DEFAULT_RETRIEVE_ON_UP;
    }

    /**
     * Method to handle the onTouch event (same as onTouchEvent)
     *
     * @param v     the touching view
     * @param event the motion of the touch
     * @return always false, so the event is still passed to the view
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The result of onTouchEvent is discarded and false is always returned, so the view keeps
        // scrolling normally while the pull is tracked alongside it.
        onTouchEvent(v, event);
        return false;
    }

    /**
     * Handles the onTouchEvent
     *
     * @param view  the touching view
     * @param event the motion of the touch
     * @return true if the touch event was used (not passed to the view)
     */
    private final boolean onTouchEvent(View view, MotionEvent event) {
        boolean propogateEvent = false;

        // With both pull directions disabled, every event is ignored; the directions are also
        // switched off once a retrieve starts, so nothing is tracked until they are enabled again.
        if (isScrollDownEnabled() || isScrollUpEnabled()) {
            if (isRefreshing) {
                return propogateEvent;
            }

            // An ACTION_DOWN marks the gesture as handled from its start, which routes the
            // following events through onInterceptTouchEvent until a drag is recognised.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                handlingTouchEventFromDown = true;
            }

            // Events reach this branch only once a drag is under way or when no ACTION_DOWN was
            // seen for this gesture.
            if (!handlingTouchEventFromDown || isBeingDragged) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // This must run before resetTouch, which clears isBeingDragged and the
                        // motion positions the check depends on.
                        checkScrollForRefresh(view);
                        if (isBeingDragged) pullEnded();
                        resetTouch();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (isRefreshing())
                            return propogateEvent;

                        final int y = (int) event.getY();
                        if (isBeingDragged && y != lastMotionY) {
                            int yDx;
                            // yDx is positive when the finger moves away from the edge the pull
                            // started at, for both pull directions.
                            if (isScrollingFromTop) {
                                yDx = y - lastMotionY;
                            } else {
                                yDx = lastMotionY - y;
                            }

                            // Moving back toward the edge by more than touchSlop cancels the pull;
                            // smaller moves back are tolerated as jitter.
                            if (yDx < -touchSlop) {
                                pullEnded();
                                resetTouch();
                                break;
                            }

                            onPull(view, y);
                            // lastMotionY only advances on forward movement, so a small move back
                            // is measured against the furthest point reached.
                            if (yDx > 0) {
                                lastMotionY = y;
                            }
                        } else if (!isBeingDragged) {
                            pullEnded();
                            resetTouch();
                        }
                        break;

                    default:
                        break;
                }

                propogateEvent = true;
            } else {
                onInterceptTouchEvent(event);
                propogateEvent = true;
            }
        }

        return propogateEvent;
    }

    /**
     * Handles the onInterceptTouchEvent
     * (used by onTouchEvent)
     *
     * @param ev the motion of the touch
     * @return true if the event should be intercepted, or false otherwise
     */
    private final boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        // Either enabled direction lets this method run; ACTION_DOWN then checks each direction
        // against the list position.
        if ((isScrollDownEnabled() || isScrollUpEnabled()) && !isRefreshing()) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // resetTouch sets initialMotionY to -1, so a value above zero means a usable
                    // ACTION_DOWN was recorded; a touch exactly at y 0 is not recorded this way.
                    if (!isBeingDragged && initialMotionY > 0) {

                        final int y = (int) ev.getY();

                        int yDiff;

                        if (isScrollingFromTop) {
                            yDiff = y - initialMotionY;
                        } else {
                            yDiff = initialMotionY - y;
                        }

                        // The pull only starts once the finger has moved more than touchSlop away
                        // from the edge; moving the other way by the same amount drops the
                        // gesture.
                        if (yDiff > touchSlop) {
                            isBeingDragged = true;
                            lastMotionY = y;
                            startingPull(y);
                        } else if (yDiff < -touchSlop) {
                            resetTouch();
                        }
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    // The top takes precedence: a list that is both at the top and at the bottom
                    // is treated as a pull from the top.
                    if (!isRefreshing && pullToRetrieve.isListAtTop() && isScrollDownEnabled()) {
                        initialMotionY = (int) ev.getY();
                        isScrollingFromTop = true;
                    } else if (!isRefreshing && pullToRetrieve.isListAtBottom() && isScrollUpEnabled()) {
                        initialMotionY = (int) ev.getY();
                        isScrollingFromTop = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    resetTouch();
                    break;
                default:
                    break;
            }

            intercept = isBeingDragged;
        }
        return intercept;
    }

    /**
     * Resets the touch values to their default
     */
    private final void resetTouch() {
        isBeingDragged = false;
        handlingTouchEventFromDown = false;
        // -1 marks the positions as unset, which the initialMotionY > 0 test relies on.
        initialMotionY = lastMotionY = pullBeginY = -1;
    }

    /**
     * Sets the position where the pull began
     *
     * @param y the pull's start position
     */
    private void startingPull(int y) {
        pullToRetrieve.onPullStarted(isScrollingFromTop);
        pullBeginY = y;
    }

    /**
     * Updates the UI state based on a pull on the {@link View}
     *
     * @param view the view being scrolled
     * @param y    the pull's current position
     */
    private final void onPull(View view, int y) {
        // Based on the scroll height needed to refresh, work out the ratio we've
        // scrolled
        final float pxScrollForRefresh = getScrollNeededForRefresh(view);
        // Despite its name, ratio holds pixels pulled since the drag began, not a fraction.
        int ratio;

        if (isScrollingFromTop) {
            ratio = y - pullBeginY;
        } else {
            ratio = pullBeginY - y;
        }

        // For example, with a view 800 px high and the default 0.5 distance, 400 px are needed; a
        // 200 px pull reports 0.5 progress and 400 px or more starts the retrieve.
        if (ratio < pxScrollForRefresh) {
            pullToRetrieve.updateProgressBar((float) ratio / pxScrollForRefresh);
        } else if (retrieveOnUp) {
            log.debug("retrieveOnUp set, but action is unsupported");
        } else {
            // We're allowed to refresh on pull, so lets start the refresh...
            setRefreshingInt(true);
        }
    }

    /**
     * Handles the events when a pull has ended
     */
    private final void pullEnded() {
        pullToRetrieve.onPullEnded();
        // When a retrieve has started, the reset is left until the retrieve is over, so the layout
        // stays in its retrieving state.
        if (!isRefreshing) reset();
    }

    /**
     * Method to get the scroll needed to retrieve
     *
     * @param view the view
     * @return the scroll needed to activate a refresh
     */
    private final float getScrollNeededForRefresh(View view) {
        // Based on the views height, multiply it by the scroll ratio needed to refresh
        return view.getHeight() * retrieveScrollDistance;
    }

    /**
     * Checks to see if enough scroll has taken place
     * to set the retrieve state. This only has an effect
     * if retrieve on UP is enabled.
     *
     * @return true if the view is being retrieved or false otherwise
     */
    private final boolean checkScrollForRefresh(View view) {
        // retrieveOnUp is false by default and only set in the constructor, so this check only
        // acts when that value differs.
        if (isBeingDragged && retrieveOnUp && view != null) {
            // If the views height is given, check against the scroll needed
            // to refresh
            if (lastMotionY - pullBeginY >= getScrollNeededForRefresh(view)) {
                setRefreshingInt(true);
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the retrieving state for this
     * PullToRetrieveView
     *
     * @param doRetrieve if true, set to retrieving
     */
    private final void setRefreshingInt(boolean doRetrieve) {
        // Repeated calls with the current state do nothing, so startRetrieve is invoked only once
        // per retrieve.
        if (isRefreshing != doRetrieve) {
            resetTouch();
            if (doRetrieve) {
                isRefreshing = true;
                // Both directions are turned off while retrieving and are never re-enabled here,
                // so the owner must call enableScrollDown or enableScrollUp again once the
                // retrieve finishes.
                enableScrollDown(false);
                enableScrollUp(false);
                pullToRetrieve.startRetrieve(isScrollingFromTop);
            } else {
                reset();
            }
        }
    }

    /**
     * Gets the current scroll enabled state
     * down (pull up)
     *
     * @return true if scroll down is enabled, false if disabled
     */
    public final boolean isScrollDownEnabled() {
        return scrollDownEnabled;
    }

    /**
     * Set the scroll down enable state
     *
     * @param doEnable the enable state to set,
     *                 true to enable, false to
     *                 disable
     */
    public final void enableScrollDown(boolean doEnable) {
        scrollDownEnabled = doEnable;
    }

    /**
     * Gets the current scroll enabled state
     * up (pull down)
     *
     * @return true if scroll up is enabled, false if disabled
     */
    public final boolean isScrollUpEnabled() {
        return scrollUpEnabled;
    }

    /**
     * Set the scroll up enable state
     *
     * @param doEnable the enable state to set,
     *                 true to enable, false to
     *                 disable
     */
    public final void enableScrollUp(boolean doEnable) {
        scrollUpEnabled = doEnable;
    }

    /**
     * Returns the current retrieving state
     *
     * @return true if retrieving, false otherwise
     */
    public final boolean isRefreshing() {
        return isRefreshing;
    }

    /**
     * Resets this instance to the DEFAULT state
     */
    public final void reset() {
        isRefreshing = false;
        pullToRetrieve.onReset();
    }
}
