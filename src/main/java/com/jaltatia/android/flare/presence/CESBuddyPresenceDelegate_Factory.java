/*
 * Creates CESBuddyPresenceDelegate instances for dependency injection. get takes the engine and
 * the contacts adapter from their providers, builds the delegate, and then runs its injected
 * registerForPresenceChangeEvents method. This order matters because registration hands the
 * finished delegate to the adapter as a listener. newInstance alone skips registration, so a
 * delegate made that way gets no adapter callbacks until registerForPresenceChangeEvents is
 * called.
 */
package com.jaltatia.android.flare.presence;

import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.contacts.CESContactsAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CESBuddyPresenceDelegate_Factory implements Factory<CESBuddyPresenceDelegate> {
  private final Provider<CesEngine> engineProvider;

  private final Provider<CESContactsAdapter> cesContactsAdapterProvider;

  public CESBuddyPresenceDelegate_Factory(Provider<CesEngine> engineProvider,
      Provider<CESContactsAdapter> cesContactsAdapterProvider) {
    this.engineProvider = engineProvider;
    this.cesContactsAdapterProvider = cesContactsAdapterProvider;
  }

  @Override
  public CESBuddyPresenceDelegate get() {
    CESBuddyPresenceDelegate instance = newInstance(engineProvider.get(), cesContactsAdapterProvider.get());
    // Method injection runs only after the constructor has set the adapter field that registration
    // uses.
    CESBuddyPresenceDelegate_MembersInjector.injectRegisterForPresenceChangeEvents(instance);
    return instance;
  }

  public static CESBuddyPresenceDelegate_Factory create(Provider<CesEngine> engineProvider,
      Provider<CESContactsAdapter> cesContactsAdapterProvider) {
    return new CESBuddyPresenceDelegate_Factory(engineProvider, cesContactsAdapterProvider);
  }

  public static CESBuddyPresenceDelegate newInstance(CesEngine engine,
      CESContactsAdapter cesContactsAdapter) {
    return new CESBuddyPresenceDelegate(engine, cesContactsAdapter);
  }
}
