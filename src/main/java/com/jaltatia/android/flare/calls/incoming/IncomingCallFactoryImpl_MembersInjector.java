/*
 * Assigns every dependency of an IncomingCallFactoryImpl that already exists, either all at once
 * through injectMembers or one field at a time through the public static setters. The instance
 * form stores one Provider per dependency. On each injectMembers call it queries the eager
 * providers, wraps four in DoubleCheck.lazy and passes the CallLock provider through untouched.
 * The static setters write straight into the protected fields, which works because this class sits
 * in the same package; IncomingCallFactoryImpl_Factory calls the same setters after constructing
 * an instance.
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
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.voip.agent.AgentManager;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.media.RingToneManager;
import com.jaltatia.android.flare.voip.session.TeamButtonAlertPreferences;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.call.CallService;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Implements MembersInjector so that an object built elsewhere can be filled in; it never
 * constructs IncomingCallFactoryImpl itself.
 */
public final class IncomingCallFactoryImpl_MembersInjector implements MembersInjector<IncomingCallFactoryImpl> {
  /**
   * The same sixteen providers as the factory class, in the same order.
   */
  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<ContactMatcher> contactMatcherProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<ContactsImageStore> contactsImageStoreProvider;

  private final Provider<ContactsResolver> contactsResolverProvider;

  private final Provider<TeamButtonAlertPreferences> teamButtonAlertPreferencesProvider;

  private final Provider<CallService> callServiceProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<GroupCallManager> groupCallManagerProvider;

  private final Provider<RingToneManager> ringToneManagerProvider;

  private final Provider<AgentManager> agentManagerProvider;

  private final Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider;

  private final Provider<NotificationManagerCompat> notificationManagerProvider;

  private final Provider<CallLock> callLockProvider;

  private final Provider<BridgeLineManager> bridgeLineManagerProvider;

