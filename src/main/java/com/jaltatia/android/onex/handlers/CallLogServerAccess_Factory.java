/*
 * Builds CallLogServerAccess in two steps: constructor injection with the CesEngine, then field
 * injection of a Lazy<CallLogHandler>. The handler arrives lazily because CallLogHandler's
 * constructor itself takes a CallLogServerAccess, so requiring a finished handler here would need
 * it before this object exists.
 */
package com.jaltatia.android.onex.handlers;

import com.jaltatia.android.flare.ces.engine.CesEngine;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallLogServerAccess_Factory implements Factory<CallLogServerAccess> {
  private final Provider<CesEngine> engineProvider;

  private final Provider<CallLogHandler> callLogHandlerProvider;

  public CallLogServerAccess_Factory(Provider<CesEngine> engineProvider,
      Provider<CallLogHandler> callLogHandlerProvider) {
    this.engineProvider = engineProvider;
    this.callLogHandlerProvider = callLogHandlerProvider;
  }

  @Override
  public CallLogServerAccess get() {
    CallLogServerAccess instance = newInstance(engineProvider.get());
    // DoubleCheck.lazy defers the handler lookup until the first get() and then reuses that same
    // handler for this instance.
    CallLogServerAccess_MembersInjector.injectLazyCallLogHandler(instance, DoubleCheck.lazy(callLogHandlerProvider));
    return instance;
  }

  public static CallLogServerAccess_Factory create(Provider<CesEngine> engineProvider,
      Provider<CallLogHandler> callLogHandlerProvider) {
    return new CallLogServerAccess_Factory(engineProvider, callLogHandlerProvider);
  }

  public static CallLogServerAccess newInstance(CesEngine engine) {
    return new CallLogServerAccess(engine);
  }
}
