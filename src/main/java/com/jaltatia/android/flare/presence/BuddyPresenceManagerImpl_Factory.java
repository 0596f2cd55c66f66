/*
 * Creates BuddyPresenceManagerImpl instances: get builds one through the no-argument constructor,
 * writes its five fields with the static setters of BuddyPresenceManagerImpl_MembersInjector, then
 * calls initialize. Every get call returns a new object, so keeping a single instance for the
 * @Singleton class is left to whatever holds this factory.
 */
package com.jaltatia.android.flare.presence;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.contacts.CESContactsAdapter;
import com.jaltatia.clientservices.presence.PresenceService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuddyPresenceManagerImpl_Factory implements Factory<BuddyPresenceManagerImpl> {
  /**
   * Providers are only stored here; each is queried once per get call.
   */
  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<PresenceService> presenceServiceProvider;

  private final Provider<CesEngine> engineProvider;

  private final Provider<CESContactsAdapter> cesContactsAdapterProvider;

  public BuddyPresenceManagerImpl_Factory(
      Provider<Capabilities> capabilitiesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<PresenceService> presenceServiceProvider,
      Provider<CesEngine> engineProvider,
      Provider<CESContactsAdapter> cesContactsAdapterProvider) {
    this.capabilitiesProvider = capabilitiesProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.presenceServiceProvider = presenceServiceProvider;
    this.engineProvider = engineProvider;
    this.cesContactsAdapterProvider = cesContactsAdapterProvider;
  }

  /**
   * Returns a fully injected and initialized instance; injection and initialization both happen
   * inside this call.
   */
  @Override
  public BuddyPresenceManagerImpl get() {
    BuddyPresenceManagerImpl instance = newInstance();
    BuddyPresenceManagerImpl_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    BuddyPresenceManagerImpl_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BuddyPresenceManagerImpl_MembersInjector.injectPresenceService(instance, presenceServiceProvider.get());
    BuddyPresenceManagerImpl_MembersInjector.injectEngine(instance, engineProvider.get());
    BuddyPresenceManagerImpl_MembersInjector.injectCesContactsAdapter(instance, cesContactsAdapterProvider.get());
    // Must stay last: initialize calls addCapabilityChangedListener on capabilities, which would
    // throw NullPointerException if that field were not yet injected.
    BuddyPresenceManagerImpl_MembersInjector.injectInitialize(instance);
    return instance;
  }

  /**
   * Static entry point equivalent to the constructor; no provider is called until get runs.
   */
  public static BuddyPresenceManagerImpl_Factory create(
      Provider<Capabilities> capabilitiesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<PresenceService> presenceServiceProvider,
      Provider<CesEngine> engineProvider,
      Provider<CESContactsAdapter> cesContactsAdapterProvider) {
    return new BuddyPresenceManagerImpl_Factory(
        capabilitiesProvider,
        sharedPreferencesProvider,
        presenceServiceProvider,
        engineProvider,
        cesContactsAdapterProvider);
  }

  /**
   * Constructs without injecting anything; a caller using this directly must inject the fields
   * before calling initialize.
   */
  public static BuddyPresenceManagerImpl newInstance() {
    return new BuddyPresenceManagerImpl();
  }
}
