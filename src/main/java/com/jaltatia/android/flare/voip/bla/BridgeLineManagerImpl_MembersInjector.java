/*
 * Completes a BridgeLineManagerImpl that already exists by writing five dependencies straight into
 * its fields and then calling its startListeningForGlobalCallbacks method. The field writes only
 * compile because the fields are not private and this class sits in the same package.
 * injectMembers resolves every provider and applies the helpers in a fixed order, ending with the
 * method call. The static helpers are public so that BridgeLineManagerImpl_Factory can reuse them
 * after constructing an instance. That keeps the order identical on both paths.
 */
package com.jaltatia.android.flare.voip.bla;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolver;
import com.jaltatia.android.flare.contacts.self.LocalUserManager;
import com.jaltatia.android.flare.csdk.VariableAvailabilityCallService;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.voip.registration.VoipRegistrationManager;
import com.jaltatia.clientservices.call.CallService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BridgeLineManagerImpl_MembersInjector implements MembersInjector<BridgeLineManagerImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<VariableAvailabilityCallService> callServiceProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<ContactsResolver> contactsResolverProvider;

  private final Provider<LocalUserManager> localUserManagerProvider;

  /**
   * Supplies the plain CallService, which is distinct from the VariableAvailabilityCallService in
   * callServiceProvider. It is used only as an argument to the start-listening call.
   */
  private final Provider<CallService> callServiceProvider2;

  private final Provider<VoipRegistrationManager> voipRegistrationManagerProvider;

  public BridgeLineManagerImpl_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<VariableAvailabilityCallService> callServiceProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ContactsResolver> contactsResolverProvider,
      Provider<LocalUserManager> localUserManagerProvider,
      Provider<CallService> callServiceProvider2,
      Provider<VoipRegistrationManager> voipRegistrationManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.callServiceProvider = callServiceProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.contactsResolverProvider = contactsResolverProvider;
    this.localUserManagerProvider = localUserManagerProvider;
    this.callServiceProvider2 = callServiceProvider2;
    this.voipRegistrationManagerProvider = voipRegistrationManagerProvider;
  }

  public static MembersInjector<BridgeLineManagerImpl> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<VariableAvailabilityCallService> callServiceProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ContactsResolver> contactsResolverProvider,
      Provider<LocalUserManager> localUserManagerProvider,
      Provider<CallService> callServiceProvider2,
      Provider<VoipRegistrationManager> voipRegistrationManagerProvider) {
    return new BridgeLineManagerImpl_MembersInjector(preferencesProvider, callServiceProvider, contactFormatterProvider, contactsResolverProvider, localUserManagerProvider, callServiceProvider2, voipRegistrationManagerProvider);
  }

  /**
   * Same order as the factory: fields first, then the method call. This means
   * startListeningForGlobalCallbacks always sees a fully assigned instance.
   */
  @Override
  public void injectMembers(BridgeLineManagerImpl instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectCallService(instance, callServiceProvider.get());
    injectContactFormatter(instance, contactFormatterProvider.get());
    injectContactsResolver(instance, contactsResolverProvider.get());
    injectLocalUserManager(instance, localUserManagerProvider.get());
    injectStartListeningForGlobalCallbacks(instance, callServiceProvider2.get(), voipRegistrationManagerProvider.get());
  }

  @DefaultSharedPreferences
  public static void injectPreferences(BridgeLineManagerImpl instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Stores the variable-availability call service, not the plain CallService passed to the
   * start-listening call.
   */
  public static void injectCallService(BridgeLineManagerImpl instance,
      VariableAvailabilityCallService callService) {
    instance.callService = callService;
  }

  public static void injectContactFormatter(BridgeLineManagerImpl instance,
      ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }

  public static void injectContactsResolver(BridgeLineManagerImpl instance,
      ContactsResolver contactsResolver) {
    instance.contactsResolver = contactsResolver;
  }

  public static void injectLocalUserManager(BridgeLineManagerImpl instance,
      LocalUserManager localUserManager) {
    instance.localUserManager = localUserManager;
  }

  /**
   * This is method injection: nothing is stored here. Both arguments are handed to
   * startListeningForGlobalCallbacks, and it is the instance that decides what to keep from them.
   */
  public static void injectStartListeningForGlobalCallbacks(BridgeLineManagerImpl instance,
      CallService callService, VoipRegistrationManager voipRegistrationManager) {
    instance.startListeningForGlobalCallbacks(callService, voipRegistrationManager);
  }
}
