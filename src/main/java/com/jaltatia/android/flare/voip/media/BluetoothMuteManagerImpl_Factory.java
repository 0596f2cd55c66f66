/*
 * Supplies BluetoothMuteManagerImpl instances by taking a PlantronicsButtonReceiver from its
 * provider and passing it to the constructor, which registers the new manager with that receiver.
 */
package com.jaltatia.android.flare.voip.media;

import com.jaltatia.android.flare.voip.media.plantronics.PlantronicsButtonReceiver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothMuteManagerImpl_Factory
    implements Factory<BluetoothMuteManagerImpl> {
  private final Provider<PlantronicsButtonReceiver> plantronicsButtonReceiverProvider;

  public BluetoothMuteManagerImpl_Factory(
      Provider<PlantronicsButtonReceiver> plantronicsButtonReceiverProvider) {
    this.plantronicsButtonReceiverProvider = plantronicsButtonReceiverProvider;
  }

  /**
   * Each call builds a new manager and so makes one more registerListener call on the receiver.
   */
  @Override
  public BluetoothMuteManagerImpl get() {
    return newInstance(plantronicsButtonReceiverProvider.get());
  }

  public static BluetoothMuteManagerImpl_Factory create(
      Provider<PlantronicsButtonReceiver> plantronicsButtonReceiverProvider) {
    return new BluetoothMuteManagerImpl_Factory(plantronicsButtonReceiverProvider);
  }

  public static BluetoothMuteManagerImpl newInstance(
      PlantronicsButtonReceiver buttonReceiver) {
    return new BluetoothMuteManagerImpl(buttonReceiver);
  }
}
