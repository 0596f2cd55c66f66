/*
 * Wraps a native voice mail message behind the VisualVoiceMailMessage interface. Each public
 * action or getter first checks that a native handle is attached, then delegates to a matching
 * private native method; with no handle it throws IllegalStateException. The private event methods
 * pass each change to every registered listener, and handleSuccess and handleError turn a result
 * into a call on a completion handler. dispose, also run from finalize, releases the native
 * message.
 */
package com.jaltatia.clientservices.visualvoicemail;

import com.jaltatia.clientservices.common.CancellableDataRetrieval;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.Disposable;

import java.util.Date;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

class VisualVoiceMailMessageImpl implements VisualVoiceMailMessage, Disposable {

  private final static String TAG = VisualVoiceMailMessageImpl.class.getSimpleName();
  /**
   * Handle to the native message. Zero means none is attached, and hasNativeMessage reads it
   * before every crossing into native code.
   */
  protected long mNativeStorage = 0;
  /**
   * A copy-on-write set, so the event loops below iterate a snapshot and a listener may add or
   * remove listeners during a callback without ConcurrentModificationException.
   */
  private Set<VisualVoiceMailMessageListener> mListeners = new CopyOnWriteArraySet<VisualVoiceMailMessageListener>();

  static {
    // Runs once when the class is loaded, before any instance exists.
    nativeInit();
  }

  protected boolean hasNativeMessage() {
    return mNativeStorage != 0;
  }

  @Override
  public void addListener(VisualVoiceMailMessageListener visualVoiceMailMessageListener) {
    // Adding a listener that is already present leaves the set unchanged, so it is notified once
    // per event.
    if (!mListeners.contains(visualVoiceMailMessageListener)) {
      mListeners.add(visualVoiceMailMessageListener);
    }
  }

  @Override
  public void removeListener(VisualVoiceMailMessageListener visualVoiceMailMessageListener) {
    // Removing a listener that was never added changes nothing.
    if (mListeners.contains(visualVoiceMailMessageListener)) {
      mListeners.remove(visualVoiceMailMessageListener);
    }
  }

  @Override
  public void markAsRead() {
    // Same pattern as every action and getter below: with no native message the call throws
    // IllegalStateException instead of reaching native code.
    if (hasNativeMessage()) {
      nativeMarkAsRead();
    } else {
      throw new IllegalStateException(INVALID_STATE_OF_MESSAGE);
    }
  }

  @Override
  public void markAsUnRead() {
    if (hasNativeMessage()) {
      nativeMarkAsUnread();
    } else {
      throw new IllegalStateException(INVALID_STATE_OF_MESSAGE);
    }
  }

  @Override
  public CancellableDataRetrieval download(String destinationPath, VisualVoiceMailCompletionHandler completionCallback) {
    if (hasNativeMessage()) {
      return nativeDownload(destinationPath, completionCallback);
    } else {
      throw new IllegalStateException(INVALID_STATE_OF_MESSAGE);
    }
  }

  @Override
  public String consume() {
    if (hasNativeMessage()) {
      return nativeConsume();
    } else {
      throw new IllegalStateException(INVALID_STATE_OF_MESSAGE);
    }
  }

  @Override
  public String getCallerAddress() {
    if (hasNativeMessage()) {
      return nativeGetCallerAddress();
    } else {
      throw new IllegalStateException(INVALID_STATE_OF_MESSAGE);
    }
  }

  @Override
  public String getCallerName() {
    if (hasNativeMessage()) {
      return nativeGetCallerName();
    } else {
      throw new IllegalStateException(INVALID_STATE_OF_MESSAGE);
    }
  }

  @Override
  public String getSubject() {
    if (hasNativeMessage()) {
      return nativeGetSubject();
    } else {
      throw new IllegalStateException(INVALID_STATE_OF_MESSAGE);
    }
  }

  @Override
  public Date getReceivedDate() {
    if (hasNativeMessage()) {
      return nativeGetReceivedDate();
    } else {
      throw new IllegalStateException(INVALID_STATE_OF_MESSAGE);
    }
  }

  @Override
  public boolean isRead() {
    if (hasNativeMessage()) {
      return nativeIsRead();
    } else {
      throw new IllegalStateException(INVALID_STATE_OF_MESSAGE);
    }
  }

  @Override
  public long getSize() {
    if (hasNativeMessage()) {
      return nativeGetSize();
    } else {
      throw new IllegalStateException(INVALID_STATE_OF_MESSAGE);
    }
  }

  @Override
  public int getDuration() {
    if (hasNativeMessage()) {
      return nativeGetDuration();
    } else {
      throw new IllegalStateException(INVALID_STATE_OF_MESSAGE);
    }
  }

  @Override
  public String getLocation() {
    if (hasNativeMessage()) {
      return nativeGetLocation();
    } else {
      throw new IllegalStateException(INVALID_STATE_OF_MESSAGE);
    }
  }

  @Override
  public FileStatus getAudioFileStatus() {
    if (hasNativeMessage()) {
      return nativeGetAudioFileStatus();
    } else {
      throw new IllegalStateException(INVALID_STATE_OF_MESSAGE);
    }
  }

  @Override
  public Capability getMarkMessageAsReadCapability() {
    if (hasNativeMessage()) {
      return nativeGetMarkAsReadCapability();
    } else {
      throw new IllegalStateException(INVALID_STATE_OF_MESSAGE);
    }
  }

