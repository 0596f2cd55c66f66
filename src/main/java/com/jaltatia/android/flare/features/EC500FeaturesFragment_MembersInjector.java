/*
 * Dagger members injector for EC500FeaturesFragment. injectMembers first fills the child fragment
 * injector inherited from DaggerPreferenceFragmentCompat, then the VoIP call detector and
 * notifier, then a Lazy EC500Dialer. The static inject helpers set one field each and can be
 * called on their own.
 */
package com.jaltatia.android.flare.features;

import com.jaltatia.android.flare.calls.cellular.EC500Dialer;
import com.jaltatia.android.flare.injection.DaggerPreferenceFragmentCompat_MembersInjector;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;
import com.jaltatia.android.flare.voip.session.VoipAllSessionsEndedNotifier;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class EC500FeaturesFragment_MembersInjector implements MembersInjector<EC500FeaturesFragment> {
    private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;
    private final Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider;
    private final Provider<VoipAllSessionsEndedNotifier> voipAllSessionsEndedNotifierProvider;
    /**
     * This provider is not called during injection. It is only wrapped, so no dialer exists until
     * the fragment asks for one.
     */
    private final Provider<EC500Dialer> ec500DialerLazyProvider;

    public EC500FeaturesFragment_MembersInjector(Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider, Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider, Provider<VoipAllSessionsEndedNotifier> voipAllSessionsEndedNotifierProvider, Provider<EC500Dialer> ec500DialerLazyProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.activeVoipCallDetectorProvider = activeVoipCallDetectorProvider;
        this.voipAllSessionsEndedNotifierProvider = voipAllSessionsEndedNotifierProvider;
        this.ec500DialerLazyProvider = ec500DialerLazyProvider;
    }

    public static MembersInjector<EC500FeaturesFragment> create(Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider, Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider, Provider<VoipAllSessionsEndedNotifier> voipAllSessionsEndedNotifierProvider, Provider<EC500Dialer> ec500DialerLazyProvider) {
        return new EC500FeaturesFragment_MembersInjector(childFragmentInjectorProvider, activeVoipCallDetectorProvider, voipAllSessionsEndedNotifierProvider, ec500DialerLazyProvider);
    }

    @Override
    public void injectMembers(EC500FeaturesFragment instance) {
        // The inherited field is set through the parent's own injector helper, which keeps the
        // order parent-first.
        DaggerPreferenceFragmentCompat_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
        injectActiveVoipCallDetector(instance, activeVoipCallDetectorProvider.get());
        injectVoipAllSessionsEndedNotifier(instance, voipAllSessionsEndedNotifierProvider.get());
        // DoubleCheck.lazy defers the provider's get() to the first Lazy.get() and then caches
        // that result, so every later get on this fragment's Lazy returns the same dialer.
        injectEc500DialerLazy(instance, DoubleCheck.lazy(ec500DialerLazyProvider));
    }

    public static void injectActiveVoipCallDetector(EC500FeaturesFragment instance, ActiveVoipCallDetector activeVoipCallDetector) {
        instance.activeVoipCallDetector = activeVoipCallDetector;
    }

    public static void injectVoipAllSessionsEndedNotifier(EC500FeaturesFragment instance, VoipAllSessionsEndedNotifier voipAllSessionsEndedNotifier) {
        instance.voipAllSessionsEndedNotifier = voipAllSessionsEndedNotifier;
    }

    public static void injectEc500DialerLazy(EC500FeaturesFragment instance, Lazy<EC500Dialer> ec500DialerLazy) {
        instance.ec500DialerLazy = ec500DialerLazy;
    }
}
