/*
 * Builds a BridgeLineManagerImpl for Dagger. Only Resources goes through the constructor;
 * preferences, the call service, the contact helpers and the local user manager are assigned
 * afterwards through the static helpers of BridgeLineManagerImpl_MembersInjector. The last step is
 * a method call that takes a CallService and the VoipRegistrationManager and starts listening for
 * global callbacks. Each get() asks every provider once and returns a new, fully set-up instance;
 * create() and newInstance() are the static entry points the component uses to wire this factory.
 */
package com.jaltatia.android.flare.voip.bla;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolver;
import com.jaltatia.android.flare.contacts.self.LocalUserManager;
import com.jaltatia.android.flare.csdk.VariableAvailabilityCallService;
import com.jaltatia.android.flare.voip.registration.VoipRegistrationManager;
import com.jaltatia.clientservices.call.CallService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BridgeLineManagerImpl_Factory implements Factory<BridgeLineManagerImpl> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<VariableAvailabilityCallService> callServiceProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<ContactsResolver> contactsResolverProvider;

  private final Provider<LocalUserManager> localUserManagerProvider;

  /**
   * A distinct provider from callServiceProvider: this one yields the plain CallService, which is
   * passed only to the start-listening call and is not stored as a field.
   */
  private final Provider<CallService> callServiceProvider2;

  private final Provider<VoipRegistrationManager> voipRegistrationManagerProvider;

  public BridgeLineManagerImpl_Factory(
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<VariableAvailabilityCallService> callServiceProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ContactsResolver> contactsResolverProvider,
      Provider<LocalUserManager> localUserManagerProvider,
      Provider<CallService> callServiceProvider2,
      Provider<VoipRegistrationManager> voipRegistrationManagerProvider) {
    this.resourcesProvider = resourcesProvider;
    this.preferencesProvider = preferencesProvider;
    this.callServiceProvider = callServiceProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.contactsResolverProvider = contactsResolverProvider;
    this.localUserManagerProvider = localUserManagerProvider;
    this.callServiceProvider2 = callServiceProvider2;
    this.voipRegistrationManagerProvider = voipRegistrationManagerProvider;
  }

  /**
   * Works in three stages: construct with Resources, assign the plain fields, then invoke the
   * callback-registration method.
   */
  @Override
  public BridgeLineManagerImpl get() {
    // Construction uses only Resources, so no injected field is set yet at this point.
    BridgeLineManagerImpl instance = newInstance(resourcesProvider.get());
    BridgeLineManagerImpl_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BridgeLineManagerImpl_MembersInjector.injectCallService(instance, callServiceProvider.get());
    BridgeLineManagerImpl_MembersInjector.injectContactFormatter(instance, contactFormatterProvider.get());
    BridgeLineManagerImpl_MembersInjector.injectContactsResolver(instance, contactsResolverProvider.get());
    BridgeLineManagerImpl_MembersInjector.injectLocalUserManager(instance, localUserManagerProvider.get());
    // Comes last, so every injected field on the instance is already assigned when
    // startListeningForGlobalCallbacks runs. Moving it earlier would run that method while some
    // fields are still unset.
    BridgeLineManagerImpl_MembersInjector.injectStartListeningForGlobalCallbacks(instance, callServiceProvider2.get(), voipRegistrationManagerProvider.get());
    return instance;
  }

  /**
   * Static builder that only captures the providers; nothing is resolved until get() is called.
   */
  public static BridgeLineManagerImpl_Factory create(
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<VariableAvailabilityCallService> callServiceProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ContactsResolver> contactsResolverProvider,
      Provider<LocalUserManager> localUserManagerProvider,
      Provider<CallService> callServiceProvider2,
      Provider<VoipRegistrationManager> voipRegistrationManagerProvider) {
    return new BridgeLineManagerImpl_Factory(resourcesProvider, preferencesProvider, callServiceProvider, contactFormatterProvider, contactsResolverProvider, localUserManagerProvider, callServiceProvider2, voipRegistrationManagerProvider);
  }

  /**
   * Calls the one-argument constructor without any member injection. A caller that uses this
   * directly must assign the fields itself.
   */
  public static BridgeLineManagerImpl newInstance(Resources resources) {
    return new BridgeLineManagerImpl(resources);
  }
}
