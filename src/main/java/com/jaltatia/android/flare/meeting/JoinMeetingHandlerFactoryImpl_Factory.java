/*
 * Builds ready-to-use JoinMeetingHandlerFactoryImpl objects for the Dagger graph. It holds one
 * javax.inject.Provider for each of six dependencies. Each get() creates an empty instance through
 * the no-argument constructor and then writes every dependency into its field through the static
 * setters of JoinMeetingHandlerFactoryImpl_MembersInjector. Because only providers are kept,
 * nothing is resolved until get() runs, and each call asks every provider again.
 */
package com.jaltatia.android.flare.meeting;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalMeetingsManager;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;
import com.jaltatia.clientservices.call.CallService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JoinMeetingHandlerFactoryImpl_Factory implements Factory<JoinMeetingHandlerFactoryImpl> {

    /**
     * Providers rather than resolved values, so building this factory never triggers creation of
     * the dependencies themselves; that happens only inside get().
     */
    private final Provider<SharedPreferences> preferencesProvider;
    private final Provider<CallService> callServiceProvider;
    private final Provider<CallMaker> callMakerProvider;
    private final Provider<UnifiedPortalMeetingsManager> unifiedPortalMeetingsManagerProvider;
    private final Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider;
    private final Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider;

    public JoinMeetingHandlerFactoryImpl_Factory(Provider<SharedPreferences> preferencesProvider, 
            Provider<CallService> callServiceProvider, 
            Provider<CallMaker> callMakerProvider, 
            Provider<UnifiedPortalMeetingsManager> unifiedPortalMeetingsManagerProvider, 
            Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider, 
            Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider) {

        this.preferencesProvider = preferencesProvider;
    
        this.callServiceProvider = callServiceProvider;
    
        this.callMakerProvider = callMakerProvider;
    
        this.unifiedPortalMeetingsManagerProvider = unifiedPortalMeetingsManagerProvider;
    
        this.unifiedPortalRegistrationManagerProvider = unifiedPortalRegistrationManagerProvider;
    
        this.cameraAvailabilityManagerProvider = cameraAvailabilityManagerProvider;
    }

    @Override
    public JoinMeetingHandlerFactoryImpl get() {
        // The no-argument constructor leaves all six dependency fields unset, so the object must
        // not be handed out until the inject calls below have run.
        JoinMeetingHandlerFactoryImpl instance = newInstance();

        // Same order as injectMembers in the members injector. Each setter only assigns one field,
        // so the order matters only if a provider's get() has side effects.
        JoinMeetingHandlerFactoryImpl_MembersInjector.injectPreferences(instance, preferencesProvider.get());
        JoinMeetingHandlerFactoryImpl_MembersInjector.injectCallService(instance, callServiceProvider.get());
        JoinMeetingHandlerFactoryImpl_MembersInjector.injectCallMaker(instance, callMakerProvider.get());
        JoinMeetingHandlerFactoryImpl_MembersInjector.injectUnifiedPortalMeetingsManager(instance, unifiedPortalMeetingsManagerProvider.get());
        JoinMeetingHandlerFactoryImpl_MembersInjector.injectUnifiedPortalRegistrationManager(instance, unifiedPortalRegistrationManagerProvider.get());
        JoinMeetingHandlerFactoryImpl_MembersInjector.injectCameraAvailabilityManager(instance, cameraAvailabilityManagerProvider.get());
        // Every get() returns a new object, because newInstance always calls the constructor; two
        // calls never share a JoinMeetingHandlerFactoryImpl.
        return instance;
    }

    /**
     * Static entry point with the same parameters as the constructor, so callers can obtain a
     * factory from six providers without calling the constructor directly.
     */
    public static JoinMeetingHandlerFactoryImpl_Factory create(Provider<SharedPreferences> preferencesProvider, 
            Provider<CallService> callServiceProvider, 
            Provider<CallMaker> callMakerProvider, 
            Provider<UnifiedPortalMeetingsManager> unifiedPortalMeetingsManagerProvider, 
            Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider, 
            Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider) {

        return new JoinMeetingHandlerFactoryImpl_Factory(preferencesProvider, 
                callServiceProvider, 
                callMakerProvider, 
                unifiedPortalMeetingsManagerProvider, 
                unifiedPortalRegistrationManagerProvider, 
                cameraAvailabilityManagerProvider);
    }

    /**
     * Public and static so an instance can be built without any providers, for example when a
     * MembersInjector fills its fields afterwards.
     */
    public static JoinMeetingHandlerFactoryImpl newInstance() {
        return new JoinMeetingHandlerFactoryImpl();
    }
}
