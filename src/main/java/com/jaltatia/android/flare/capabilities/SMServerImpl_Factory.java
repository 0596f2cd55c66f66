/*
 * Builds SMServerImpl objects for Dagger. get() constructs the object with its no-argument
 * constructor, fills the superclass and own injected fields from the held providers, and then
 * calls registerForEvents with the network receiver and VoIP registration manager. Each get()
 * resolves the providers again, so every call returns a separate SMServerImpl that has also
 * registered itself as a listener. The static create and newInstance methods return a factory, or
 * a bare object with none of these steps applied.
 */
package com.jaltatia.android.flare.capabilities;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.voip.registration.VoipRegistrationManager;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.calllog.CallLogService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SMServerImpl_Factory implements Factory<SMServerImpl> {
  /**
   * There is one provider per dependency. The first two go through AbstractServer_MembersInjector,
   * and the rest fill SMServerImpl's own fields or feed the registerForEvents call.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<CallService> callServiceProvider;

  private final Provider<CallLogService> callLogServiceProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<NetworkStatusReceiver> networkStatusReceiverProvider;

  private final Provider<VoipRegistrationManager> voipRegistrationManagerProvider;

  public SMServerImpl_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<CallService> callServiceProvider,
      Provider<CallLogService> callLogServiceProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<VoipRegistrationManager> voipRegistrationManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.callServiceProvider = callServiceProvider;
    this.callLogServiceProvider = callLogServiceProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.networkStatusReceiverProvider = networkStatusReceiverProvider;
    this.voipRegistrationManagerProvider = voipRegistrationManagerProvider;
  }

  @Override
  public SMServerImpl get() {
    // The new object has null values in every injected field, so nothing may use it until the
    // steps below have run.
    SMServerImpl instance = newInstance();
    AbstractServer_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractServer_MembersInjector.injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    // This sets the CallService that can() reaches through isVoipAllowed when asked about
    // VOIP_CALL.
    SMServerImpl_MembersInjector.injectCallService(instance, callServiceProvider.get());
    SMServerImpl_MembersInjector.injectCallLogService(instance, callLogServiceProvider.get());
    SMServerImpl_MembersInjector.injectCredentialsManager(instance, credentialsManagerProvider.get());
    // This step must come after every field injection. registerForEvents dereferences preferences
    // and callLogService (set two lines above), and with a null callLogService it would throw
    // NullPointerException.
    SMServerImpl_MembersInjector.injectRegisterForEvents(instance, networkStatusReceiverProvider.get(), voipRegistrationManagerProvider.get());
    // The returned instance is already subscribed to preference, call log, network and VoIP login
    // events.
    return instance;
  }

  /**
   * Wraps the providers without resolving them; nothing is built until get() is called.
   */
  public static SMServerImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<CallService> callServiceProvider,
      Provider<CallLogService> callLogServiceProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<VoipRegistrationManager> voipRegistrationManagerProvider) {
    return new SMServerImpl_Factory(preferencesProvider, serviceConfigCheckerProvider, callServiceProvider, callLogServiceProvider, credentialsManagerProvider, networkStatusReceiverProvider, voipRegistrationManagerProvider);
  }

  /**
   * The constructor only passes ServerType.SM to the superclass, so the result has no services,
   * preferences or event registrations.
   */
  public static SMServerImpl newInstance() {
    return new SMServerImpl();
  }
}
