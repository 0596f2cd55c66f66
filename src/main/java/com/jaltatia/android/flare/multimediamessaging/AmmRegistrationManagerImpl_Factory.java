/*
 * Dagger Factory that builds an AmmRegistrationManagerImpl and fills its injected fields. get()
 * calls the no-argument constructor, assigns the base-class fields through the base classes'
 * member injectors, and sets the ammServer field last. Because fields are set after construction,
 * none of them can be used inside the constructor chain. The messaging manager is passed as a
 * Lazy, so it is obtained only when the instance first asks for it.
 */
package com.jaltatia.android.flare.multimediamessaging;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.capabilities.AMMServerImpl;
import com.jaltatia.android.flare.login.registration.AbstractMessagingServiceRegistrationManager_MembersInjector;
import com.jaltatia.android.flare.login.registration.AbstractSdkBasedRegistrationManager_MembersInjector;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.clientservices.messaging.MessagingService;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AmmRegistrationManagerImpl_Factory implements Factory<AmmRegistrationManagerImpl> {
  /**
   * One provider per injected field, each kept until get() resolves it.
   */
  private final Provider<ConfigurationProxy> configurationProxyProvider;

  private final Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<NetworkStatusReceiver> networkReceiverProvider;

  private final Provider<MessagingService> registerMessagingServiceListenerProvider;

  private final Provider<AMMServerImpl> ammServerProvider;

  public AmmRegistrationManagerImpl_Factory(Provider<ConfigurationProxy> configurationProxyProvider, Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider, Provider<SharedPreferences> preferencesProvider, Provider<NetworkStatusReceiver> networkReceiverProvider, Provider<MessagingService> registerMessagingServiceListenerProvider, Provider<AMMServerImpl> ammServerProvider) {
    this.configurationProxyProvider = configurationProxyProvider;
    this.multimediaMessagingManagerProvider = multimediaMessagingManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.networkReceiverProvider = networkReceiverProvider;
    this.registerMessagingServiceListenerProvider = registerMessagingServiceListenerProvider;
    this.ammServerProvider = ammServerProvider;
  }

  @Override
  public AmmRegistrationManagerImpl get() {
    // Construction comes first; every assignment below targets this already-built object.
    AmmRegistrationManagerImpl instance = newAmmRegistrationManagerImpl();
    // The configuration proxy belongs to the outer base class, so it is set through that class's
    // injector.
    AbstractSdkBasedRegistrationManager_MembersInjector.injectConfigurationProxy(instance, configurationProxyProvider.get());
    // DoubleCheck.lazy wraps the provider so the manager is created on first use and the same
    // value is returned afterwards, instead of being resolved now while this instance is being
    // built.
    AbstractMessagingServiceRegistrationManager_MembersInjector.injectMultimediaMessagingManager(instance, DoubleCheck.lazy(multimediaMessagingManagerProvider));
    // Providers other than the messaging manager are resolved eagerly, here during get().
    AbstractMessagingServiceRegistrationManager_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractMessagingServiceRegistrationManager_MembersInjector.injectNetworkReceiver(instance, networkReceiverProvider.get());
    AbstractMessagingServiceRegistrationManager_MembersInjector.injectRegisterMessagingServiceListener(instance, registerMessagingServiceListenerProvider.get());
    // The class's own field is set last, through its members injector, which writes the field
    // directly.
    AmmRegistrationManagerImpl_MembersInjector.injectAmmServer(instance, ammServerProvider.get());
    // Each get() returns a new, fully injected instance; the factory keeps no instance of its own.
    return instance;
  }

  public static AmmRegistrationManagerImpl_Factory create(Provider<ConfigurationProxy> configurationProxyProvider, Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider, Provider<SharedPreferences> preferencesProvider, Provider<NetworkStatusReceiver> networkReceiverProvider, Provider<MessagingService> registerMessagingServiceListenerProvider, Provider<AMMServerImpl> ammServerProvider) {
    // Takes the same six providers, in the same order, as the constructor.
    return new AmmRegistrationManagerImpl_Factory(configurationProxyProvider, multimediaMessagingManagerProvider, preferencesProvider, networkReceiverProvider, registerMessagingServiceListenerProvider, ammServerProvider);
  }

  public static AmmRegistrationManagerImpl newAmmRegistrationManagerImpl() {
    // Plain construction without any injection; a caller using only this must fill the fields
    // separately.
    return new AmmRegistrationManagerImpl();
  }
}
