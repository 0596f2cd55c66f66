/*
 * Performs method injection for IPOMessagingCredentialProvider. One server value taken from the
 * provider is passed to registerAsResourceListener, and no field is written here.
 */
package com.jaltatia.android.flare.credentials.provider;

import com.jaltatia.android.flare.capabilities.IPOfficeServerImpl;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class IPOMessagingCredentialProvider_MembersInjector implements MembersInjector<IPOMessagingCredentialProvider> {
  private final Provider<IPOfficeServerImpl> serverProvider;

  public IPOMessagingCredentialProvider_MembersInjector(
      Provider<IPOfficeServerImpl> serverProvider) {
    this.serverProvider = serverProvider;
  }

  public static MembersInjector<IPOMessagingCredentialProvider> create(
      Provider<IPOfficeServerImpl> serverProvider) {
    return new IPOMessagingCredentialProvider_MembersInjector(serverProvider);
  }

  @Override
  public void injectMembers(IPOMessagingCredentialProvider instance) {
    // Calling injectMembers again on the same instance calls registerAsResourceListener again with
    // a freshly resolved server.
    injectRegisterAsResourceListener(instance, serverProvider.get());
  }

  public static void injectRegisterAsResourceListener(IPOMessagingCredentialProvider instance,
      IPOfficeServerImpl xmppServer) {
    // The parameter is named xmppServer but is typed IPOfficeServerImpl; it is forwarded
    // unchanged.
    instance.registerAsResourceListener(xmppServer);
  }
}
