/*
 * Supplies MediaRecorderWrapperImpl instances for injection; get() builds a new one on every call,
 * and each one creates its own MediaRecorder.
 */
package com.jaltatia.android.flare.multimediamessaging.attachment;

import dagger.internal.Factory;

public final class MediaRecorderWrapperImpl_Factory implements Factory<MediaRecorderWrapperImpl> {
  @Override
  public MediaRecorderWrapperImpl get() {
    return newInstance();
  }

  public static MediaRecorderWrapperImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MediaRecorderWrapperImpl newInstance() {
    return new MediaRecorderWrapperImpl();
  }

  /**
   * Class initialization creates the single factory on the first create() call.
   */
  private static final class InstanceHolder {
    private static final MediaRecorderWrapperImpl_Factory INSTANCE = new MediaRecorderWrapperImpl_Factory();
  }
}
