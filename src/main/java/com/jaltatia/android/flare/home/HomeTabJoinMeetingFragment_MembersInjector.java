/*
 * Sets the injected fields of a HomeTabJoinMeetingFragment from six providers. The constructor and
 * create only store the providers, and nothing is resolved until injectMembers runs. That method
 * calls get on each provider in turn and writes the result into the fragment. Three of the values
 * go through the static helpers of JoinMeetingFragment_MembersInjector, so those fields are set
 * the same way as for that class. The other three go through the static inject methods here, which
 * callers can also use to set one field on its own.
 */
package com.jaltatia.android.flare.home;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.csdk.VariableAvailabilityCallService;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.meeting.JoinMeetingFragment_MembersInjector;
import com.jaltatia.android.flare.meeting.JoinMeetingHandlerFactory;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeTabJoinMeetingFragment_MembersInjector implements MembersInjector<HomeTabJoinMeetingFragment> {
  /**
   * One provider per injected field. get is called on every injectMembers call, so whether two
   * fragments share an instance depends on the binding behind each provider.
   */
  private final Provider<VariableAvailabilityCallService> callServiceProvider;

  private final Provider<JoinMeetingHandlerFactory> factoryProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider;

  public HomeTabJoinMeetingFragment_MembersInjector(
      Provider<VariableAvailabilityCallService> callServiceProvider,
      Provider<JoinMeetingHandlerFactory> factoryProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider) {
    this.callServiceProvider = callServiceProvider;
    this.factoryProvider = factoryProvider;
    this.ttsManagerProvider = ttsManagerProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.unifiedPortalRegistrationManagerProvider = unifiedPortalRegistrationManagerProvider;
  }

  /**
   * Static entry point that builds the injector exactly as the constructor does; no provider is
   * called here.
   */
  public static MembersInjector<HomeTabJoinMeetingFragment> create(
      Provider<VariableAvailabilityCallService> callServiceProvider,
      Provider<JoinMeetingHandlerFactory> factoryProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider) {
    return new HomeTabJoinMeetingFragment_MembersInjector(callServiceProvider, factoryProvider,
        ttsManagerProvider, capabilitiesProvider, loginManagerProvider,
        unifiedPortalRegistrationManagerProvider);
  }

  /**
   * The three fields handled by the JoinMeetingFragment helpers are written first, then the three
   * declared for this fragment. A provider that throws stops the sequence and leaves the later
   * fields unset.
   */
  @Override
  public void injectMembers(HomeTabJoinMeetingFragment instance) {
    JoinMeetingFragment_MembersInjector.injectCallService(instance, callServiceProvider.get());
    JoinMeetingFragment_MembersInjector.injectFactory(instance, factoryProvider.get());
    JoinMeetingFragment_MembersInjector.injectTtsManager(instance, ttsManagerProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectLoginManager(instance, loginManagerProvider.get());
    injectUnifiedPortalRegistrationManager(instance, unifiedPortalRegistrationManagerProvider.get());
  }

  /**
   * A plain assignment with no null check, so passing null leaves the field null; the two methods
   * below behave the same way.
   */
  public static void injectCapabilities(HomeTabJoinMeetingFragment instance,
      Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectLoginManager(HomeTabJoinMeetingFragment instance,
      LoginManager loginManager) {
    instance.loginManager = loginManager;
  }

  public static void injectUnifiedPortalRegistrationManager(HomeTabJoinMeetingFragment instance,
      UnifiedPortalRegistrationManager unifiedPortalRegistrationManager) {
    instance.unifiedPortalRegistrationManager = unifiedPortalRegistrationManager;
  }
}
