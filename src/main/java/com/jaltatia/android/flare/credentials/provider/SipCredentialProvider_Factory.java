/*
 * Builds SipCredentialProvider by constructing it with preferences and the credentials manager.
 * Four fields are then set: the application context, the auto-configuration facade, the event bus
 * and the VoIP credentials cache. Finally registerForVoipCredentialsChanges is called. The
 * registration call comes last, after every field is assigned. The same sequence appears in
 * SipCredentialProvider_MembersInjector.injectMembers, so a change to one path needs the same
 * change in the other.
 */
package com.jaltatia.android.flare.credentials.provider;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.credentials.cache.VoipCredentialsCache;
import com.jaltatia.android.flare.csdk.AutoConfigurationFacade;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class SipCredentialProvider_Factory implements Factory<SipCredentialProvider> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<VoipCredentialsCache> voipCredentialsCacheProvider;

  public SipCredentialProvider_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<Context> contextProvider,
      Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider,
      Provider<EventBus> eventBusProvider,
      Provider<VoipCredentialsCache> voipCredentialsCacheProvider) {
    this.preferencesProvider = preferencesProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.contextProvider = contextProvider;
    this.autoConfigurationFacadeProvider = autoConfigurationFacadeProvider;
    this.eventBusProvider = eventBusProvider;
    this.voipCredentialsCacheProvider = voipCredentialsCacheProvider;
  }

  @Override
  public SipCredentialProvider get() {
    SipCredentialProvider instance = newInstance(preferencesProvider.get(), credentialsManagerProvider.get());
    // Field injections follow construction, so the constructor cannot use the context, facade,
    // event bus or cache.
    SipCredentialProvider_MembersInjector.injectContext(instance, contextProvider.get());
    SipCredentialProvider_MembersInjector.injectAutoConfigurationFacade(instance, autoConfigurationFacadeProvider.get());
    SipCredentialProvider_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    SipCredentialProvider_MembersInjector.injectVoipCredentialsCache(instance, voipCredentialsCacheProvider.get());
    // Must stay after the four field injections: the method takes no arguments, so anything it
    // needs beyond the constructor's values can only come from those fields.
    SipCredentialProvider_MembersInjector.injectRegisterForVoipCredentialsChanges(instance);
    return instance;
  }

  public static SipCredentialProvider_Factory create(Provider<SharedPreferences> preferencesProvider, Provider<CredentialsManager> credentialsManagerProvider, Provider<Context> contextProvider, Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider, Provider<EventBus> eventBusProvider, Provider<VoipCredentialsCache> voipCredentialsCacheProvider) {
    return new SipCredentialProvider_Factory(preferencesProvider, credentialsManagerProvider, contextProvider, autoConfigurationFacadeProvider, eventBusProvider, voipCredentialsCacheProvider);
  }

  /**
   * Leaves all four injected fields unassigned and skips registerForVoipCredentialsChanges.
   */
  public static SipCredentialProvider newInstance(SharedPreferences preferences, CredentialsManager credentialsManager) {
    return new SipCredentialProvider(preferences, credentialsManager);
  }
}
