/*
 * Performs SMServerImpl's member injection on an object that already exists, using the same
 * sequence that SMServerImpl_Factory.get applies after construction. injectMembers resolves each
 * provider once per call. It sets preferences and the config checker through
 * AbstractServer_MembersInjector, then callService, callLogService and credentialsManager
 * directly, and last of all calls registerForEvents. The static inject methods are the single
 * steps that both this class and the factory call, so each field write and the event registration
 * is defined in one place.
 */
package com.jaltatia.android.flare.capabilities;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.voip.registration.VoipRegistrationManager;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.calllog.CallLogService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SMServerImpl_MembersInjector implements MembersInjector<SMServerImpl> {
  /**
   * These providers match the factory's list one for one, so both paths inject the same
   * dependencies.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<CallService> callServiceProvider;

  private final Provider<CallLogService> callLogServiceProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<NetworkStatusReceiver> networkStatusReceiverProvider;

  private final Provider<VoipRegistrationManager> voipRegistrationManagerProvider;

  public SMServerImpl_MembersInjector(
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

  public static MembersInjector<SMServerImpl> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<CallService> callServiceProvider,
      Provider<CallLogService> callLogServiceProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<VoipRegistrationManager> voipRegistrationManagerProvider) {
    // Stores the providers without resolving them; providers are only queried inside
    // injectMembers.
    return new SMServerImpl_MembersInjector(preferencesProvider, serviceConfigCheckerProvider, callServiceProvider, callLogServiceProvider, credentialsManagerProvider, networkStatusReceiverProvider, voipRegistrationManagerProvider);
  }

  @Override
  public void injectMembers(SMServerImpl instance) {
    AbstractServer_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractServer_MembersInjector.injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    injectCallService(instance, callServiceProvider.get());
    injectCallLogService(instance, callLogServiceProvider.get());
    injectCredentialsManager(instance, credentialsManagerProvider.get());
    // This step runs last for the same reason as in the factory: registerForEvents reads
    // preferences and callLogService, which must already be assigned.
    injectRegisterForEvents(instance, networkStatusReceiverProvider.get(), voipRegistrationManagerProvider.get());
  }

  public static void injectCallService(SMServerImpl instance, CallService callService) {
    // The write is direct because callService is protected and this class is in the same package.
    instance.callService = callService;
  }

  public static void injectCallLogService(SMServerImpl instance, CallLogService callLogService) {
    instance.callLogService = callLogService;
  }

  public static void injectCredentialsManager(SMServerImpl instance,
      CredentialsManager credentialsManager) {
    // credentialsManager is only assigned here; none of SMServerImpl's capability checks read it.
    instance.credentialsManager = credentialsManager;
  }

  public static void injectRegisterForEvents(SMServerImpl instance,
      NetworkStatusReceiver networkStatusReceiver, VoipRegistrationManager voipRegistrationManager) {
    // registerForEvents is protected, so same-package access lets this static method call it from
    // outside the class.
    instance.registerForEvents(networkStatusReceiver, voipRegistrationManager);
  }
}
