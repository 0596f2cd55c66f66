/*
 * Wraps a native whiteboard object, reached through the handle in mNativeStorage, and exposes it
 * as a Whiteboard. Requests such as start, end, requestNewSurface and removeSurface first check
 * for a nonzero handle, then pass the caller's completion handler to a native method. Outcomes
 * come back through the private on... callbacks, which native code invokes. Each callback reports
 * to the handler it receives, if there is one, and then notifies every registered listener.
 * Surface, size and capability queries read directly from the native side, and dispose releases
 * the native object.
 */
package com.jaltatia.clientservices.collaboration;

import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

class WhiteboardImpl implements Whiteboard, Disposable {
    /**
     * Handle to the native whiteboard, where zero means none exists. Each native-backed public
     * method tests it through hasNativeWhiteboard and throws, without touching native code, when
     * it is zero.
     */
    protected long mNativeStorage;
    private static final String HAS_NO_NATIVE_WHITEBOARD_ERROR = "Native whiteboard object is not created.";

    private final List<WhiteboardSurface> mSurfaces;
    /**
     * A copy-on-write set, so adding the same listener twice keeps one entry. Callbacks iterate
     * over a snapshot, so a listener may add or remove listeners while being notified without
     * disturbing the loop in progress.
     */
    private final Set<WhiteboardListener> mListeners;

    static {
        // Runs once when the class is loaded, before any instance exists or any instance native
        // method can be called.
        nativeInit();
    }

    WhiteboardImpl() {
        mSurfaces = new ArrayList<WhiteboardSurface>();
        mListeners = new CopyOnWriteArraySet<WhiteboardListener>();
    }

    private boolean hasNativeWhiteboard() {
        return mNativeStorage != 0;
    }

    @Override
    public void addListener(WhiteboardListener listener) {
        // Unlike the native-backed methods, listener registration works whether or not the handle
        // is nonzero.
        mListeners.add(listener);
    }

    @Override
    public void removeListener(WhiteboardListener listener) {
        // Removing a listener that was never added leaves the set unchanged.
        mListeners.remove(listener);
    }

    /**
     * Without a native whiteboard this and the other state queries throw rather than return an
     * empty or default value.
     */
    @Override
    public WhiteboardSurface getActiveSurface() {
        if (hasNativeWhiteboard()) {
            return nativeGetActiveSurface();
        } else {
            throw new IllegalStateException(HAS_NO_NATIVE_WHITEBOARD_ERROR);
        }
    }

    @Override
    public List<WhiteboardSurface> getSurfaces() {
        if (hasNativeWhiteboard()) {
            return nativeGetSurfaces();
        } else {
            throw new IllegalStateException(HAS_NO_NATIVE_WHITEBOARD_ERROR);
        }
    }

    @Override
    public void start(WhiteboardCompletionHandler handler) {
        // The outcome arrives through the callbacks below, which take a completion handler and
        // report success or a CollaborationException to it.
        if (hasNativeWhiteboard()) {
            nativeStart(handler);
        } else {
            throw new IllegalStateException(HAS_NO_NATIVE_WHITEBOARD_ERROR);
        }
    }

    @Override
    public void end(WhiteboardCompletionHandler handler) {
        if (hasNativeWhiteboard()) {
            nativeEnd(handler);
        } else {
            throw new IllegalStateException(HAS_NO_NATIVE_WHITEBOARD_ERROR);
        }
    }

    @Override
    public void requestNewSurface(WhiteboardCompletionHandler handler) {
        if (hasNativeWhiteboard()) {
            nativeRequestNewSurface(handler);
        } else {
            throw new IllegalStateException(HAS_NO_NATIVE_WHITEBOARD_ERROR);
        }
    }

    @Override
    public void removeSurface(WhiteboardSurface surface, WhiteboardCompletionHandler handler) {
        if (hasNativeWhiteboard()) {
            // The surface is handed to native code as given. A failed removal comes back through
            // onWhiteboardSurfaceRemoveFailed, which carries that surface.
            nativeRemoveSurface(surface, handler);
        } else {
            throw new IllegalStateException(HAS_NO_NATIVE_WHITEBOARD_ERROR);
        }
    }

