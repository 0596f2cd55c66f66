/*
 * Sets the two @Inject fields of CesRecentsItemSupplier: the CES recents handler that its methods
 * forward to, and the Capabilities object it checks for CES_DELETE_HISTORY. injectMembers takes
 * one value from each provider, while the static methods accept values directly.
 */
package com.jaltatia.android.flare.recents.db;

import com.jaltatia.android.flare.capabilities.Capabilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CesRecentsItemSupplier_MembersInjector implements MembersInjector<CesRecentsItemSupplier> {
  private final Provider<CesRecentsHandler> recentsHandlerProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  public CesRecentsItemSupplier_MembersInjector(
      Provider<CesRecentsHandler> recentsHandlerProvider,
      Provider<Capabilities> capabilitiesProvider) {  
    this.recentsHandlerProvider = recentsHandlerProvider;
    this.capabilitiesProvider = capabilitiesProvider;
  }

  public static MembersInjector<CesRecentsItemSupplier> create(
      Provider<CesRecentsHandler> recentsHandlerProvider,
      Provider<Capabilities> capabilitiesProvider) {  
    return new CesRecentsItemSupplier_MembersInjector(recentsHandlerProvider, capabilitiesProvider);
  }

  @Override
  public void injectMembers(CesRecentsItemSupplier instance) {
    injectRecentsHandler(instance, recentsHandlerProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
  }

  /**
   * Each call overwrites the field, so injecting twice leaves the later handler in place.
   */
  public static void injectRecentsHandler(CesRecentsItemSupplier instance, CesRecentsHandler recentsHandler) {
    instance.recentsHandler = recentsHandler;
  }

  /**
   * Without this, isDeleteCapabilityAvailable has no Capabilities object to query.
   */
  public static void injectCapabilities(CesRecentsItemSupplier instance, Capabilities capabilities) {
    instance.capabilities = capabilities;
  }
}
