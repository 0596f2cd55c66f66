/*
 * Fills the injected fields of PeopleFollowingMePreferenceFragment. injectMembers sets the fields
 * inherited from the base class by calling the static setters of
 * DaggerPreferenceFragmentCompat_MembersInjector and GenericPreferenceFragment_MembersInjector, so
 * they are set exactly as for a plain GenericPreferenceFragment. It then assigns the fragment's
 * own viewModelFactory field. Each of the four providers is queried once per injectMembers call.
 */
package com.jaltatia.android.flare.settings.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.android.flare.injection.DaggerPreferenceFragmentCompat_MembersInjector;
import com.jaltatia.android.flare.settings.preferences.PreferencesApplier;
import com.jaltatia.android.flare.tts.TtsManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Injects dependencies into {@link PeopleFollowingMePreferenceFragment}.
 */
public final class PeopleFollowingMePreferenceFragment_MembersInjector implements MembersInjector<PeopleFollowingMePreferenceFragment> {

    private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;
    private final Provider<PreferencesApplier> preferencesApplierProvider;
    private final Provider<TtsManager> ttsManagerProvider;
    /**
     * Supplies the ViewModelProvider.Factory stored in the fragment's viewModelFactory field.
     */
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public PeopleFollowingMePreferenceFragment_MembersInjector(
            Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
            Provider<PreferencesApplier> preferencesApplierProvider,
            Provider<TtsManager> ttsManagerProvider,
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.preferencesApplierProvider = preferencesApplierProvider;
        this.ttsManagerProvider = ttsManagerProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<PeopleFollowingMePreferenceFragment> create(
            Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
            Provider<PreferencesApplier> preferencesApplierProvider,
            Provider<TtsManager> ttsManagerProvider,
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        // Passes the providers through unchanged; none is resolved until injectMembers runs.
        return new PeopleFollowingMePreferenceFragment_MembersInjector(
                childFragmentInjectorProvider,
                preferencesApplierProvider,
                ttsManagerProvider,
                viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(PeopleFollowingMePreferenceFragment instance) {
        // The inherited fields are set first, then the subclass field.
        DaggerPreferenceFragmentCompat_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
        GenericPreferenceFragment_MembersInjector.injectPreferencesApplier(instance, preferencesApplierProvider.get());
        GenericPreferenceFragment_MembersInjector.injectTtsManager(instance, ttsManagerProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    /**
     * The annotation names the fully qualified field that this setter writes.
     */
    @InjectedFieldSignature("com.jaltatia.android.flare.settings.fragments.PeopleFollowingMePreferenceFragment.viewModelFactory")
    public static void injectViewModelFactory(PeopleFollowingMePreferenceFragment instance, ViewModelProvider.Factory viewModelFactory) {
        // Writes the field directly, which requires it to be visible within this package.
        instance.viewModelFactory = viewModelFactory;
    }
}
