/*
 * Sets the two injected fields of a MuteStatusTrackerFactory. It does this either from its stored
 * providers through injectMembers, or directly through the static inject methods that
 * MuteStatusTrackerFactory_Factory calls.
 */
package com.jaltatia.android.flare.calls.mute;

import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.voip.media.BluetoothMuteManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MuteStatusTrackerFactory_MembersInjector implements MembersInjector<MuteStatusTrackerFactory> {
  // Each injectMembers call takes a fresh value from these providers.
  private final Provider<CellularCallsObserver> cellularCallsObserverProvider;

  private final Provider<BluetoothMuteManager> bluetoothMuteManagerProvider;

  public MuteStatusTrackerFactory_MembersInjector(
      Provider<CellularCallsObserver> cellularCallsObserverProvider,
      Provider<BluetoothMuteManager> bluetoothMuteManagerProvider) {
    this.cellularCallsObserverProvider = cellularCallsObserverProvider;
    this.bluetoothMuteManagerProvider = bluetoothMuteManagerProvider;
  }

  public static MembersInjector<MuteStatusTrackerFactory> create(
      Provider<CellularCallsObserver> cellularCallsObserverProvider,
      Provider<BluetoothMuteManager> bluetoothMuteManagerProvider) {
    return new MuteStatusTrackerFactory_MembersInjector(cellularCallsObserverProvider, bluetoothMuteManagerProvider);
  }

  @Override
  public void injectMembers(MuteStatusTrackerFactory instance) {
    injectCellularCallsObserver(instance, cellularCallsObserverProvider.get());
    injectBluetoothMuteManager(instance, bluetoothMuteManagerProvider.get());
  }

  public static void injectCellularCallsObserver(MuteStatusTrackerFactory instance,
      CellularCallsObserver cellularCallsObserver) {
    // Writes the protected field directly, which is possible because this class is in the same
    // package as MuteStatusTrackerFactory.
    instance.cellularCallsObserver = cellularCallsObserver;
  }

  public static void injectBluetoothMuteManager(MuteStatusTrackerFactory instance,
      BluetoothMuteManager bluetoothMuteManager) {
    // A direct same-package field write, like the one above, with no null check on the value.
    instance.bluetoothMuteManager = bluetoothMuteManager;
  }
}
