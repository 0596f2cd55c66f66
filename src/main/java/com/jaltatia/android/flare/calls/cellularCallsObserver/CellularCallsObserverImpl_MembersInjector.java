/*
 * Sets the three injected fields of an existing CellularCallsObserverImpl. injectMembers takes a
 * fresh value from each provider and stores it through a static setter.
 * CellularCallsObserverImpl_Factory calls the same setters directly.
 */
package com.jaltatia.android.flare.calls.cellularCallsObserver;

import android.content.Context;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import com.jaltatia.android.flare.injection.ApplicationContext;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CellularCallsObserverImpl_MembersInjector implements MembersInjector<CellularCallsObserverImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<TelephonyManager> systemTelephonyManagerProvider;

  private final Provider<TelecomManager> systemTelecomManagerProvider;

  public CellularCallsObserverImpl_MembersInjector(Provider<Context> contextProvider,
      Provider<TelephonyManager> systemTelephonyManagerProvider,
      Provider<TelecomManager> systemTelecomManagerProvider) {
    this.contextProvider = contextProvider;
    this.systemTelephonyManagerProvider = systemTelephonyManagerProvider;
    this.systemTelecomManagerProvider = systemTelecomManagerProvider;
  }

  public static MembersInjector<CellularCallsObserverImpl> create(
      Provider<Context> contextProvider,
      Provider<TelephonyManager> systemTelephonyManagerProvider,
      Provider<TelecomManager> systemTelecomManagerProvider) {
    return new CellularCallsObserverImpl_MembersInjector(contextProvider, systemTelephonyManagerProvider, systemTelecomManagerProvider);
  }

  /**
   * Injection does not call setupCellularCallsObserver, so the observer watches no telephony state
   * until that method runs.
   */
  @Override
  public void injectMembers(CellularCallsObserverImpl instance) {
    injectContext(instance, contextProvider.get());
    injectSystemTelephonyManager(instance, systemTelephonyManagerProvider.get());
    injectSystemTelecomManager(instance, systemTelecomManagerProvider.get());
  }

  /**
   * The qualifier selects the application Context binding. The observer uses this Context for its
   * READ_PHONE_STATE check and to get its own package name.
   */
  @ApplicationContext
  public static void injectContext(CellularCallsObserverImpl instance, Context context) {
    instance.context = context;
  }

  /**
   * Stores the argument as it is. Setup uses it directly as the fallback, or as the source of
   * per-account managers.
   */
  public static void injectSystemTelephonyManager(CellularCallsObserverImpl instance,
      TelephonyManager systemTelephonyManager) {
    instance.systemTelephonyManager = systemTelephonyManager;
  }

  /**
   * Setup reads the call-capable and self-managed phone accounts from this manager.
   */
  public static void injectSystemTelecomManager(CellularCallsObserverImpl instance,
      TelecomManager systemTelecomManager) {
    instance.systemTelecomManager = systemTelecomManager;
  }
}
