/*
 * Dagger members injector that sets the voipRegistrationManager field of an UnregisterSipExitStep.
 * It can run through injectMembers, which pulls a value from the held provider, or through the
 * static helper, which takes a value directly.
 */
package com.jaltatia.android.flare.exit;

import com.jaltatia.android.flare.voip.registration.VoipRegistrationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnregisterSipExitStep_MembersInjector implements MembersInjector<UnregisterSipExitStep> {
    private final Provider<VoipRegistrationManager> voipRegistrationManagerProvider;

    public UnregisterSipExitStep_MembersInjector(Provider<VoipRegistrationManager> voipRegistrationManagerProvider) {
        this.voipRegistrationManagerProvider = voipRegistrationManagerProvider;
    }

    public static MembersInjector<UnregisterSipExitStep> create(Provider<VoipRegistrationManager> voipRegistrationManagerProvider) {
        return new UnregisterSipExitStep_MembersInjector(voipRegistrationManagerProvider);
    }

    @Override
    public void injectMembers(UnregisterSipExitStep instance) {
        // Each injection calls get() again. Whether two steps share one manager depends on how the
        // provider is bound.
        injectVoipRegistrationManager(instance, voipRegistrationManagerProvider.get());
    }

    public static void injectVoipRegistrationManager(UnregisterSipExitStep instance, VoipRegistrationManager voipRegistrationManager) {
        instance.voipRegistrationManager = voipRegistrationManager;
    }
}