  /**
   * Providers are only stored here; none is queried until injectMembers runs.
   */
  public IncomingCallFactoryImpl_MembersInjector(Provider<Resources> resourcesProvider,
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
    // The fields are final, so a given injector always uses the providers it was built with.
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

  /**
   * Returns the interface type, so callers see only injectMembers; arguments go to the constructor
   * unchanged and in order.
   */
  public static MembersInjector<IncomingCallFactoryImpl> create(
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
    return new IncomingCallFactoryImpl_MembersInjector(resourcesProvider, sharedPreferencesProvider, contactMatcherProvider, contactFormatterProvider, contactsImageStoreProvider, contactsResolverProvider, teamButtonAlertPreferencesProvider, callServiceProvider, voipSessionProvider, groupCallManagerProvider, ringToneManagerProvider, agentManagerProvider, cameraAvailabilityManagerProvider, notificationManagerProvider, callLockProvider, bridgeLineManagerProvider);
  }

  /**
   * Overwrites every injected field on the given instance, so calling it twice replaces earlier
   * values, including the Lazy wrappers and the instances they cached.
   */
  @Override
  public void injectMembers(IncomingCallFactoryImpl instance) {
    // Eager fields take the provider's current value at injection time. A null instance fails here
    // with NullPointerException when the field is written.
    injectResources(instance, resourcesProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectContactMatcher(instance, contactMatcherProvider.get());
    injectContactFormatter(instance, contactFormatterProvider.get());
    injectContactsImageStore(instance, contactsImageStoreProvider.get());
    injectContactsResolver(instance, contactsResolverProvider.get());
    injectTeamButtonAlertPreferences(instance, teamButtonAlertPreferencesProvider.get());
    injectCallService(instance, callServiceProvider.get());
    // A fresh DoubleCheck wrapper is made for each injection; the wrapped provider is queried at
    // most once through it, on the first get() made by a create method.
    injectLazyVoipSessionProvider(instance, DoubleCheck.lazy(voipSessionProvider));
    injectLazyGroupCallManager(instance, DoubleCheck.lazy(groupCallManagerProvider));
    injectLazyRingToneManager(instance, DoubleCheck.lazy(ringToneManagerProvider));
    injectLazyAgentManager(instance, DoubleCheck.lazy(agentManagerProvider));
    injectCameraAvailabilityManager(instance, cameraAvailabilityManagerProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
    // Passed as a Provider so the target draws a CallLock for each created call instead of one at
    // injection.
    injectCallLockProvider(instance, callLockProvider);
    injectBridgeLineManager(instance, bridgeLineManagerProvider.get());
  }

  /**
   * The qualifier is repeated on the setter to match the qualified field; only the value passed in
   * decides what is stored.
   */
  @ApplicationResources
  public static void injectResources(IncomingCallFactoryImpl instance, Resources resources) {
    instance.resources = resources;
  }

  /**
   * Carries the DefaultSharedPreferences qualifier of the field it writes.
   */
  @DefaultSharedPreferences
  public static void injectSharedPreferences(IncomingCallFactoryImpl instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  /**
   * Each static setter writes one field directly and does no null check. A null argument is
   * therefore stored as is and surfaces only when a create method uses it.
   */
  public static void injectContactMatcher(IncomingCallFactoryImpl instance,
      ContactMatcher contactMatcher) {
    instance.contactMatcher = contactMatcher;
  }

  public static void injectContactFormatter(IncomingCallFactoryImpl instance,
      ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }

  public static void injectContactsImageStore(IncomingCallFactoryImpl instance,
      ContactsImageStore contactsImageStore) {
    instance.contactsImageStore = contactsImageStore;
  }

  public static void injectContactsResolver(IncomingCallFactoryImpl instance,
      ContactsResolver contactsResolver) {
    instance.contactsResolver = contactsResolver;
  }

  public static void injectTeamButtonAlertPreferences(IncomingCallFactoryImpl instance,
      TeamButtonAlertPreferences teamButtonAlertPreferences) {
    instance.teamButtonAlertPreferences = teamButtonAlertPreferences;
  }

  /**
   * The target passes CallService only to regular VoIP calls.
   */
  public static void injectCallService(IncomingCallFactoryImpl instance,
      CallService callService) {
    instance.callService = callService;
  }

  /**
   * Takes the Lazy wrapper itself; passing one that was not built with DoubleCheck.lazy changes
   * whether repeated gets share an instance.
   */
  public static void injectLazyVoipSessionProvider(IncomingCallFactoryImpl instance,
      Lazy<VoipSessionProvider> lazyVoipSessionProvider) {
    instance.lazyVoipSessionProvider = lazyVoipSessionProvider;
  }

  /**
   * The group call manager is needed only by createIncomingGroupCall, and through the Lazy it is
   * not built before that.
   */
  public static void injectLazyGroupCallManager(IncomingCallFactoryImpl instance,
      Lazy<GroupCallManager> lazyGroupCallManager) {
    instance.lazyGroupCallManager = lazyGroupCallManager;
  }

  /**
   * Every create method calls get() on this Lazy, so the ring tone manager is built on the first
   * call of any kind.
   */
  public static void injectLazyRingToneManager(IncomingCallFactoryImpl instance,
      Lazy<RingToneManager> lazyRingToneManager) {
    instance.lazyRingToneManager = lazyRingToneManager;
  }

  /**
   * Used only when a regular VoIP call is created.
   */
  public static void injectLazyAgentManager(IncomingCallFactoryImpl instance,
      Lazy<AgentManager> lazyAgentManager) {
    instance.lazyAgentManager = lazyAgentManager;
  }

  public static void injectCameraAvailabilityManager(IncomingCallFactoryImpl instance,
      CameraAvailabilityManager cameraAvailabilityManager) {
    instance.cameraAvailabilityManager = cameraAvailabilityManager;
  }

  /**
   * NotificationManagerCompat is passed to every kind of call the target creates.
   */
  public static void injectNotificationManager(IncomingCallFactoryImpl instance,
      NotificationManagerCompat notificationManager) {
    instance.notificationManager = notificationManager;
  }

  /**
   * Stores the provider, not a lock; each team-button or group call created later asks it with
   * get().
   */
  public static void injectCallLockProvider(IncomingCallFactoryImpl instance,
      Provider<CallLock> callLockProvider) {
    instance.callLockProvider = callLockProvider;
  }

  public static void injectBridgeLineManager(IncomingCallFactoryImpl instance,
      BridgeLineManager bridgeLineManager) {
    // Last of the sixteen assignments made by injectMembers and by the factory class's get().
    instance.bridgeLineManager = bridgeLineManager;
  }
}
