/*
 * Fills the two injected fields of a LocaleChangedBroadcastReceiver that already exists.
 * injectMembers takes one value from each held provider per call and passes it to the static
 * setters, which the factory also calls directly. The setters write the protected fields directly,
 * which works because this class is in the same package. Calling injectMembers again replaces both
 * fields with new provider values.
 */
package com.jaltatia.android.flare.contacts.formatter;

import com.jaltatia.android.flare.settings.PreferencesConfigurationAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocaleChangedBroadcastReceiver_MembersInjector
    implements MembersInjector<LocaleChangedBroadcastReceiver> {
  private final Provider<LocaleChangedNotifier> localeChangedNotifierProvider;

  private final Provider<PreferencesConfigurationAdapter>
      preferencesConfigurationAdapterProvider;

  public LocaleChangedBroadcastReceiver_MembersInjector(
      Provider<LocaleChangedNotifier> localeChangedNotifierProvider,
      Provider<PreferencesConfigurationAdapter> preferencesConfigurationAdapterProvider) {
    this.localeChangedNotifierProvider = localeChangedNotifierProvider;
    this.preferencesConfigurationAdapterProvider = preferencesConfigurationAdapterProvider;
  }

  public static MembersInjector<LocaleChangedBroadcastReceiver> create(
      Provider<LocaleChangedNotifier> localeChangedNotifierProvider,
      Provider<PreferencesConfigurationAdapter> preferencesConfigurationAdapterProvider) {
    return new LocaleChangedBroadcastReceiver_MembersInjector(localeChangedNotifierProvider,
        preferencesConfigurationAdapterProvider);
  }

  @Override
  public void injectMembers(LocaleChangedBroadcastReceiver instance) {
    injectLocaleChangedNotifier(instance, localeChangedNotifierProvider.get());
    injectPreferencesConfigurationAdapter(instance, preferencesConfigurationAdapterProvider.get());
  }

  /**
   * Assigns the value as given, null included, without any check. The receiver reads this field in
   * onReceive.
   */
  public static void injectLocaleChangedNotifier(LocaleChangedBroadcastReceiver instance,
      LocaleChangedNotifier localeChangedNotifier) {
    instance.localeChangedNotifier = localeChangedNotifier;
  }

  public static void injectPreferencesConfigurationAdapter(LocaleChangedBroadcastReceiver instance,
      PreferencesConfigurationAdapter preferencesConfigurationAdapter) {
    instance.preferencesConfigurationAdapter = preferencesConfigurationAdapter;
  }
}
