/*
 * Builds CesRecentsItemSupplier for Dagger: its constructor takes no arguments, so get() creates
 * the object through newInstance and then sets recentsHandler and capabilities through
 * CesRecentsItemSupplier_MembersInjector.
 */
package com.jaltatia.android.flare.recents.db;

import com.jaltatia.android.flare.capabilities.Capabilities;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CesRecentsItemSupplier_Factory implements Factory<CesRecentsItemSupplier> {
  private final Provider<CesRecentsHandler> recentsHandlerProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  public CesRecentsItemSupplier_Factory(
      Provider<CesRecentsHandler> recentsHandlerProvider,
      Provider<Capabilities> capabilitiesProvider) {  
    this.recentsHandlerProvider = recentsHandlerProvider;
    this.capabilitiesProvider = capabilitiesProvider;
  }

  @Override
  public CesRecentsItemSupplier get() {  
    CesRecentsItemSupplier instance =
    newInstance();
    // Both fields must be set before use: delete, getAll and the other forwarding methods call
    // recentsHandler, and isDeleteCapabilityAvailable calls capabilities.
    CesRecentsItemSupplier_MembersInjector.injectRecentsHandler(instance, recentsHandlerProvider.get());
    CesRecentsItemSupplier_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    return instance;
  }

  public static CesRecentsItemSupplier_Factory create(
      Provider<CesRecentsHandler> recentsHandlerProvider,
      Provider<Capabilities> capabilitiesProvider) {  
    return new CesRecentsItemSupplier_Factory(recentsHandlerProvider, capabilitiesProvider);
  }

  /**
   * The returned supplier still has both fields null.
   */
  public static CesRecentsItemSupplier newInstance() {
    return new CesRecentsItemSupplier();
  }
}
