/*
 * Exposes the static AndroidManagersModule.provideThreadPoolExecutorUnboundQueue as a
 * Factory<Executor> that needs no module instance.
 */
package com.jaltatia.android.flare.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AndroidManagersModule_ProvideThreadPoolExecutorUnboundQueueFactory implements Factory<Executor> {
  @Override
  public Executor get() {
    return provideThreadPoolExecutorUnboundQueue();
  }

  public static AndroidManagersModule_ProvideThreadPoolExecutorUnboundQueueFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Executor provideThreadPoolExecutorUnboundQueue() {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // consumers never receive a null Executor.
    return Preconditions.checkNotNullFromProvides(AndroidManagersModule.provideThreadPoolExecutorUnboundQueue());
  }

  // Lazy singleton: the JVM initializes this nested class, and so INSTANCE, only on the first
  // create() call, and does so once even across threads.
  private static final class InstanceHolder {
    private static final AndroidManagersModule_ProvideThreadPoolExecutorUnboundQueueFactory INSTANCE = new AndroidManagersModule_ProvideThreadPoolExecutorUnboundQueueFactory();
  }
}
