/*
 * Puts the injector factory for PackageReplacedBroadcastReceiver into the class-keyed
 * AndroidInjector.Factory map, where dispatching injection finds it. The nested subcomponent,
 * created through its Factory, injects the receiver's members. It declares no scope and no
 * modules, so every binding it uses comes from the parent graph.
 */
package com.jaltatia.android.flare.injection;

import com.jaltatia.android.flare.PackageReplacedBroadcastReceiver;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BroadcastReceiversModule_ContributePackageReplacedBroadcastReceiver.PackageReplacedBroadcastReceiverSubcomponent.class)
public abstract class BroadcastReceiversModule_ContributePackageReplacedBroadcastReceiver {
  private BroadcastReceiversModule_ContributePackageReplacedBroadcastReceiver() {}

  /**
   * Binds the Factory, not the subcomponent itself, so a new subcomponent can be created for each
   * receiver being injected.
   */
  @Binds
  @ClassKey(PackageReplacedBroadcastReceiver.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PackageReplacedBroadcastReceiverSubcomponent.Factory builder);

  @Subcomponent
  public interface PackageReplacedBroadcastReceiverSubcomponent extends AndroidInjector<PackageReplacedBroadcastReceiver> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PackageReplacedBroadcastReceiver> {}
  }
}
