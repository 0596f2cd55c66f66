/*
 * Completes a SipCredentialProvider after construction. Four fields are assigned from providers,
 * then the no-argument registerForVoipCredentialsChanges method is called. injectMembers fixes the
 * order as context, facade, event bus, cache, then registration. The static methods are public so
 * the factory can repeat the same steps with values it resolved itself. Fields are written
 * directly, so they must be accessible within this package.
 */
package com.jaltatia.android.flare.credentials.provider;

import android.content.Context;

import com.jaltatia.android.flare.credentials.cache.VoipCredentialsCache;
import com.jaltatia.android.flare.csdk.AutoConfigurationFacade;
import com.jaltatia.android.flare.injection.ApplicationContext;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class SipCredentialProvider_MembersInjector implements MembersInjector<SipCredentialProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<VoipCredentialsCache> voipCredentialsCacheProvider;

  public SipCredentialProvider_MembersInjector(Provider<Context> contextProvider,
      Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider,
      Provider<EventBus> eventBusProvider,
      Provider<VoipCredentialsCache> voipCredentialsCacheProvider) {
    this.contextProvider = contextProvider;
    this.autoConfigurationFacadeProvider = autoConfigurationFacadeProvider;
    this.eventBusProvider = eventBusProvider;
    this.voipCredentialsCacheProvider = voipCredentialsCacheProvider;
  }

  public static MembersInjector<SipCredentialProvider> create(
      Provider<Context> contextProvider,
      Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider,
      Provider<EventBus> eventBusProvider,
      Provider<VoipCredentialsCache> voipCredentialsCacheProvider) {
    return new SipCredentialProvider_MembersInjector(contextProvider, autoConfigurationFacadeProvider, eventBusProvider, voipCredentialsCacheProvider);
  }

  @Override
  public void injectMembers(SipCredentialProvider instance) {
    // Each provider is queried once per call, in the order the fields are written.
    injectContext(instance, contextProvider.get());
    injectAutoConfigurationFacade(instance, autoConfigurationFacadeProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectVoipCredentialsCache(instance, voipCredentialsCacheProvider.get());
    // Runs last so every field is set first. Injecting the same instance twice calls the
    // registration method twice.
    injectRegisterForVoipCredentialsChanges(instance);
  }

  /**
   * The qualifier marks which Context binding the field expects. The method itself does not check
   * what kind of Context it receives.
   */
  @ApplicationContext
  @InjectedFieldSignature("com.jaltatia.android.flare.credentials.provider.SipCredentialProvider.context")
  public static void injectContext(SipCredentialProvider instance, Context context) {
    instance.context = context;
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.credentials.provider.SipCredentialProvider.autoConfigurationFacade")
  public static void injectAutoConfigurationFacade(SipCredentialProvider instance,
      AutoConfigurationFacade autoConfigurationFacade) {
    // Plain assignment with no null check.
    instance.autoConfigurationFacade = autoConfigurationFacade;
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.credentials.provider.SipCredentialProvider.eventBus")
  public static void injectEventBus(SipCredentialProvider instance, EventBus eventBus) {
    // Overwrites any event bus already held by the instance.
    instance.eventBus = eventBus;
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.credentials.provider.SipCredentialProvider.voipCredentialsCache")
  public static void injectVoipCredentialsCache(SipCredentialProvider instance,
      VoipCredentialsCache voipCredentialsCache) {
    // Assigned before the registration call in both injectMembers and the factory's get().
    instance.voipCredentialsCache = voipCredentialsCache;
  }

  /**
   * Has no value parameter because it is a method call, not a field write; it relies entirely on
   * the state already set on the instance.
   */
  public static void injectRegisterForVoipCredentialsChanges(SipCredentialProvider instance) {
    instance.registerForVoipCredentialsChanges();
  }
}
