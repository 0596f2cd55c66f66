/*
 * Supplies CallLogHandler instances from three providers, one for each constructor argument. get()
 * pulls a ServerSyncController, a DAOFactory and a CallLogServerAccess at call time and routes
 * them through newInstance, which is the only place the handler's constructor is called.
 */
package com.jaltatia.android.onex.handlers;

import com.jaltatia.android.flare.ces.engine.ServerSyncController;
import com.jaltatia.android.onex.db.DAOFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallLogHandler_Factory implements Factory<CallLogHandler> {
  private final Provider<ServerSyncController> serverSyncControllerProvider;

  private final Provider<DAOFactory> factoryProvider;

  private final Provider<CallLogServerAccess> callLogServerAccessProvider;

  public CallLogHandler_Factory(
      Provider<ServerSyncController> serverSyncControllerProvider,
      Provider<DAOFactory> factoryProvider,
      Provider<CallLogServerAccess> callLogServerAccessProvider) {
    this.serverSyncControllerProvider = serverSyncControllerProvider;
    this.factoryProvider = factoryProvider;
    this.callLogServerAccessProvider = callLogServerAccessProvider;
  }

  @Override
  public CallLogHandler get() {
    // The providers are queried on every get(), so the dependencies are resolved when a handler is
    // requested, not when this factory is built, and each call constructs a new CallLogHandler.
    return newInstance(serverSyncControllerProvider.get(), factoryProvider.get(), callLogServerAccessProvider.get());
  }

  public static CallLogHandler_Factory create(
      Provider<ServerSyncController> serverSyncControllerProvider,
      Provider<DAOFactory> factoryProvider,
      Provider<CallLogServerAccess> callLogServerAccessProvider) {
    return new CallLogHandler_Factory(serverSyncControllerProvider, factoryProvider, callLogServerAccessProvider);
  }

  /**
   * Skips the providers entirely, for callers that already hold the three dependencies.
   */
  public static CallLogHandler newInstance(ServerSyncController serverSyncController,
      DAOFactory factory, CallLogServerAccess serverAccess) {
    return new CallLogHandler(serverSyncController, factory, serverAccess);
  }
}
