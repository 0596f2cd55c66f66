/*
 * Fills the injected fields of an existing ConferenceChatNotificationManagerImpl. injectMembers
 * takes one value from each of the six providers and assigns them in a fixed order through the
 * static inject methods. The factory also calls those static methods directly, so both paths set
 * each field in one place. The assignments write the target's protected fields from the same
 * package, so those fields must stay non-private for this to compile.
 */
package com.jaltatia.android.flare.voip.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.core.app.NotificationManagerCompat;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConferenceChatNotificationManagerImpl_MembersInjector implements MembersInjector<ConferenceChatNotificationManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<ConfigurationProxy> configurationProxyProvider;

  private final Provider<NotificationManagerCompat> notificationManagerProvider;

  /**
   * Only stores the providers; no value is fetched until injectMembers runs.
   */
  public ConferenceChatNotificationManagerImpl_MembersInjector(Provider<Context> contextProvider,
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

  /**
   * Static entry point that wraps the constructor with the same six providers.
   */
  public static MembersInjector<ConferenceChatNotificationManagerImpl> create(
      Provider<Context> contextProvider, Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ConfigurationProxy> configurationProxyProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider) {
    return new ConferenceChatNotificationManagerImpl_MembersInjector(contextProvider, resourcesProvider, preferencesProvider, contactFormatterProvider, configurationProxyProvider, notificationManagerProvider);
  }

  @Override
  public void injectMembers(ConferenceChatNotificationManagerImpl instance) {
    // Each call asks every provider again, so calling this a second time overwrites every field
    // with whatever the providers return at that moment.
    injectContext(instance, contextProvider.get());
    injectResources(instance, resourcesProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectContactFormatter(instance, contactFormatterProvider.get());
    injectConfigurationProxy(instance, configurationProxyProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
  }

  /**
   * Carries the same qualifier as the field it sets.
   */
  @ApplicationContext
  public static void injectContext(ConferenceChatNotificationManagerImpl instance,
      Context context) {
    // A plain assignment with no null check, so a null value is stored as it is.
    instance.context = context;
  }

  @ApplicationResources
  public static void injectResources(ConferenceChatNotificationManagerImpl instance,
      Resources resources) {
    instance.resources = resources;
  }

  @DefaultSharedPreferences
  public static void injectPreferences(ConferenceChatNotificationManagerImpl instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * The remaining setters follow the same pattern, one static method for each injected field.
   */
  public static void injectContactFormatter(ConferenceChatNotificationManagerImpl instance,
      ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }

  public static void injectConfigurationProxy(ConferenceChatNotificationManagerImpl instance,
      ConfigurationProxy configurationProxy) {
    instance.configurationProxy = configurationProxy;
  }

  public static void injectNotificationManager(ConferenceChatNotificationManagerImpl instance,
      NotificationManagerCompat notificationManager) {
    instance.notificationManager = notificationManager;
  }
}
