/*
 * Fills the activity's injected fields from four providers, calling each provider once per
 * injectMembers call. The Android injector and the preferences applier are handed to the
 * superclasses' injectors, and then messagingService and capabilities are set through the static
 * helpers below. The helpers assign the protected fields directly, so they work only from this
 * package.
 */
package com.jaltatia.android.flare.settings.services;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.settings.preferences.PreferencesApplier;
import com.jaltatia.clientservices.messaging.MessagingService;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class MessagingServiceConfigurationActivity_MembersInjector implements MembersInjector<MessagingServiceConfigurationActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<PreferencesApplier> preferencesApplierProvider;

  private final Provider<MessagingService> messagingServiceProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  public MessagingServiceConfigurationActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<PreferencesApplier> preferencesApplierProvider,
      Provider<MessagingService> messagingServiceProvider,
      Provider<Capabilities> capabilitiesProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.preferencesApplierProvider = preferencesApplierProvider;
    this.messagingServiceProvider = messagingServiceProvider;
    this.capabilitiesProvider = capabilitiesProvider;
  }

  public static MembersInjector<MessagingServiceConfigurationActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<PreferencesApplier> preferencesApplierProvider,
      Provider<MessagingService> messagingServiceProvider,
      Provider<Capabilities> capabilitiesProvider) {
    // Static factory that just wraps the four providers in a new injector.
    return new MessagingServiceConfigurationActivity_MembersInjector(androidInjectorProvider, preferencesApplierProvider, messagingServiceProvider, capabilitiesProvider);
  }

  @Override
  public void injectMembers(MessagingServiceConfigurationActivity instance) {
    // Each provider is asked for its value here, at injection time, so whether an instance is new
    // or shared depends on that provider's binding.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Fields declared in the superclasses are set through their own injectors before this class's
    // fields.
    AbstractServiceConfigurationActivity_MembersInjector.injectPreferencesApplier(instance, preferencesApplierProvider.get());
    injectMessagingService(instance, messagingServiceProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
  }

  /**
   * Sets the field used by onEnabledCheckBoxChanged to check service availability.
   */
  public static void injectMessagingService(
      MessagingServiceConfigurationActivity instance, MessagingService messagingService) {
    instance.messagingService = messagingService;
  }

  public static void injectCapabilities(
      MessagingServiceConfigurationActivity instance, Capabilities capabilities) {
    instance.capabilities = capabilities;
  }
}
