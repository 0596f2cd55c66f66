/*
 * Dagger factory for MediaButtonReceiver, which has no dependencies: each get builds a new
 * receiver, while create always returns one shared factory.
 */
package com.jaltatia.android.flare.voip.media;

import dagger.internal.Factory;

public final class MediaButtonReceiver_Factory implements Factory<MediaButtonReceiver> {
  @Override
  public MediaButtonReceiver get() {
    return newInstance();
  }

  public static  MediaButtonReceiver_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MediaButtonReceiver newInstance() {
    return new MediaButtonReceiver();
  }

  /**
   * The JVM initializes this holder on first access, lazily and thread-safely.
   */
  private static final class InstanceHolder {
    private static final MediaButtonReceiver_Factory INSTANCE = new MediaButtonReceiver_Factory();
  }
}
