/*
 * Sets the two injected fields of an AbstractSdkContactServiceAdapter,
 * contactDataSetChangeNotifier and preferences, from Dagger providers. injectMembers takes one
 * value from each provider per call. The static inject methods let a caller set either field
 * directly.
 */
package com.jaltatia.android.flare.contacts.model;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.injection.DefaultSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractSdkContactServiceAdapter_MembersInjector implements MembersInjector<AbstractSdkContactServiceAdapter> {
    /**
     * Providers are kept rather than values, so each injection gets whatever its provider returns
     * at that moment.
     */
    private final Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider;
    private final Provider<SharedPreferences> preferencesProvider;

    public AbstractSdkContactServiceAdapter_MembersInjector(Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
            Provider<SharedPreferences> preferencesProvider) {

        this.contactDataSetChangeNotifierProvider = contactDataSetChangeNotifierProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public void injectMembers(AbstractSdkContactServiceAdapter instance) {
        // The notifier is set before the preferences; both fields are assigned directly, with no
        // null check.
        injectContactDataSetChangeNotifier(instance, contactDataSetChangeNotifierProvider.get());
        injectPreferences(instance, preferencesProvider.get());
    }

    public static MembersInjector<AbstractSdkContactServiceAdapter> create(Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
            Provider<SharedPreferences> preferencesProvider) {
        return new AbstractSdkContactServiceAdapter_MembersInjector(contactDataSetChangeNotifierProvider, preferencesProvider);
    }

    public static void injectContactDataSetChangeNotifier(AbstractSdkContactServiceAdapter instance,
            ContactDataSetChangeNotifier contactDataSetChangeNotifier) {
        instance.contactDataSetChangeNotifier = contactDataSetChangeNotifier;
    }

    /**
     * Carries the same qualifier as the field, so the preferences provided are the
     * DefaultSharedPreferences binding.
     */
    @DefaultSharedPreferences
    public static void injectPreferences(AbstractSdkContactServiceAdapter instance, SharedPreferences preferences) {
        instance.preferences = preferences;
    }
}
