/*
 * Writes the five injectable fields of an already constructed BuddyPresenceManagerImpl and then
 * calls its initialize method. injectMembers pulls one value from each stored provider; the static
 * setters, which BuddyPresenceManagerImpl_Factory also calls, each assign one field directly, so
 * they can be used without an injector instance.
 */
package com.jaltatia.android.flare.presence;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.contacts.CESContactsAdapter;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.clientservices.presence.PresenceService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuddyPresenceManagerImpl_MembersInjector implements MembersInjector<BuddyPresenceManagerImpl> {
  /**
   * Stored providers are read once per injectMembers call, never at construction.
   */
  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<PresenceService> presenceServiceProvider;

  private final Provider<CesEngine> engineProvider;

  private final Provider<CESContactsAdapter> cesContactsAdapterProvider;

  public BuddyPresenceManagerImpl_MembersInjector(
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

  public static MembersInjector<BuddyPresenceManagerImpl> create(
      Provider<Capabilities> capabilitiesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<PresenceService> presenceServiceProvider,
      Provider<CesEngine> engineProvider,
      Provider<CESContactsAdapter> cesContactsAdapterProvider) {
    return new BuddyPresenceManagerImpl_MembersInjector(
        capabilitiesProvider,
        sharedPreferencesProvider,
        presenceServiceProvider,
        engineProvider,
        cesContactsAdapterProvider);
  }

  /**
   * Same sequence as BuddyPresenceManagerImpl_Factory.get, applied to an instance created
   * elsewhere.
   */
  @Override
  public void injectMembers(BuddyPresenceManagerImpl instance) {
    injectCapabilities(instance, capabilitiesProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectPresenceService(instance, presenceServiceProvider.get());
    injectEngine(instance, engineProvider.get());
    injectCesContactsAdapter(instance, cesContactsAdapterProvider.get());
    // Last so initialize finds capabilities set; calling injectMembers twice on one instance would
    // run initialize, and its listener registration, a second time.
    injectInitialize(instance);
  }

  /**
   * Stores the value as given, null included; nothing is checked.
   */
  public static void injectCapabilities(BuddyPresenceManagerImpl instance, Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  @DefaultSharedPreferences
  public static void injectSharedPreferences(BuddyPresenceManagerImpl instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectPresenceService(BuddyPresenceManagerImpl instance, PresenceService presenceService) {
    instance.presenceService = presenceService;
  }

  /**
   * Sets the CES engine that BuddyPresenceManagerImpl later passes to each new CES delegate.
   */
  public static void injectEngine(BuddyPresenceManagerImpl instance, CesEngine engine) {
    instance.engine = engine;
  }

  public static void injectCesContactsAdapter(BuddyPresenceManagerImpl instance,
      CESContactsAdapter cesContactsAdapter) {
    instance.cesContactsAdapter = cesContactsAdapter;
  }

  /**
   * Calling this before the field setters would make initialize use a null capabilities field.
   */
  public static void injectInitialize(BuddyPresenceManagerImpl instance) {
    instance.initialize();
  }
}
