/*
 * Sets the injected fields of a VoIPAccountFragment for Dagger: it holds one Provider per
 * dependency, and injectMembers calls get() on each one once per fragment. The five base
 * account-fragment dependencies go through AbstractAccountFragment_MembersInjector, and the four
 * VoIP-specific ones are assigned here. The static inject methods write the protected fields
 * directly, which works because this class is in the fragment's package. Whether a fragment
 * receives a fresh or a shared object depends on how each Provider is bound, not on this class.
 */
package com.jaltatia.android.flare.login;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.error.mgr.ErrorRaiser;
import com.jaltatia.android.flare.exit.ApplicationExitProcessor;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.voip.registration.VoipRegistrationManager;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Each of the nine provider fields is final and assigned once in the constructor.
 */
public final class VoIPAccountFragment_MembersInjector implements MembersInjector<VoIPAccountFragment> {
  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<NetworkStatusReceiver> networkReceiverProvider;

  private final Provider<ApplicationExitProcessor> exitProcessorProvider;

  private final Provider<VoipRegistrationManager> voipRegistrationManagerProvider;

  private final Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ErrorRaiser> errorRaiserProvider;

  public VoIPAccountFragment_MembersInjector(Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<NetworkStatusReceiver> networkReceiverProvider,
      Provider<ApplicationExitProcessor> exitProcessorProvider,
      Provider<VoipRegistrationManager> voipRegistrationManagerProvider,
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<Capabilities> capabilitiesProvider, Provider<ErrorRaiser> errorRaiserProvider) {
    this.loginManagerProvider = loginManagerProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.networkReceiverProvider = networkReceiverProvider;
    this.exitProcessorProvider = exitProcessorProvider;
    this.voipRegistrationManagerProvider = voipRegistrationManagerProvider;
    this.activeVoipCallDetectorProvider = activeVoipCallDetectorProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.errorRaiserProvider = errorRaiserProvider;
  }

  /**
   * Static factory equivalent to the constructor, returning the instance typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<VoIPAccountFragment> create(
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<NetworkStatusReceiver> networkReceiverProvider,
      Provider<ApplicationExitProcessor> exitProcessorProvider,
      Provider<VoipRegistrationManager> voipRegistrationManagerProvider,
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<Capabilities> capabilitiesProvider, Provider<ErrorRaiser> errorRaiserProvider) {
    return new VoIPAccountFragment_MembersInjector(loginManagerProvider,
        serviceConfigCheckerProvider, credentialsManagerProvider, networkReceiverProvider,
        exitProcessorProvider, voipRegistrationManagerProvider, activeVoipCallDetectorProvider,
        capabilitiesProvider, errorRaiserProvider);
  }

  /**
   * Fills the five base-class fields first, then the four fields declared in VoIPAccountFragment;
   * each provider is queried once per call.
   */
  @Override
  public void injectMembers(VoIPAccountFragment instance) {
    AbstractAccountFragment_MembersInjector.injectLoginManager(instance, loginManagerProvider.get());
    AbstractAccountFragment_MembersInjector.injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    AbstractAccountFragment_MembersInjector.injectCredentialsManager(instance, credentialsManagerProvider.get());
    AbstractAccountFragment_MembersInjector.injectNetworkReceiver(instance, networkReceiverProvider.get());
    AbstractAccountFragment_MembersInjector.injectExitProcessor(instance, exitProcessorProvider.get());
    injectVoipRegistrationManager(instance, voipRegistrationManagerProvider.get());
    injectActiveVoipCallDetector(instance, activeVoipCallDetectorProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectErrorRaiser(instance, errorRaiserProvider.get());
  }

  /**
   * Each static setter assigns a single field with no checks, so a null value is stored as is.
   */
  public static void injectVoipRegistrationManager(VoIPAccountFragment instance,
      VoipRegistrationManager voipRegistrationManager) {
    instance.voipRegistrationManager = voipRegistrationManager;
  }

  public static void injectActiveVoipCallDetector(VoIPAccountFragment instance,
      ActiveVoipCallDetector activeVoipCallDetector) {
    instance.activeVoipCallDetector = activeVoipCallDetector;
  }

  public static void injectCapabilities(VoIPAccountFragment instance, Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectErrorRaiser(VoIPAccountFragment instance, ErrorRaiser errorRaiser) {
    instance.errorRaiser = errorRaiser;
  }
}
