/*
 * Produces ready-to-use IncomingCallFactoryImpl instances in two steps: it builds one through the
 * no-argument constructor, then assigns all sixteen injected fields through the static setters of
 * IncomingCallFactoryImpl_MembersInjector. It holds one Provider per dependency. On each
 * invocation, get() queries the eager providers, wraps four in DoubleCheck.lazy so they are
 * resolved only when a create method first asks for them, and hands the CallLock provider over
 * unchanged. Because the fields are set only after construction, nothing in
 * IncomingCallFactoryImpl may use them from its constructor.
 */
package com.jaltatia.android.flare.calls.incoming;

import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.core.app.NotificationManagerCompat;

import com.jaltatia.android.flare.calls.CallLock;
import com.jaltatia.android.flare.calls.group.GroupCallManager;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.match.ContactMatcher;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolver;
import com.jaltatia.android.flare.voip.agent.AgentManager;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.media.RingToneManager;
import com.jaltatia.android.flare.voip.session.TeamButtonAlertPreferences;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.call.CallService;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Stores providers rather than instances, so values are drawn only when get() runs, not when this
 * object is built.
 */
public final class IncomingCallFactoryImpl_Factory implements Factory<IncomingCallFactoryImpl> {
  /**
   * Each field below holds one provider and is read only inside get().
   */
  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<ContactMatcher> contactMatcherProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<ContactsImageStore> contactsImageStoreProvider;

  private final Provider<ContactsResolver> contactsResolverProvider;

  private final Provider<TeamButtonAlertPreferences> teamButtonAlertPreferencesProvider;

  private final Provider<CallService> callServiceProvider;

  /**
   * Provider of the VoipSessionProvider service, not of sessions; get() wraps it lazily.
   */
  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<GroupCallManager> groupCallManagerProvider;

  private final Provider<RingToneManager> ringToneManagerProvider;

  private final Provider<AgentManager> agentManagerProvider;

  private final Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider;

  private final Provider<NotificationManagerCompat> notificationManagerProvider;

  /**
   * Kept as a Provider and passed through as such; this class never queries it.
   */
  private final Provider<CallLock> callLockProvider;

  private final Provider<BridgeLineManager> bridgeLineManagerProvider;

  /**
   * Parameters are positional, so callers must pass the providers in exactly this order, which
   * create() mirrors.
   */
  public IncomingCallFactoryImpl_Factory(Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ContactMatcher> contactMatcherProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<ContactsResolver> contactsResolverProvider,
      Provider<TeamButtonAlertPreferences> teamButtonAlertPreferencesProvider,
      Provider<CallService> callServiceProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<GroupCallManager> groupCallManagerProvider,
      Provider<RingToneManager> ringToneManagerProvider,
      Provider<AgentManager> agentManagerProvider,
      Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider,
      Provider<CallLock> callLockProvider,
      Provider<BridgeLineManager> bridgeLineManagerProvider) {
    this.resourcesProvider = resourcesProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.contactMatcherProvider = contactMatcherProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.contactsImageStoreProvider = contactsImageStoreProvider;
    this.contactsResolverProvider = contactsResolverProvider;
    this.teamButtonAlertPreferencesProvider = teamButtonAlertPreferencesProvider;
    this.callServiceProvider = callServiceProvider;
    this.voipSessionProvider = voipSessionProvider;
    this.groupCallManagerProvider = groupCallManagerProvider;
    this.ringToneManagerProvider = ringToneManagerProvider;
    this.agentManagerProvider = agentManagerProvider;
    this.cameraAvailabilityManagerProvider = cameraAvailabilityManagerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.callLockProvider = callLockProvider;
    this.bridgeLineManagerProvider = bridgeLineManagerProvider;
  }

