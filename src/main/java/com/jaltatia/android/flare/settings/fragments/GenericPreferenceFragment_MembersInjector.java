/*
 * Fills the injected fields of GenericPreferenceFragment. injectMembers first sets the child
 * fragment injector through the base class's injector and then assigns preferencesApplier and
 * ttsManager, taking a new value from each provider on every call. The two static setters are
 * public so that subclass injectors can reuse them for the inherited fields, and they can write
 * the protected fields directly because they share the fragment's package.
 */
package com.jaltatia.android.flare.settings.fragments;

import com.jaltatia.android.flare.injection.DaggerPreferenceFragmentCompat_MembersInjector;
import com.jaltatia.android.flare.settings.preferences.PreferencesApplier;
import com.jaltatia.android.flare.tts.TtsManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Injects dependencies into {@link GenericPreferenceFragment}.
 */
public final class GenericPreferenceFragment_MembersInjector implements MembersInjector<GenericPreferenceFragment> {

    /**
     * Providers are stored rather than resolved, so each injection gets whatever its provider
     * hands out at that moment.
     */
    private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;
    private final Provider<PreferencesApplier> preferencesApplierProvider;
    private final Provider<TtsManager> ttsManagerProvider;

    public GenericPreferenceFragment_MembersInjector(
            Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
            Provider<PreferencesApplier> preferencesApplierProvider,
            Provider<TtsManager> ttsManagerProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.preferencesApplierProvider = preferencesApplierProvider;
        this.ttsManagerProvider = ttsManagerProvider;
    }

    /**
     * Static factory that wraps the same three providers without resolving any of them yet.
     */
    public static MembersInjector<GenericPreferenceFragment> create(
            Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
            Provider<PreferencesApplier> preferencesApplierProvider,
            Provider<TtsManager> ttsManagerProvider) {
        return new GenericPreferenceFragment_MembersInjector(childFragmentInjectorProvider, preferencesApplierProvider, ttsManagerProvider);
    }

    @Override
    public void injectMembers(GenericPreferenceFragment instance) {
        // Runs before onCreatePreferences reads preferencesApplier and onCreate uses ttsManager,
        // so injection must finish before the fragment is created.
        DaggerPreferenceFragmentCompat_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
        injectPreferencesApplier(instance, preferencesApplierProvider.get());
        injectTtsManager(instance, ttsManagerProvider.get());
    }

    public static void injectPreferencesApplier(GenericPreferenceFragment instance, PreferencesApplier preferencesApplier) {
        instance.preferencesApplier = preferencesApplier;
    }

    public static void injectTtsManager(GenericPreferenceFragment instance, TtsManager ttsManager) {
        instance.ttsManager = ttsManager;
    }
}
