/*
 * Dagger factory for DirectDialCall. It creates the object with the no-argument constructor and
 * then fills its three injected fields from the stored providers through the members injector's
 * static setters.
 */
package com.jaltatia.android.flare.calls;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.calls.cellular.EC500Dialer;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DirectDialCall_Factory implements Factory<DirectDialCall> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CellularCallsObserver> cellularCallsObserverProvider;

  private final Provider<EC500Dialer> ec500DialerProvider;

  public DirectDialCall_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<CellularCallsObserver> cellularCallsObserverProvider,
      Provider<EC500Dialer> ec500DialerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.cellularCallsObserverProvider = cellularCallsObserverProvider;
    this.ec500DialerProvider = ec500DialerProvider;
  }

  @Override
  public DirectDialCall get() {
    // Each get call builds a new instance and asks every provider again. Whether the injected
    // objects are shared depends on how those providers are bound.
    DirectDialCall instance = newInstance();
    // The fields are set in the order preferences, observer, dialer, and all of them are filled
    // before the instance is returned.
    DirectDialCall_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    DirectDialCall_MembersInjector.injectCellularCallsObserver(instance, cellularCallsObserverProvider.get());
    DirectDialCall_MembersInjector.injectEc500Dialer(instance, ec500DialerProvider.get());
    return instance;
  }

  /**
   * Only wraps the providers; nothing is resolved until get is called.
   */
  public static DirectDialCall_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<CellularCallsObserver> cellularCallsObserverProvider,
      Provider<EC500Dialer> ec500DialerProvider) {
    return new DirectDialCall_Factory(preferencesProvider, cellularCallsObserverProvider, ec500DialerProvider);
  }

  /**
   * An instance from newInstance alone has null injected fields, so makeCall would fail until they
   * are set.
   */
  public static DirectDialCall newInstance() {
    return new DirectDialCall();
  }
}
