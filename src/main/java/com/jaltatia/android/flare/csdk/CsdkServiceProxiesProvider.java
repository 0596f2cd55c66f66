/*
 * Bridges Guice Provider lookups to the app's ApplicationComponent for each client services API:
 * call, collaboration, contact, messaging, presence, unified portal, voice messaging, call log and
 * call feature. Every nested provider passes the Application to the shared base class, which
 * resolves and stores the component once. Each get() then asks that stored component for the
 * service. Three providers return variable-availability views of the call, voice messaging and
 * call feature services by casting the component's result, and no provider caches the service
 * itself.
 */
package com.jaltatia.android.flare.csdk;

import android.app.Application;
import android.support.annotation.NonNull;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.calllog.CallLogService;
import com.jaltatia.clientservices.collaboration.CollaborationService;
import com.jaltatia.clientservices.contact.ContactService;
import com.jaltatia.clientservices.messaging.MessagingService;
import com.jaltatia.clientservices.presence.PresenceService;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalService;
import com.jaltatia.clientservices.voicemessaging.VoiceMessagingService;
import com.google.inject.Inject;
import com.google.inject.Provider;

public final class CsdkServiceProxiesProvider {

    private CsdkServiceProxiesProvider() {}

    @NonNull
    private static synchronized ApplicationComponent getApplicationComponent(@NonNull final Application application) {
        FlareApplication flareApplication = ((FlareApplication) application);
        return flareApplication.getApplicationComponent();
    }

    /**
     * Injected provider for {@link CallService} instance proxy.
     */
    public static class CallServiceProvider extends AbstractCsdkServiceProxyProvider implements Provider<CallService> {

        @Inject
        public CallServiceProvider(final Application application){
            super(application);
        }

        @Override
        public CallService get() {
            // Asks the component on every call instead of keeping the result, so whether callers
            // share one CallService depends on how the component provides it.
            return applicationComponent.callService();
        }
    }

    /**
     * Injected provider for {@link CollaborationService} instance proxy.
     */
    public static class CollaborationServiceProvider extends AbstractCsdkServiceProxyProvider implements Provider<CollaborationService> {

        @Inject
        public CollaborationServiceProvider(final Application application){
            super(application);
        }

        @Override
        public CollaborationService get() {
            return applicationComponent.collaborationService();
        }
    }

    /**
     * Injected provider for {@link ContactService} instance proxy.
     */
    public static class ContactServiceProvider extends AbstractCsdkServiceProxyProvider implements Provider<ContactService> {

        @Inject
        public ContactServiceProvider(final Application application){
            super(application);
        }

        @Override
        public ContactService get() {
            return applicationComponent.contactService();
        }
    }

    /**
     * Injected provider for {@link MessagingService} instance proxy.
     */
    public static class MessagingServiceProvider extends AbstractCsdkServiceProxyProvider implements Provider<MessagingService> {

        @Inject
        public MessagingServiceProvider(final Application application){
            super(application);
        }

        @Override
        public MessagingService get() {
            return applicationComponent.messagingService();
        }
    }

    /**
     * Injected provider for {@link PresenceService} instance proxy.
     */
    public static class PresenceServiceProvider extends AbstractCsdkServiceProxyProvider implements Provider<PresenceService> {

        @Inject
        public PresenceServiceProvider(final Application application){
            super(application);
        }

        @Override
        public PresenceService get() {
            return applicationComponent.presenceService();
        }
    }

    /**
     * Injected provider for {@link UnifiedPortalService} instance proxy.
     */
    public static class UnifiedPortalServiceProvider extends AbstractCsdkServiceProxyProvider implements Provider<UnifiedPortalService> {

        @Inject
        public UnifiedPortalServiceProvider(final Application application) {
            super(application);
        }

        @Override
        public UnifiedPortalService get() {
            // The component's result is returned without a null check, so a null from the
            // component reaches the caller as is.
            return applicationComponent.unifiedPortalService();
        }
    }

