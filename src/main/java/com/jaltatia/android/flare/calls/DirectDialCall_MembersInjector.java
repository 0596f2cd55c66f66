/*
 * Dagger members injector that writes DirectDialCall's three injected fields on an instance that
 * already exists. injectMembers pulls each value from a stored provider, while the static inject
 * methods take the values directly; DirectDialCall_Factory uses the static methods right after
 * construction.
 */
package com.jaltatia.android.flare.calls;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.calls.cellular.EC500Dialer;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DirectDialCall_MembersInjector implements MembersInjector<DirectDialCall> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CellularCallsObserver> cellularCallsObserverProvider;

  private final Provider<EC500Dialer> ec500DialerProvider;

  public DirectDialCall_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<CellularCallsObserver> cellularCallsObserverProvider,
      Provider<EC500Dialer> ec500DialerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.cellularCallsObserverProvider = cellularCallsObserverProvider;
    this.ec500DialerProvider = ec500DialerProvider;
  }

  public static MembersInjector<DirectDialCall> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<CellularCallsObserver> cellularCallsObserverProvider,
      Provider<EC500Dialer> ec500DialerProvider) {
    return new DirectDialCall_MembersInjector(preferencesProvider, cellularCallsObserverProvider, ec500DialerProvider);
  }

  /**
   * Each call fetches fresh values from the providers and overwrites the fields, so injecting the
   * same instance twice replaces the earlier objects.
   */
  @Override
  public void injectMembers(DirectDialCall instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectCellularCallsObserver(instance, cellularCallsObserverProvider.get());
    injectEc500Dialer(instance, ec500DialerProvider.get());
  }

  @DefaultSharedPreferences
  public static void injectPreferences(DirectDialCall instance, SharedPreferences preferences) {
    // A direct field write works because the fields are protected and this class is in the same
    // package.
    instance.preferences = preferences;
  }

  public static void injectCellularCallsObserver(DirectDialCall instance,
      CellularCallsObserver cellularCallsObserver) {
    // No null check is made; whatever the caller passes becomes the field.
    instance.cellularCallsObserver = cellularCallsObserver;
  }

  public static void injectEc500Dialer(DirectDialCall instance, EC500Dialer ec500Dialer) {
    instance.ec500Dialer = ec500Dialer;
  }
}
