/*
 * Builds LocaleChangedBroadcastReceiver instances for Dagger. Each get call constructs a fresh
 * receiver with the no-argument constructor, then fills its two fields from the held providers
 * using the members injector's static setters. create is a static shortcut for the constructor.
 * newInstance returns a receiver whose two fields are still unset.
 */
package com.jaltatia.android.flare.contacts.formatter;

import com.jaltatia.android.flare.settings.PreferencesConfigurationAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocaleChangedBroadcastReceiver_Factory implements Factory<LocaleChangedBroadcastReceiver> {
  private final Provider<LocaleChangedNotifier> localeChangedNotifierProvider;

  private final Provider<PreferencesConfigurationAdapter>
      preferencesConfigurationAdapterProvider;

  public LocaleChangedBroadcastReceiver_Factory(
      Provider<LocaleChangedNotifier> localeChangedNotifierProvider,
      Provider<PreferencesConfigurationAdapter> preferencesConfigurationAdapterProvider) {
    this.localeChangedNotifierProvider = localeChangedNotifierProvider;
    this.preferencesConfigurationAdapterProvider = preferencesConfigurationAdapterProvider;
  }

  @Override
  public LocaleChangedBroadcastReceiver get() {
    // The fields are set only after construction, so the receiver must not be used between these
    // steps. Each provider is asked for one value per get call.
    LocaleChangedBroadcastReceiver instance = newInstance();
    LocaleChangedBroadcastReceiver_MembersInjector.injectLocaleChangedNotifier(
        instance, localeChangedNotifierProvider.get());
    LocaleChangedBroadcastReceiver_MembersInjector.injectPreferencesConfigurationAdapter(
        instance, preferencesConfigurationAdapterProvider.get());
    return instance;
  }

  public static LocaleChangedBroadcastReceiver_Factory create(
      Provider<LocaleChangedNotifier> localeChangedNotifierProvider,
      Provider<PreferencesConfigurationAdapter> preferencesConfigurationAdapterProvider) {
    return new LocaleChangedBroadcastReceiver_Factory(localeChangedNotifierProvider,
        preferencesConfigurationAdapterProvider);
  }

  public static LocaleChangedBroadcastReceiver newInstance() {
    return new LocaleChangedBroadcastReceiver();
  }
}
