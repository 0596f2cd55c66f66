/*
 * Registers an injector factory for PushMessagingService. The subcomponent listed in the module's
 * subcomponents attribute supplies a Factory, and the @Binds @IntoMap @ClassKey method stores it
 * in the class-keyed injector map. Android injection looks up that map when a PushMessagingService
 * instance asks to be injected.
 */
package com.jaltatia.android.flare.injection;

import com.jaltatia.android.flare.notifications.PushMessagingService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents =
      ServicesModule_ContributePushMessagingService.PushMessagingServiceSubcomponent.class
)
public abstract class ServicesModule_ContributePushMessagingService {
  /**
   * The private constructor prevents instantiation, because the module holds only abstract
   * bindings.
   */
  private ServicesModule_ContributePushMessagingService() {}

  @Binds
  @IntoMap
  @ClassKey(PushMessagingService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PushMessagingServiceSubcomponent.Factory builder);

  @Subcomponent
  public interface PushMessagingServiceSubcomponent extends AndroidInjector<PushMessagingService> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<PushMessagingService> {}
  }
}