  @Override
  public IncomingCallFactoryImpl get() {
    // Construction and field assignment are separate steps; a caller that used newInstance() alone
    // would get an object whose fields are all null.
    IncomingCallFactoryImpl instance = newInstance();
    // Each eager provider is queried here, so its dependency is obtained even if the created
    // factory never uses it.
    IncomingCallFactoryImpl_MembersInjector.injectResources(instance, resourcesProvider.get());
    IncomingCallFactoryImpl_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    IncomingCallFactoryImpl_MembersInjector.injectContactMatcher(instance, contactMatcherProvider.get());
    IncomingCallFactoryImpl_MembersInjector.injectContactFormatter(instance, contactFormatterProvider.get());
    IncomingCallFactoryImpl_MembersInjector.injectContactsImageStore(instance, contactsImageStoreProvider.get());
    IncomingCallFactoryImpl_MembersInjector.injectContactsResolver(instance, contactsResolverProvider.get());
    IncomingCallFactoryImpl_MembersInjector.injectTeamButtonAlertPreferences(instance, teamButtonAlertPreferencesProvider.get());
    IncomingCallFactoryImpl_MembersInjector.injectCallService(instance, callServiceProvider.get());
    // DoubleCheck.lazy wraps the provider so that the first get() on the Lazy queries it and later
    // gets return that same instance. A new wrapper is made on every get() here, so the cache
    // belongs to one factory instance.
    IncomingCallFactoryImpl_MembersInjector.injectLazyVoipSessionProvider(instance, DoubleCheck.lazy(voipSessionProvider));
    IncomingCallFactoryImpl_MembersInjector.injectLazyGroupCallManager(instance, DoubleCheck.lazy(groupCallManagerProvider));
    IncomingCallFactoryImpl_MembersInjector.injectLazyRingToneManager(instance, DoubleCheck.lazy(ringToneManagerProvider));
    IncomingCallFactoryImpl_MembersInjector.injectLazyAgentManager(instance, DoubleCheck.lazy(agentManagerProvider));
    // Each setter writes a different field, so the assignments do not overwrite one another.
    IncomingCallFactoryImpl_MembersInjector.injectCameraAvailabilityManager(instance, cameraAvailabilityManagerProvider.get());
    IncomingCallFactoryImpl_MembersInjector.injectNotificationManager(instance, notificationManagerProvider.get());
    // The provider itself is injected, not a CallLock, because the target asks it for a lock each
    // time it creates a team-button or group call.
    IncomingCallFactoryImpl_MembersInjector.injectCallLockProvider(instance, callLockProvider);
    IncomingCallFactoryImpl_MembersInjector.injectBridgeLineManager(instance, bridgeLineManagerProvider.get());
    // Returned only after all sixteen fields are assigned.
    return instance;
  }

  /**
   * Static entry point that forwards its arguments unchanged, in the same order, to the
   * constructor.
   */
  public static IncomingCallFactoryImpl_Factory create(
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ContactMatcher> contactMatcherProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<ContactsResolver> contactsResolverProvider,
      Provider<TeamButtonAlertPreferences> teamButtonAlertPreferencesProvider,
      Provider<CallService> callServiceProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<GroupCallManager> groupCallManagerProvider,
      Provider<RingToneManager> ringToneManagerProvider,
      Provider<AgentManager> agentManagerProvider,
      Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider,
      Provider<CallLock> callLockProvider,
      Provider<BridgeLineManager> bridgeLineManagerProvider) {
    return new IncomingCallFactoryImpl_Factory(resourcesProvider, sharedPreferencesProvider, contactMatcherProvider, contactFormatterProvider, contactsImageStoreProvider, contactsResolverProvider, teamButtonAlertPreferencesProvider, callServiceProvider, voipSessionProvider, groupCallManagerProvider, ringToneManagerProvider, agentManagerProvider, cameraAvailabilityManagerProvider, notificationManagerProvider, callLockProvider, bridgeLineManagerProvider);
  }

  /**
   * Builds the bare object with no dependencies set; get() is the path that also fills its fields.
   */
  public static IncomingCallFactoryImpl newInstance() {
    return new IncomingCallFactoryImpl();
  }
}
