/*
 * Supplies an Executor from the static AndroidManagersModule.provideThreadPoolExecutor; with no
 * module field the factory is stateless and shared.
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
public final class AndroidManagersModule_ProvideThreadPoolExecutorFactory implements Factory<Executor> {
  @Override
  public Executor get() {
    return provideThreadPoolExecutor();
  }

  public static AndroidManagersModule_ProvideThreadPoolExecutorFactory create() {
    // Every call returns the same factory object, built lazily by the holder class on first use;
    // get() on it still calls the module method each time.
    return InstanceHolder.INSTANCE;
  }

  public static Executor provideThreadPoolExecutor() {
    return Preconditions.checkNotNullFromProvides(AndroidManagersModule.provideThreadPoolExecutor());
  }

  private static final class InstanceHolder {
    private static final AndroidManagersModule_ProvideThreadPoolExecutorFactory INSTANCE = new AndroidManagersModule_ProvideThreadPoolExecutorFactory();
  }
}
