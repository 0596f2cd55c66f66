/*
 * Dagger factory that builds a MuteStatusTrackerFactory by calling its no-argument constructor and
 * then setting its two injected fields from providers through
 * MuteStatusTrackerFactory_MembersInjector.
 */
package com.jaltatia.android.flare.calls.mute;

import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.voip.media.BluetoothMuteManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MuteStatusTrackerFactory_Factory implements Factory<MuteStatusTrackerFactory> {
  // Both providers are queried on each get call, so each built instance receives whatever they
  // return at that moment.
  private final Provider<CellularCallsObserver> cellularCallsObserverProvider;

  private final Provider<BluetoothMuteManager> bluetoothMuteManagerProvider;

  public MuteStatusTrackerFactory_Factory(
      Provider<CellularCallsObserver> cellularCallsObserverProvider,
      Provider<BluetoothMuteManager> bluetoothMuteManagerProvider) {
    this.cellularCallsObserverProvider = cellularCallsObserverProvider;
    this.bluetoothMuteManagerProvider = bluetoothMuteManagerProvider;
  }

  @Override
  public MuteStatusTrackerFactory get() {
    // Construction comes first and field injection second. Until both inject calls run, the two
    // fields of the new instance are still null.
    MuteStatusTrackerFactory instance = newInstance();
    MuteStatusTrackerFactory_MembersInjector.injectCellularCallsObserver(instance, cellularCallsObserverProvider.get());
    MuteStatusTrackerFactory_MembersInjector.injectBluetoothMuteManager(instance, bluetoothMuteManagerProvider.get());
    return instance;
  }

  public static MuteStatusTrackerFactory_Factory create(
      Provider<CellularCallsObserver> cellularCallsObserverProvider,
      Provider<BluetoothMuteManager> bluetoothMuteManagerProvider) {
    return new MuteStatusTrackerFactory_Factory(cellularCallsObserverProvider, bluetoothMuteManagerProvider);
  }

  // Creates the instance without injecting anything, so whoever calls this must set both fields
  // before using createMuteStatusTracker.
  public static MuteStatusTrackerFactory newInstance() {
    return new MuteStatusTrackerFactory();
  }
}
