/*
 * Builds VoipSessionNotificationsManagerImpl instances for Dagger. Each get() constructs an
 * instance with its no-argument constructor, then fetches one value from each of eight providers
 * and passes it to the members injector. Seven values fill the manager's fields; the eighth, a
 * VoipRegistrationManager, is used only in the final injection step, which is named for the method
 * that registers the manager for logins.
 */
package com.jaltatia.android.flare.notifications;

import android.content.Context;
import android.content.res.Resources;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.registration.VoipRegistrationManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.android.flare.voip.session.VoipSessionStartedNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoipSessionNotificationsManagerImpl_Factory implements Factory<VoipSessionNotificationsManagerImpl> {
    private final Provider<Context> contextProvider;
    private final Provider<Resources> resourcesProvider;
    private final Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider;
    private final Provider<NotificationStateMachine> notificationStateMachineProvider;
    private final Provider<VoipSessionProvider> voipSessionProvider;
    private final Provider<ContactFormatter> contactFormatterProvider;
    private final Provider<BridgeLineManager> bridgeLineManagerProvider;
    private final Provider<VoipRegistrationManager> loginNotifierProvider;

    /**
     * Only stores the providers; no dependency is fetched until get() runs, so each get() fetches
     * fresh values from the providers.
     */
    public VoipSessionNotificationsManagerImpl_Factory(Provider<Context> contextProvider, Provider<Resources> resourcesProvider, Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider, Provider<NotificationStateMachine> notificationStateMachineProvider, Provider<VoipSessionProvider> voipSessionProvider, Provider<ContactFormatter> contactFormatterProvider, Provider<BridgeLineManager> bridgeLineManagerProvider, Provider<VoipRegistrationManager> loginNotifierProvider) {  
        this.contextProvider = contextProvider;
        this.resourcesProvider = resourcesProvider;
        this.voipSessionStartedNotifierProvider = voipSessionStartedNotifierProvider;
        this.notificationStateMachineProvider = notificationStateMachineProvider;
        this.voipSessionProvider = voipSessionProvider;
        this.contactFormatterProvider = contactFormatterProvider;
        this.bridgeLineManagerProvider = bridgeLineManagerProvider;
        this.loginNotifierProvider = loginNotifierProvider;
    }

    /**
     * Field injections run first and the login-listener step runs last. loginCompleted reads
     * voipSessionStartedNotifier, so that field is already set before the instance can be
     * registered for logins.
     */
    @Override
    public VoipSessionNotificationsManagerImpl get() {  
        VoipSessionNotificationsManagerImpl instance = new VoipSessionNotificationsManagerImpl();
        VoipSessionNotificationsManagerImpl_MembersInjector.injectContext(instance, contextProvider.get());
        VoipSessionNotificationsManagerImpl_MembersInjector.injectResources(instance, resourcesProvider.get());
        VoipSessionNotificationsManagerImpl_MembersInjector.injectVoipSessionStartedNotifier(instance, voipSessionStartedNotifierProvider.get());
        VoipSessionNotificationsManagerImpl_MembersInjector.injectNotificationStateMachine(instance, notificationStateMachineProvider.get());
        VoipSessionNotificationsManagerImpl_MembersInjector.injectVoipSessionProvider(instance, voipSessionProvider.get());
        VoipSessionNotificationsManagerImpl_MembersInjector.injectContactFormatter(instance, contactFormatterProvider.get());
        VoipSessionNotificationsManagerImpl_MembersInjector.injectBridgeLineManager(instance, bridgeLineManagerProvider.get());
        // The registration manager is passed in here and not kept in any field of the instance.
        VoipSessionNotificationsManagerImpl_MembersInjector.injectStartListeningForVoipLogins(instance, loginNotifierProvider.get());
        return instance;
    }

    /**
     * Static entry point that does the same as the constructor, taking the eight providers in the
     * same order.
     */
    public static VoipSessionNotificationsManagerImpl_Factory create(Provider<Context> contextProvider, Provider<Resources> resourcesProvider, Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider, Provider<NotificationStateMachine> notificationStateMachineProvider, Provider<VoipSessionProvider> voipSessionProvider, Provider<ContactFormatter> contactFormatterProvider, Provider<BridgeLineManager> bridgeLineManagerProvider, Provider<VoipRegistrationManager> loginNotifierProvider) {  
        return new VoipSessionNotificationsManagerImpl_Factory(contextProvider, resourcesProvider, voipSessionStartedNotifierProvider, notificationStateMachineProvider, voipSessionProvider, contactFormatterProvider, bridgeLineManagerProvider, loginNotifierProvider);
    }

    /**
     * Returns a bare instance whose injected fields are all still null; it must go through member
     * injection before it handles any login or call event.
     */
    public static VoipSessionNotificationsManagerImpl newVoipSessionNotificationsManagerImpl() {  
        return new VoipSessionNotificationsManagerImpl();
    }
}
