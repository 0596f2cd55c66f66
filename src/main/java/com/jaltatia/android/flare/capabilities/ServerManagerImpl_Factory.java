/*
 * Builds ServerManagerImpl for Dagger. get() resolves the eleven server providers and passes them
 * to the constructor, which files each server by its reported type. It then injects
 * CapabilitiesImpl and registers the manager for the application start event. All thirteen
 * providers are stored as given and queried on every get(), so two calls produce two managers,
 * each subscribed to the notifier. The static create and newInstance methods build a factory or
 * construct a manager without the member steps.
 */
package com.jaltatia.android.flare.capabilities;

import com.jaltatia.android.flare.app.ApplicationStartingNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServerManagerImpl_Factory implements Factory<ServerManagerImpl> {
  /**
   * Eleven providers feed the constructor arguments in parameter order, while capabilitiesProvider
   * and notifierProvider serve the two member steps.
   */
  private final Provider<SMServerImpl> smServerProvider;

  private final Provider<AgentServerImpl> agentServerProvider;

  private final Provider<CESServerImpl> cesServerProvider;

  private final Provider<EC500ServerImpl> ec500ServerProvider;

  private final Provider<AMMServerImpl> ammServerProvider;

  private final Provider<ZangMessagingServerImpl> zangServerProvider;

  private final Provider<ActiveSyncServerImpl> activeSyncServerProvider;

  private final Provider<UnifiedPortalServer> upServerProvider;

  private final Provider<EwsServerImpl> ewsServerProvider;

  private final Provider<AcsServerImpl> acsServerProvider;

  private final Provider<IPOfficeServerImpl> ipOfficeServerProvider;

  /**
   * The CapabilitiesImpl from this provider is the one that receives every server when the start
   * event fires.
   */
  private final Provider<CapabilitiesImpl> capabilitiesProvider;

  private final Provider<ApplicationStartingNotifier> notifierProvider;

  public ServerManagerImpl_Factory(
      Provider<SMServerImpl> smServerProvider,
      Provider<AgentServerImpl> agentServerProvider,
      Provider<CESServerImpl> cesServerProvider,
      Provider<EC500ServerImpl> ec500ServerProvider,
      Provider<AMMServerImpl> ammServerProvider,
      Provider<ZangMessagingServerImpl> zangServerProvider,
      Provider<ActiveSyncServerImpl> activeSyncServerProvider,
      Provider<UnifiedPortalServer> upServerProvider,
      Provider<EwsServerImpl> ewsServerProvider,
      Provider<AcsServerImpl> acsServerProvider,
      Provider<IPOfficeServerImpl> ipOfficeServerProvider,
      Provider<CapabilitiesImpl> capabilitiesProvider,
      Provider<ApplicationStartingNotifier> notifierProvider) {
    this.smServerProvider = smServerProvider;
    this.agentServerProvider = agentServerProvider;
    this.cesServerProvider = cesServerProvider;
    this.ec500ServerProvider = ec500ServerProvider;
    this.ammServerProvider = ammServerProvider;
    this.zangServerProvider = zangServerProvider;
    this.activeSyncServerProvider = activeSyncServerProvider;
    this.upServerProvider = upServerProvider;
    this.ewsServerProvider = ewsServerProvider;
    this.acsServerProvider = acsServerProvider;
    this.ipOfficeServerProvider = ipOfficeServerProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.notifierProvider = notifierProvider;
  }

  @Override
  public ServerManagerImpl get() {
    // Every server must be resolved first because the constructor calls getServerType on each one.
    // A provider returning null would make storeServer throw NullPointerException.
    ServerManagerImpl instance = newInstance(smServerProvider.get(), agentServerProvider.get(), cesServerProvider.get(), ec500ServerProvider.get(), ammServerProvider.get(), zangServerProvider.get(), activeSyncServerProvider.get(), upServerProvider.get(), ewsServerProvider.get(), acsServerProvider.get(), ipOfficeServerProvider.get());
    // capabilities is set before the manager subscribes to the start event, so
    // onApplicationStarting never finds the field unset when it fires afterward.
    ServerManagerImpl_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    // After this call the notifier holds the manager, and its onApplicationStarting drives server
    // registration.
    ServerManagerImpl_MembersInjector.injectRegisterForApplicationStartEvent(instance, notifierProvider.get());
    return instance;
  }

  public static ServerManagerImpl_Factory create(
      Provider<SMServerImpl> smServerProvider,
      Provider<AgentServerImpl> agentServerProvider,
      Provider<CESServerImpl> cesServerProvider,
      Provider<EC500ServerImpl> ec500ServerProvider,
      Provider<AMMServerImpl> ammServerProvider,
      Provider<ZangMessagingServerImpl> zangServerProvider,
      Provider<ActiveSyncServerImpl> activeSyncServerProvider,
      Provider<UnifiedPortalServer> upServerProvider,
      Provider<EwsServerImpl> ewsServerProvider,
      Provider<AcsServerImpl> acsServerProvider,
      Provider<IPOfficeServerImpl> ipOfficeServerProvider,
      Provider<CapabilitiesImpl> capabilitiesProvider,
      Provider<ApplicationStartingNotifier> notifierProvider) {
    // Only wraps the providers; no server or manager is built until get() is called.
    return new ServerManagerImpl_Factory(smServerProvider, agentServerProvider, cesServerProvider, ec500ServerProvider, ammServerProvider, zangServerProvider, activeSyncServerProvider, upServerProvider, ewsServerProvider, acsServerProvider, ipOfficeServerProvider, capabilitiesProvider, notifierProvider);
  }

  /**
   * activeSyncServer arrives typed as Object and is cast back to ActiveSyncServerImpl, so any
   * other type throws ClassCastException. A null passes the cast but then fails in storeServer.
   */
  public static ServerManagerImpl newInstance(SMServerImpl smServer,
      AgentServerImpl agentServer, CESServerImpl cesServer, EC500ServerImpl ec500Server,
      AMMServerImpl ammServer, ZangMessagingServerImpl zangServer,
      Object activeSyncServer, UnifiedPortalServer upserver, EwsServerImpl ewsServer,
      AcsServerImpl acsServer, IPOfficeServerImpl ipOfficeServer) {
    // The returned manager has its servers mapped, but capabilities is still null and there is no
    // start-event subscription.
    return new ServerManagerImpl(smServer, agentServer, cesServer, ec500Server, ammServer, zangServer, (ActiveSyncServerImpl) activeSyncServer, upserver, ewsServer, acsServer, ipOfficeServer);
  }
}
