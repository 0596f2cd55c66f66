/*
 * Builds SIPPresenceAccessControlList in two steps. First it calls the no-argument constructor,
 * then it sets the presenceService, preferences and resources fields through the members injector.
 * Those fields are still null while the constructor runs, so init() and anything else that reads
 * them must be called on the instance that get() returns. get() builds a new instance on each
 * call, and each provider is asked once per call.
 */
package com.jaltatia.android.flare.presence;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.clientservices.presence.PresenceService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SIPPresenceAccessControlList_Factory
    implements Factory<SIPPresenceAccessControlList> {
  private final Provider<PresenceService> presenceServiceProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Resources> resourcesProvider;

  public SIPPresenceAccessControlList_Factory(
      Provider<PresenceService> presenceServiceProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<Resources> resourcesProvider) {
    this.presenceServiceProvider = presenceServiceProvider;
    this.preferencesProvider = preferencesProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public SIPPresenceAccessControlList get() {
    // The constructor only logs, so it runs safely before any field is set.
    SIPPresenceAccessControlList instance = newInstance();
    SIPPresenceAccessControlList_MembersInjector.injectPresenceService(
        instance, presenceServiceProvider.get());
    SIPPresenceAccessControlList_MembersInjector.injectPreferences(
        instance, preferencesProvider.get());
    // Resources must be set before getPendingList is used, because it reads a string from them.
    SIPPresenceAccessControlList_MembersInjector.injectResources(instance, resourcesProvider.get());
    return instance;
  }

  public static SIPPresenceAccessControlList_Factory create(
      Provider<PresenceService> presenceServiceProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<Resources> resourcesProvider) {
    return new SIPPresenceAccessControlList_Factory(
        presenceServiceProvider, preferencesProvider, resourcesProvider);
  }

  public static SIPPresenceAccessControlList newInstance() {
    return new SIPPresenceAccessControlList();
  }
}