    /**
     * Injected provider for {@link VoiceMessagingService} instance proxy.
     */
    public static class VoiceMessagingServiceProvider extends AbstractCsdkServiceProxyProvider implements Provider<VoiceMessagingService> {

        @Inject
        public VoiceMessagingServiceProvider(final Application application) {
            super(application);
        }

        @Override
        public VoiceMessagingService get() {
            return applicationComponent.voiceMessagingService();
        }
    }

    /**
     * Injected provider for variable availability {@link CallService} instance proxy.
     */
    public static class VariableAvailabilityCallServiceProvider extends AbstractCsdkServiceProxyProvider implements Provider<VariableAvailabilityCallService> {

        @Inject
        public VariableAvailabilityCallServiceProvider(final Application application) {
            super(application);
        }

        @Override
        public VariableAvailabilityCallService get() {
            // The cast assumes the component's CallService is also a
            // VariableAvailabilityCallService. Any other implementation makes this get() throw
            // ClassCastException, while CallServiceProvider above would still work with it.
            return (VariableAvailabilityCallService) applicationComponent.callService();
        }
    }

    /**
     * Injected provider for variable availability {@link VoiceMessagingService} instance proxy.
     */
    public static class VariableAvailabilityVoiceMessagingServiceProvider extends AbstractCsdkServiceProxyProvider implements Provider<VariableAvailabilityVoiceMessagingService> {

        @Inject
        public VariableAvailabilityVoiceMessagingServiceProvider(final Application application) {
            super(application);
        }

        @Override
        public VariableAvailabilityVoiceMessagingService get() {
            // Same cast rule as for calls: the component's VoiceMessagingService must also
            // implement VariableAvailabilityVoiceMessagingService, or this throws
            // ClassCastException.
            return (VariableAvailabilityVoiceMessagingService) applicationComponent.voiceMessagingService();
        }
    }

    /**
     * Injected provider for {@link CallLogService} instance proxy.
     */
    public static class CallLogServiceProvider extends AbstractCsdkServiceProxyProvider implements Provider<CallLogService> {

        @Inject
        public CallLogServiceProvider(final Application application){
            super(application);
        }

        @Override
        public CallLogService get() {
            return applicationComponent.callLogService();
        }
    }

    /**
     * Injected provider for {@link CallFeatureService} instance proxy.
     */
    public static class CallFeatureServiceProvider extends AbstractCsdkServiceProxyProvider implements Provider<CallFeatureService> {

        @Inject
        public CallFeatureServiceProvider(final Application application){
            super(application);
        }

        @Override
        public CallFeatureService get() {
            // Plain access with no cast, so any CallFeatureService implementation the component
            // returns is accepted here, unlike in the variable-availability provider below.
            return applicationComponent.callFeatureService();
        }
    }

    /**
     * Injected provider for variable availability {@link CallFeatureService} instance proxy.
     */
    public static class VariableAvailabilityCallFeatureServiceProvider extends AbstractCsdkServiceProxyProvider implements Provider<VariableAvailabilityCallFeatureService> {

        @Inject
        public VariableAvailabilityCallFeatureServiceProvider(final Application application){
            super(application);
        }

        @Override
        public VariableAvailabilityCallFeatureService get(){
            // The component's CallFeatureService must also be a
            // VariableAvailabilityCallFeatureService, otherwise the cast throws
            // ClassCastException.
            return (VariableAvailabilityCallFeatureService) applicationComponent.callFeatureService();
        }
    }

    /**
     * Shared base that resolves the ApplicationComponent at construction. Being private, it can be
     * reached only through the public providers nested here, which still inherit its protected
     * field.
     */
    private abstract static class AbstractCsdkServiceProxyProvider {

        /**
         * Captured once per provider object, so get() repeats only the service lookup, never the
         * application lookup.
         */
        protected final ApplicationComponent applicationComponent;

        @Inject
        protected AbstractCsdkServiceProxyProvider(final Application application) {
            // Goes through the synchronized static helper rather than casting here, so lookups
            // from all providers share one lock.
            applicationComponent = getApplicationComponent(application);
        }
    }
}
