/*
 * Wraps a native visual voice mail service behind VisualVoiceMailService. Each public query or
 * action checks for an attached native handle and delegates to its native counterpart. Without a
 * handle, most calls throw IllegalStateException, isServiceAvailable returns false, and
 * deleteMessage reports the failure through its completion handler when one is given. The private
 * event methods pass availability, capability and unread-count changes to every registered
 * listener, and dispose, also run from finalize, releases the native service.
 */
package com.jaltatia.clientservices.visualvoicemail;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.DataRetrievalWatcher;
import com.jaltatia.clientservices.common.Disposable;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

class VisualVoiceMailServiceImpl implements VisualVoiceMailService, Disposable {
  private final static String TAG = VisualVoiceMailServiceImpl.class.getSimpleName();
  /**
   * Handle to the native service. Zero means none is attached, and hasNativeService checks it
   * before each native call.
   */
  private long mNativeStorage = 0;
  /**
   * A copy-on-write set: the event loops iterate a snapshot, so listeners may be added or removed
   * during a callback, and adding one twice keeps a single entry.
   */
  private final Set<VisualVoiceMailServiceListener> mListeners = new CopyOnWriteArraySet<VisualVoiceMailServiceListener>();

  static {
    // Runs once on class load, before any instance exists.
    nativeInit();
  }

  private boolean hasNativeService() {
    return mNativeStorage != 0;
  }

  @Override
  public void addListener(VisualVoiceMailServiceListener visualVoiceMailServiceListener) {
    mListeners.add(visualVoiceMailServiceListener);
  }

  @Override
  public void removeListener(VisualVoiceMailServiceListener visualVoiceMailServiceListener) {
    mListeners.remove(visualVoiceMailServiceListener);
  }

  @Override
  public boolean isServiceAvailable() {
    // The && short-circuits, so with no native service this returns false rather than throwing,
    // unlike the other queries.
    return hasNativeService() && nativeIsServiceAvailable();
  }

  @Override
  public void retrieveAllMessages(DataRetrievalWatcher<VisualVoiceMailMessage> visualVoiceMailMessageStreamListener) {
    // The null check comes first, so a null watcher gives IllegalArgumentException even when no
    // native service is attached.
    if (visualVoiceMailMessageStreamListener == null) {
      throw new IllegalArgumentException(TAG + " - dataRetrievalWatcher argument can't be null.");
    }
    if (hasNativeService()) {
      nativeRetrieveAllMessages(visualVoiceMailMessageStreamListener);
    } else {
      throw new IllegalStateException(INVALID_STATE_OF_SERVICE);
    }
  }

  @Override
  public void deleteMessage(VisualVoiceMailMessage visualVoicemailMessageToBeDeleted, VisualVoiceMailCompletionHandler completionHandler) {
    // A null message is rejected before the state check. A null handler is allowed and is passed
    // on to native code.
    if (visualVoicemailMessageToBeDeleted == null) {
      throw new IllegalArgumentException(TAG + " - visualVoicemailMessage argument can't be null.");
    }

    if (hasNativeService()) {
      nativeDeleteMessage(visualVoicemailMessageToBeDeleted, completionHandler);
    } else {
      // With no native service the failure is an UNKNOWN error carrying INVALID_STATE_OF_SERVICE
      // as its provider message. The exception built from it has that text as its message and
      // protocol code 0.
      VisualVoiceMailError error = new VisualVoiceMailError(VisualVoiceMailError.ErrorCode.UNKNOWN, INVALID_STATE_OF_SERVICE);
      VisualVoiceMailException ex = new VisualVoiceMailException(error);
      // Without a handler, the same text is thrown as IllegalStateException. With a handler,
      // onError runs on the caller's thread before deleteMessage returns.
      if (completionHandler == null) {
        throw new IllegalStateException(error.getProviderErrorMessage());
      } else {
        completionHandler.onError(ex);
      }
    }
  }

  @Override
  public boolean hasUnreadMessages() {
    if (hasNativeService()) {
      return nativeHasUnreadMessages();
    } else {
      throw new IllegalStateException(INVALID_STATE_OF_SERVICE);
    }
  }

  @Override
  public int getUnreadMessageCount() {
    if (hasNativeService()) {
      return nativeGetUnreadMessageCount();
    } else {
      throw new IllegalStateException(INVALID_STATE_OF_SERVICE);
    }
  }

  @Override
  public Capability getRetrieveMessagesCapability() {
    if (hasNativeService()) {
      return nativeGetRetrieveMessagesCapability();
    } else {
      throw new IllegalStateException(INVALID_STATE_OF_SERVICE);
    }
  }

  @Override
  public Capability getDeleteMessagesCapability() {
    if (hasNativeService()) {
      return nativeGetDeleteMessagesCapability();
    } else {
      throw new IllegalStateException(INVALID_STATE_OF_SERVICE);
    }
  }

  private void handleSuccess(VisualVoiceMailCompletionHandler completionHandler) {
    if (completionHandler != null) {
      completionHandler.onSuccess();
    }
  }

  /**
   * A null handler drops the error. Otherwise the error is wrapped with its provider message and
   * protocol response code.
   */
  private void handleError(VisualVoiceMailCompletionHandler completionHandler, VisualVoiceMailError error) {
    if (completionHandler != null) {
      VisualVoiceMailException exception = new VisualVoiceMailException(error);
      completionHandler.onError(exception);
    }
  }

  // ======================================
  // region Events from the native layer
  // ======================================
  private void onVisualVoicemailServiceAvailable() {
    for (VisualVoiceMailServiceListener listener : mListeners) {
      listener.onVisualVoiceMailServiceAvailable(this);
    }
  }

  private void onVisualVoicemailServiceUnavailable() {
    for (VisualVoiceMailServiceListener listener : mListeners) {
      listener.onVisualVoiceMailServiceUnavailable(this);
    }
  }

  private void onVisualVoicemailServiceCapabilitiesChanged() {
    for (VisualVoiceMailServiceListener listener : mListeners) {
      listener.onVisualVoiceMailServiceCapabilitiesChanged(this);
    }
  }

  /**
   * Each listener receives this service and the new unread count.
   */
  private void onVisualVoicemailServiceUnreadMessageCountChanged(int unread) {
    for (VisualVoiceMailServiceListener listener : mListeners) {
      listener.onVisualVoiceMailServiceUnreadMessageCountChanged(this, unread);
    }
  }

  /**
   * Text for every state failure above, whether thrown or delivered through a handler.
   */
  private static final String INVALID_STATE_OF_SERVICE = "Invalid state of java VisualVoiceMailService. Native object is destroyed.";

  @Override
  public void dispose() {
    // Releases the native service only when a handle is attached.
    if (hasNativeService()) {
      nativeDelete();
    }
  }

  @Override
  protected void finalize() throws Throwable {
    // Releases the native object at garbage collection for callers that never called dispose.
    dispose();
    super.finalize();
  }

  private static native void nativeInit();

  private native void nativeDelete();

  private native boolean nativeIsServiceAvailable();

  private native void nativeRetrieveAllMessages(DataRetrievalWatcher<VisualVoiceMailMessage> visualVoiceMailMessageStreamListener);

  private native void nativeDeleteMessage(VisualVoiceMailMessage visualVoicemailMessageToBeDeleted, VisualVoiceMailCompletionHandler completionHandler);

  private native int nativeGetUnreadMessageCount();

  private native boolean nativeHasUnreadMessages();

  private native Capability nativeGetRetrieveMessagesCapability();

  private native Capability nativeGetDeleteMessagesCapability();
}
