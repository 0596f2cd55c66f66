/*
 * Registers an injector factory for NotificationService. The subcomponent listed in the module's
 * subcomponents attribute supplies a Factory, and the @Binds @IntoMap @ClassKey method puts that
 * factory into the class-keyed injector map. Android injection consults that map when a
 * NotificationService asks to be injected.
 */
package com.jaltatia.android.flare.injection;

import com.jaltatia.android.flare.notifications.NotificationService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ServicesModule_ContributeNotificationService.NotificationServiceSubcomponent.class)
public abstract class ServicesModule_ContributeNotificationService {
  /**
   * The private constructor prevents instantiation, because the module holds only abstract
   * bindings.
   */
  private ServicesModule_ContributeNotificationService() {}

  @Binds
  @IntoMap
  @ClassKey(NotificationService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(NotificationServiceSubcomponent.Factory builder);

  @Subcomponent
  public interface NotificationServiceSubcomponent extends AndroidInjector<NotificationService> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<NotificationService> {}
  }
}