    /**
     * The capability, width and height queries follow the same guard, but with a zero handle they
     * throw IllegalArgumentException instead of IllegalStateException.
     */
    @Override
    public Capability getRemoveSurfaceCapability() {
        if (hasNativeWhiteboard()) {
            return nativeGetRemoveSurfaceCapability();
        } else {
            throw new IllegalArgumentException(HAS_NO_NATIVE_WHITEBOARD_ERROR);
        }
    }

    @Override
    public int getHeight() {
        // Read from the native object on each call. This class keeps no size fields of its own.
        if (hasNativeWhiteboard()) {
            return nativeGetHeight();
        } else {
            throw new IllegalArgumentException(HAS_NO_NATIVE_WHITEBOARD_ERROR);
        }
    }

    @Override
    public int getWidth() {
        if (hasNativeWhiteboard()) {
            return nativeGetWidth();
        } else {
            throw new IllegalArgumentException(HAS_NO_NATIVE_WHITEBOARD_ERROR);
        }
    }

    @Override
    public Capability getAddSurfaceCapability() {
        if (hasNativeWhiteboard()) {
            return nativeGetAddSurfaceCapability();
        } else {
            throw new IllegalArgumentException(HAS_NO_NATIVE_WHITEBOARD_ERROR);
        }
    }

    // The following callbacks are invoked from native code.
    @SuppressWarnings("unused")
    private void onWhiteboardStarted(WhiteboardSurface whiteboardSurface, Participant participant,
            WhiteboardCompletionHandler completionHandler) {
        // The handler is told first, and only when one was passed. Listeners are notified after
        // it, each receiving this whiteboard as the source.
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }

