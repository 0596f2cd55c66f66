/*
 * Registers an injector factory for BootCompletedBroadcastReceiver in Dagger's class-keyed
 * multibinding map of AndroidInjector factories. The dispatching injector looks the factory up
 * there by the receiver's class. The nested, unscoped subcomponent performs the member injection,
 * and its Factory is the value bound into the map.
 */
package com.jaltatia.android.flare.injection;

import com.jaltatia.android.flare.BootCompletedBroadcastReceiver;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BroadcastReceiversModule_ContributeBootCompletedBroadcastReceiver.BootCompletedBroadcastReceiverSubcomponent.class)
public abstract class BroadcastReceiversModule_ContributeBootCompletedBroadcastReceiver {
  private BroadcastReceiversModule_ContributeBootCompletedBroadcastReceiver() {}

  /**
   * Binds the subcomponent Factory under this receiver's class key, so only instances of exactly
   * that class are routed to it.
   */
  @Binds
  @ClassKey(BootCompletedBroadcastReceiver.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BootCompletedBroadcastReceiverSubcomponent.Factory builder);

  @Subcomponent
  public interface BootCompletedBroadcastReceiverSubcomponent extends AndroidInjector<BootCompletedBroadcastReceiver> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BootCompletedBroadcastReceiver> {}
  }
}
