/*
 * Creates a CellularCallsObserverImpl through its no-argument constructor and then sets its
 * Context, TelephonyManager and TelecomManager fields with
 * CellularCallsObserverImpl_MembersInjector's static setters. get() builds a new object on every
 * call and does not cache it itself, even though the class is annotated @Singleton.
 */
package com.jaltatia.android.flare.calls.cellularCallsObserver;

import android.content.Context;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CellularCallsObserverImpl_Factory implements Factory<CellularCallsObserverImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<TelephonyManager> systemTelephonyManagerProvider;

  private final Provider<TelecomManager> systemTelecomManagerProvider;

  public CellularCallsObserverImpl_Factory(Provider<Context> contextProvider,
      Provider<TelephonyManager> systemTelephonyManagerProvider,
      Provider<TelecomManager> systemTelecomManagerProvider) {
    this.contextProvider = contextProvider;
    this.systemTelephonyManagerProvider = systemTelephonyManagerProvider;
    this.systemTelecomManagerProvider = systemTelecomManagerProvider;
  }

  @Override
  public CellularCallsObserverImpl get() {
    // Nothing happens in the constructor, so the returned observer has no wrappers and idle state
    // until setupCellularCallsObserver is called.
    CellularCallsObserverImpl instance = newInstance();
    CellularCallsObserverImpl_MembersInjector.injectContext(instance, contextProvider.get());
    CellularCallsObserverImpl_MembersInjector.injectSystemTelephonyManager(instance, systemTelephonyManagerProvider.get());
    CellularCallsObserverImpl_MembersInjector.injectSystemTelecomManager(instance, systemTelecomManagerProvider.get());
    return instance;
  }

  /**
   * Same as the constructor: it stores the three providers and resolves none of them yet.
   */
  public static CellularCallsObserverImpl_Factory create(Provider<Context> contextProvider,
      Provider<TelephonyManager> systemTelephonyManagerProvider,
      Provider<TelecomManager> systemTelecomManagerProvider) {
    return new CellularCallsObserverImpl_Factory(contextProvider, systemTelephonyManagerProvider, systemTelecomManagerProvider);
  }

  public static CellularCallsObserverImpl newInstance() {
    return new CellularCallsObserverImpl();
  }
}
