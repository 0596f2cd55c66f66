/*
 * Adds DeviceUnlockedEventReceiver to Dagger's class-keyed map of AndroidInjector factories.
 * Injecting such a receiver then creates the nested subcomponent through its Factory. That
 * subcomponent is unscoped, adds no modules and sees only bindings inherited from the parent
 * component.
 */
package com.jaltatia.android.flare.injection;

import com.jaltatia.android.flare.deskphoneintegration.DeviceUnlockedEventReceiver;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BroadcastReceiversModule_ContributeDeviceUnlockedEventReceiver.DeviceUnlockedEventReceiverSubcomponent.class)
public abstract class BroadcastReceiversModule_ContributeDeviceUnlockedEventReceiver {
  private BroadcastReceiversModule_ContributeDeviceUnlockedEventReceiver() {}

  /**
   * The ClassKey must match the receiver's runtime class, because the map lookup is by exact
   * class.
   */
  @Binds
  @ClassKey(DeviceUnlockedEventReceiver.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DeviceUnlockedEventReceiverSubcomponent.Factory builder);

  @Subcomponent
  public interface DeviceUnlockedEventReceiverSubcomponent extends AndroidInjector<DeviceUnlockedEventReceiver> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DeviceUnlockedEventReceiver> {}
  }
}
