/*
 * Fills the three injected fields of a PasswordCredentialsPromptFragment from Dagger providers.
 * The injector holds one provider per field. injectMembers pulls a value from each provider and
 * passes it to a static setter that writes the field directly. Direct writes work because the
 * fields are protected and this class sits in the same package. Each static setter can also be
 * called alone to set one field.
 */
package com.jaltatia.android.flare.login.wizard.credentials;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.error.mgr.ErrorDisplayer;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PasswordCredentialsPromptFragment_MembersInjector implements MembersInjector<PasswordCredentialsPromptFragment> {
    private final Provider<SharedPreferences> preferencesProvider;
    private final Provider<ErrorDisplayer> errorDisplayerProvider;
    private final Provider<CredentialsManager> credentialsManagerProvider;

    public PasswordCredentialsPromptFragment_MembersInjector(Provider<SharedPreferences> preferencesProvider, Provider<ErrorDisplayer> errorDisplayerProvider, Provider<CredentialsManager> credentialsManagerProvider) {
        this.preferencesProvider = preferencesProvider;
        this.errorDisplayerProvider = errorDisplayerProvider;
        this.credentialsManagerProvider = credentialsManagerProvider;
    }

    /**
     * Static factory that returns a new injector holding the same three providers as the
     * constructor.
     */
    public static MembersInjector<PasswordCredentialsPromptFragment> create(Provider<SharedPreferences> preferencesProvider, Provider<ErrorDisplayer> errorDisplayerProvider, Provider<CredentialsManager> credentialsManagerProvider) {
        return new PasswordCredentialsPromptFragment_MembersInjector(preferencesProvider, errorDisplayerProvider, credentialsManagerProvider);
    }

    /**
     * Calls get() on each provider for every injected instance, so whether values are shared
     * depends on each provider; order is preferences, error displayer, credentials manager.
     */
    @Override
    public void injectMembers(PasswordCredentialsPromptFragment instance) {
        injectPreferences(instance, preferencesProvider.get());
        injectErrorDisplayer(instance, errorDisplayerProvider.get());
        injectCredentialsManager(instance, credentialsManagerProvider.get());
    }

    /**
     * The qualifier matches the one on the fragment's preferences field, naming which
     * SharedPreferences binding belongs here.
     */
    @DefaultSharedPreferences
    public static void injectPreferences(PasswordCredentialsPromptFragment instance, SharedPreferences preferences) {
        instance.preferences = preferences;
    }

    public static void injectErrorDisplayer(PasswordCredentialsPromptFragment instance, ErrorDisplayer errorDisplayer) {
        instance.errorDisplayer = errorDisplayer;
    }

    public static void injectCredentialsManager(PasswordCredentialsPromptFragment instance, CredentialsManager credentialsManager) {
        instance.credentialsManager = credentialsManager;
    }
}
