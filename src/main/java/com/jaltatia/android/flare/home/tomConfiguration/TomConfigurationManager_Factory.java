/*
 * Dagger Factory that builds a TomConfigurationManager from a SharedPreferences provider; each
 * get() asks the provider for its current preferences and constructs a new manager, so no instance
 * is kept here.
 */
package com.jaltatia.android.flare.home.tomConfiguration;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides TomConfigurationManager instances.
 */
public final class TomConfigurationManager_Factory implements Factory<TomConfigurationManager> {

    private final Provider<SharedPreferences> sharedPreferencesProvider;

    public TomConfigurationManager_Factory(Provider<SharedPreferences> sharedPreferencesProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    @Override
    public TomConfigurationManager get() {
        return newInstance(sharedPreferencesProvider.get());
    }

    public static TomConfigurationManager_Factory create(Provider<SharedPreferences> sharedPreferencesProvider) {
        return new TomConfigurationManager_Factory(sharedPreferencesProvider);
    }

    /**
     * Builds a manager straight from the given preferences without going through a provider.
     */
    public static TomConfigurationManager newInstance(SharedPreferences sharedPreferences) {
        return new TomConfigurationManager(sharedPreferences);
    }
}