  @Override
  public Capability getMarkMessageAsUnReadCapability() {
    if (hasNativeMessage()) {
      return nativeGetMarkAsUnreadCapability();
    } else {
      throw new IllegalStateException(INVALID_STATE_OF_MESSAGE);
    }
  }

  @Override
  public Capability getDownloadCapability() {
    if (hasNativeMessage()) {
      return nativeGetDownloadCapability();
    } else {
      throw new IllegalStateException(INVALID_STATE_OF_MESSAGE);
    }
  }

  @Override
  public Capability getConsumeCapability() {
    if (hasNativeMessage()) {
      return nativeGetConsumeCapability();
    } else {
      throw new IllegalStateException(INVALID_STATE_OF_MESSAGE);
    }
  }

  /**
   * A null callback is ignored rather than failing.
   */
  private void handleSuccess(VisualVoiceMailCompletionHandler callback) {
    if (callback != null) {
      callback.onSuccess();
    }
  }

  /**
   * The exception takes its message and protocol fields from the error's provider message and
   * protocol response code. A null callback drops the error.
   */
  private void handleError(VisualVoiceMailCompletionHandler callback, VisualVoiceMailError error) {
    if (callback != null) {
      VisualVoiceMailException e = new VisualVoiceMailException(error);
      callback.onError(e);
    }
  }

  // ======================================
  // region Events from the native layer
  // ======================================

  private void onVisualVoicemailMessageReadStatusChanged(boolean isRead) {
    // Each listener receives this message and the new read flag, in the set's iteration order.
    for (VisualVoiceMailMessageListener listener : mListeners) {
      listener.onVisualVoiceMailMessageReadStatusChanged(this, isRead);
    }
  }

  private void onVisualVoicemailMessageLocationChanged(String location) {
    for (VisualVoiceMailMessageListener listener : mListeners) {
      listener.onVisualVoiceMailMessageLocationChanged(this, location);
    }
  }

  private void onVisualVoicemailMessageCapabilitiesChanged() {
    for (VisualVoiceMailMessageListener listener : mListeners) {
      listener.onVisualVoiceMailMessageCapabilitiesChanged(this);
    }
  }

  private void onVisualVoicemailMessageFileStatusChanged(FileStatus fileStatus) {
    for (VisualVoiceMailMessageListener listener : mListeners) {
      listener.onVisualVoiceMailMessageFileStatusChanged(this, fileStatus);
    }
  }

  /**
   * Two messages are equal when caller address and received date both match, with null matching
   * only null. For example, addresses "x" and null fail at the first check, while null and "x"
   * fail at the null-mismatch check. Each getter throws IllegalStateException when either message
   * has no native object.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof VisualVoiceMailMessageImpl)) {
      return false;
    }

    VisualVoiceMailMessageImpl message = (VisualVoiceMailMessageImpl) o;

    // further checking only if any of the key parameters is not null
    if (getCallerAddress() != null && !getCallerAddress().equals(message.getCallerAddress())) {
      return false;
    }

    // Catches the case the check above skips, where this address is null and the other's is not.
    if ((getCallerAddress() == null) != (message.getCallerAddress() == null)) {
      return false;
    }

    // The date uses the same two-step comparison as the address.
    if (getReceivedDate() != null && !getReceivedDate().equals(message.getReceivedDate())) {
      return false;
    }

    if ((getReceivedDate() == null) != (message.getReceivedDate() == null)) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Uses the same two fields as equals, so equal messages share a hash. With both null the
    // result is 0; with a null address and a date d it is 31*0 + d.hashCode().
    int hashCode = getCallerAddress() != null ? getCallerAddress().hashCode() : 0;
    hashCode = 31 * hashCode + (getReceivedDate() != null ? getReceivedDate().hashCode() : 0);

    return hashCode;
  }

  @Override
  public String toString() {
    // Shows the class name with caller address and received date. It needs a native message, like
    // the getters it calls.
    return TAG + "{" +
        getCallerAddress() + "/" + getReceivedDate() +
        "}";
  }

  /**
   * Text of every IllegalStateException thrown when no native message is attached.
   */
  private static final String INVALID_STATE_OF_MESSAGE = "Invalid state of java VisualVoiceMailMessageImpl. Native object is destroyed.";

  @Override
  public void dispose() {
    // Releases the native message only when a handle is attached.
    if (hasNativeMessage()) {
      nativeDelete();
    }
  }

  @Override
  protected void finalize() throws Throwable {
    // Releases the native object at garbage collection for callers that never called dispose, then
    // lets Object finish finalization.
    dispose();
    super.finalize();
  }

  private static native void nativeInit();

  private native void nativeDelete();

  private native void nativeMarkAsRead();

  private native void nativeMarkAsUnread();

  private native CancellableDataRetrieval nativeDownload(String destinationPath, VisualVoiceMailCompletionHandler completionCallback);

  private native String nativeConsume();

  private native String nativeGetCallerAddress();

  private native String nativeGetCallerName();

  private native String nativeGetSubject();

  private native Date nativeGetReceivedDate();

  private native boolean nativeIsRead();

  private native long nativeGetSize();

  private native int nativeGetDuration();

  private native String nativeGetLocation();

  private native FileStatus nativeGetAudioFileStatus();

  private native Capability nativeGetMarkAsReadCapability();

  private native Capability nativeGetMarkAsUnreadCapability();

  private native Capability nativeGetDownloadCapability();

  private native Capability nativeGetConsumeCapability();
}
