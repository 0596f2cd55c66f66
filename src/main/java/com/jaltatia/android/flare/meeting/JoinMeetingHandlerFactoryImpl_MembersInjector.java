/*
 * Fills the six dependency fields of a JoinMeetingHandlerFactoryImpl that has already been
 * constructed. It can be used in two ways: an instance of this class keeps six providers and sets
 * every field in one injectMembers call, while the public static setters set a single field from a
 * value the caller already has. JoinMeetingHandlerFactoryImpl_Factory uses those static setters
 * right after it constructs the object. The setters write the fields directly, so those fields
 * must stay visible within this package.
 */
package com.jaltatia.android.flare.meeting;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalMeetingsManager;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;
import com.jaltatia.clientservices.call.CallService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JoinMeetingHandlerFactoryImpl_MembersInjector implements MembersInjector<JoinMeetingHandlerFactoryImpl> {

    /**
     * One provider per injected field. They are kept unresolved and called afresh on each
     * injectMembers call.
     */
    private final Provider<SharedPreferences> preferencesProvider;
    private final Provider<CallService> callServiceProvider;
    private final Provider<CallMaker> callMakerProvider;
    private final Provider<UnifiedPortalMeetingsManager> unifiedPortalMeetingsManagerProvider;
    private final Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider;
    private final Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider;

    public JoinMeetingHandlerFactoryImpl_MembersInjector(Provider<SharedPreferences> preferencesProvider, 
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

    /**
     * Returns the MembersInjector interface rather than this concrete class, so callers depend
     * only on injectMembers.
     */
    public static MembersInjector<JoinMeetingHandlerFactoryImpl> create(
            Provider<SharedPreferences> preferencesProvider, 
            Provider<CallService> callServiceProvider, 
            Provider<CallMaker> callMakerProvider, 
            Provider<UnifiedPortalMeetingsManager> unifiedPortalMeetingsManagerProvider, 
            Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider, 
            Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider) {
        return new JoinMeetingHandlerFactoryImpl_MembersInjector(preferencesProvider, 
                callServiceProvider, 
                callMakerProvider, 
                unifiedPortalMeetingsManagerProvider, 
                unifiedPortalRegistrationManagerProvider, 
                cameraAvailabilityManagerProvider);
    }

    /**
     * Resolves every provider once per call and writes the result straight into the matching
     * field. Calling it a second time on the same instance replaces all six fields with whatever
     * the providers return then.
     */
    @Override
    public void injectMembers(JoinMeetingHandlerFactoryImpl instance) {
        injectPreferences(instance, preferencesProvider.get());
        injectCallService(instance, callServiceProvider.get());
        injectCallMaker(instance, callMakerProvider.get());
        injectUnifiedPortalMeetingsManager(instance, unifiedPortalMeetingsManagerProvider.get());
        injectUnifiedPortalRegistrationManager(instance, unifiedPortalRegistrationManagerProvider.get());
        injectCameraAvailabilityManager(instance, cameraAvailabilityManagerProvider.get());
    }

    /**
     * The annotation marks which SharedPreferences binding this setter is meant for, matching the
     * annotation of the same name in the app's injection package.
     */
    @DefaultSharedPreferences
    public static void injectPreferences(JoinMeetingHandlerFactoryImpl instance, SharedPreferences preferences) {
        // A direct field write, so JoinMeetingHandlerFactoryImpl must keep preferences at package
        // or wider visibility; making it private would stop this class compiling. The same holds
        // for the five setters below.
        instance.preferences = preferences;
    }

    /**
     * No null check in any setter: whatever value is passed, including null, is stored as is.
     */
    public static void injectCallService(JoinMeetingHandlerFactoryImpl instance, CallService callService) {
        instance.callService = callService;
    }

    public static void injectCallMaker(JoinMeetingHandlerFactoryImpl instance, CallMaker callMaker) {
        instance.callMaker = callMaker;
    }

    public static void injectUnifiedPortalMeetingsManager(JoinMeetingHandlerFactoryImpl instance, UnifiedPortalMeetingsManager unifiedPortalMeetingsManager) {
        instance.unifiedPortalMeetingsManager = unifiedPortalMeetingsManager;
    }

    public static void injectUnifiedPortalRegistrationManager(JoinMeetingHandlerFactoryImpl instance, UnifiedPortalRegistrationManager unifiedPortalRegistrationManager) {
        instance.unifiedPortalRegistrationManager = unifiedPortalRegistrationManager;
    }

    /**
     * Last of the six setters, each matching one provider above. Adding a dependency needs a new
     * field, constructor parameter, create parameter, injectMembers line and setter here, plus
     * matching changes in the factory.
     */
    public static void injectCameraAvailabilityManager(JoinMeetingHandlerFactoryImpl instance, CameraAvailabilityManager cameraAvailabilityManager) {
        instance.cameraAvailabilityManager = cameraAvailabilityManager;
    }
}
