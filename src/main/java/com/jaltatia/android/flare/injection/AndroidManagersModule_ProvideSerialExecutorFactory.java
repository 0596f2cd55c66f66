/*
 * Supplies an Executor from the static AndroidManagersModule.provideSerialExecutor, so the factory
 * holds no state and one shared instance serves all callers.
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
public final class AndroidManagersModule_ProvideSerialExecutorFactory implements Factory<Executor> {
  @Override
  public Executor get() {
    return provideSerialExecutor();
  }

  public static AndroidManagersModule_ProvideSerialExecutorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Executor provideSerialExecutor() {
    return Preconditions.checkNotNullFromProvides(AndroidManagersModule.provideSerialExecutor());
  }

  // Holder idiom: INSTANCE is built when create() first touches this class, and JVM class
  // initialization makes that creation happen once across threads.
  private static final class InstanceHolder {
    private static final AndroidManagersModule_ProvideSerialExecutorFactory INSTANCE = new AndroidManagersModule_ProvideSerialExecutorFactory();
  }
}
