/*
 * Dagger factory that builds ConferenceChatNotificationManagerImpl. get() creates the object
 * through newInstance and then writes the six dependencies into its fields with the members
 * injector's static methods. It takes a value from each provider on every call. The object cannot
 * post notifications until all of these assignments have run, since newInstance alone leaves every
 * injected field null.
 */
package com.jaltatia.android.flare.voip.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.core.app.NotificationManagerCompat;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConferenceChatNotificationManagerImpl_Factory implements Factory<ConferenceChatNotificationManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<ConfigurationProxy> configurationProxyProvider;

  private final Provider<NotificationManagerCompat> notificationManagerProvider;

  /**
   * Only stores the providers; none of them is asked for a value until get() runs.
   */
  public ConferenceChatNotificationManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider, Provider<SharedPreferences> preferencesProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ConfigurationProxy> configurationProxyProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider) {
    this.contextProvider = contextProvider;
    this.resourcesProvider = resourcesProvider;
    this.preferencesProvider = preferencesProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.configurationProxyProvider = configurationProxyProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public ConferenceChatNotificationManagerImpl get() {
    // Construction comes first and field assignment second, because the fields can only be written
    // once the object exists.
    ConferenceChatNotificationManagerImpl instance = newInstance();
    ConferenceChatNotificationManagerImpl_MembersInjector.injectContext(instance, contextProvider.get());
    ConferenceChatNotificationManagerImpl_MembersInjector.injectResources(instance, resourcesProvider.get());
    ConferenceChatNotificationManagerImpl_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    ConferenceChatNotificationManagerImpl_MembersInjector.injectContactFormatter(instance, contactFormatterProvider.get());
    ConferenceChatNotificationManagerImpl_MembersInjector.injectConfigurationProxy(instance, configurationProxyProvider.get());
    // Fields are filled in the same order that injectMembers uses.
    ConferenceChatNotificationManagerImpl_MembersInjector.injectNotificationManager(instance, notificationManagerProvider.get());
    return instance;
  }

  /**
   * Static entry point that wraps the constructor for code that wires up providers.
   */
  public static ConferenceChatNotificationManagerImpl_Factory create(
      Provider<Context> contextProvider, Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ConfigurationProxy> configurationProxyProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider) {
    return new ConferenceChatNotificationManagerImpl_Factory(contextProvider, resourcesProvider, preferencesProvider, contactFormatterProvider, configurationProxyProvider, notificationManagerProvider);
  }

  /**
   * Returns an instance whose injected fields are all still null.
   */
  public static ConferenceChatNotificationManagerImpl newInstance() {
    return new ConferenceChatNotificationManagerImpl();
  }
}