        for (WhiteboardListener listener : mListeners) {
            listener.onWhiteboardStarted(this, whiteboardSurface, participant);
        }
    }

    @SuppressWarnings("unused")
    private void onWhiteboardStartFailed(CollaborationFailure failure,
            WhiteboardCompletionHandler completionHandler) {
        if (completionHandler != null) {
            // The failure's reason, protocol error code and protocol reason are copied into a
            // CollaborationException for the handler, while listeners receive the
            // CollaborationFailure itself.
            completionHandler.onError(new CollaborationException(failure.getFailureReason(), failure
                    .getProtocolErrorCode(), failure.getProtocolReason()));
        }

        for (WhiteboardListener listener : mListeners) {
            listener.onWhiteboardStartFailed(this, failure);
        }
    }

    @SuppressWarnings("unused")
    private void onWhiteboardEnded(WhiteboardCompletionHandler completionHandler) {
        // Same order as the start callback: the handler's onSuccess first, then every listener.
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }

        for (WhiteboardListener listener : mListeners) {
            listener.onWhiteboardEnded(this);
        }
    }

    @SuppressWarnings("unused")
    private void onWhiteboardEndFailed(CollaborationFailure failure,
            WhiteboardCompletionHandler completionHandler) {
        if (completionHandler != null) {
            completionHandler.onError(new CollaborationException(failure.getFailureReason(), failure
                    .getProtocolErrorCode(), failure.getProtocolReason()));
        }

        for (WhiteboardListener listener : mListeners) {
            listener.onWhiteboardEndFailed(this, failure);
        }
    }

    /**
     * The added surface and participant are passed to listeners but not to the handler, whose
     * onSuccess takes no arguments.
     */
    @SuppressWarnings("unused")
    private void onWhiteboardSurfaceAdded(WhiteboardSurface whiteboardSurface,
            Participant participant, WhiteboardCompletionHandler completionHandler) {
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }

        for (WhiteboardListener listener : mListeners) {
            listener.onWhiteboardSurfaceAdded(this, whiteboardSurface, participant);
        }
    }

    @SuppressWarnings("unused")
    private void onWhiteboardSurfaceAddFailed(CollaborationFailure failure,
            WhiteboardCompletionHandler completionHandler) {
        if (completionHandler != null) {
            completionHandler.onError(new CollaborationException(failure.getFailureReason(), failure
                    .getProtocolErrorCode(), failure.getProtocolReason()));
        }

        for (WhiteboardListener listener : mListeners) {
            listener.onWhiteboardSurfaceAddFailed(this, failure);
        }
    }

    @SuppressWarnings("unused")
    private void onWhiteboardSurfaceRemoved(WhiteboardSurface whiteboardSurface,
            Participant participant, WhiteboardCompletionHandler completionHandler) {
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }

        for (WhiteboardListener listener : mListeners) {
            listener.onWhiteboardSurfaceRemoved(this, whiteboardSurface, participant);
        }
    }

    /**
     * Unlike the add-failure callback, this one also carries the surface whose removal failed, and
     * passes it on to listeners alongside the failure.
     */
    @SuppressWarnings("unused")
    private void onWhiteboardSurfaceRemoveFailed(WhiteboardSurface whiteboardSurface,
            CollaborationFailure failure, WhiteboardCompletionHandler completionHandler) {
        if (completionHandler != null) {
            completionHandler.onError(new CollaborationException(failure.getFailureReason(), failure
                    .getProtocolErrorCode(), failure.getProtocolReason()));
        }

        for (WhiteboardListener listener : mListeners) {
            listener.onWhiteboardSurfaceRemoveFailed(this, whiteboardSurface, failure);
        }
    }

    @SuppressWarnings("unused")
    private void onWhiteboardSurfaceSetActive(WhiteboardSurface whiteboardSurface,
            Participant participant, WhiteboardCompletionHandler completionHandler) {
        // Follows the pattern of the other success callbacks. Listeners receive the newly active
        // surface and the participant.
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }

        for (WhiteboardListener listener : mListeners) {
            listener.onWhiteboardSurfaceSetActive(this, whiteboardSurface, participant);
        }
    }

    @SuppressWarnings("unused")
    private void onWhiteboardSurfaceSetActiveFailed(WhiteboardSurface whiteboardSurface,
            CollaborationFailure failure, WhiteboardCompletionHandler completionHandler) {
        if (completionHandler != null) {
            // The handler gets only the CollaborationException built from the failure. The surface
            // that could not be made active reaches listeners only.
            completionHandler.onError(new CollaborationException(failure.getFailureReason(), failure
                    .getProtocolErrorCode(), failure.getProtocolReason()));
        }

        for (WhiteboardListener listener : mListeners) {
            listener.onWhiteboardSurfaceSetActiveFailed(this, whiteboardSurface, failure);
        }
    }

    @Override
    public void dispose() {
        // Releases the native object only when the handle is nonzero. With a zero handle this call
        // does nothing.
        if (hasNativeWhiteboard()) {
            nativeDelete();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Finalization falls back on dispose, so the native object is released even when no caller
        // disposed of it. The superclass finalizer still runs afterwards.
        dispose();
        super.finalize();
    }

    /**
     * Called only from the static initializer above.
     */
    private static native void nativeInit();

    /**
     * Reached only through dispose, which calls it only with a nonzero handle.
     */
    private native void nativeDelete();

    public native void nativeStart(WhiteboardCompletionHandler completionHandler);

    public native void nativeEnd(WhiteboardCompletionHandler completionHandler);

    public native void nativeRequestNewSurface(WhiteboardCompletionHandler completionHandler);

    public native void nativeRemoveSurface(WhiteboardSurface surface,
            WhiteboardCompletionHandler completionHandler);

    public native List<WhiteboardSurface> nativeGetSurfaces();

    public native WhiteboardSurface nativeGetActiveSurface();

    private native Capability nativeGetRemoveSurfaceCapability();

    private native Capability nativeGetAddSurfaceCapability();

    public native int nativeGetWidth();

    public native int nativeGetHeight();
}
