/*
 * Fills AccountsActivity's injected fields from one Provider per dependency. injectMembers first
 * hands the Android injector to the base activity's injector, then takes a value from each
 * remaining provider and writes it straight into the matching field. The static inject methods set
 * a single field on their own and can do so because the fields are protected and share the
 * activity's package. Whether repeated injections receive the same objects depends entirely on the
 * providers passed in.
 */
package com.jaltatia.android.flare.login;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.voip.agent.AgentRegistrationManager;
import com.jaltatia.android.flare.zang.ZangRegistrationManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class AccountsActivity_MembersInjector implements MembersInjector<AccountsActivity> {
  /**
   * Supplies the Android injector that the base activity expects.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<NetworkStatusReceiver> networkReceiverProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<ZangRegistrationManager> zangRegistrationManagerProvider;

  private final Provider<AgentRegistrationManager> agentRegistrationManagerProvider;

  /**
   * Stores the providers without calling them; no dependency is obtained until injectMembers runs.
   */
  public AccountsActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<NetworkStatusReceiver> networkReceiverProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<ZangRegistrationManager> zangRegistrationManagerProvider,
      Provider<AgentRegistrationManager> agentRegistrationManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.networkReceiverProvider = networkReceiverProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.zangRegistrationManagerProvider = zangRegistrationManagerProvider;
    this.agentRegistrationManagerProvider = agentRegistrationManagerProvider;
  }

  /**
   * Static factory with the same arguments as the constructor.
   */
  public static MembersInjector<AccountsActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<NetworkStatusReceiver> networkReceiverProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<ZangRegistrationManager> zangRegistrationManagerProvider,
      Provider<AgentRegistrationManager> agentRegistrationManagerProvider) {
    return new AccountsActivity_MembersInjector(androidInjectorProvider, capabilitiesProvider, networkReceiverProvider, loginManagerProvider, zangRegistrationManagerProvider, agentRegistrationManagerProvider);
  }

  @Override
  public void injectMembers(AccountsActivity instance) {
    // The base activity's injector is set before the activity's own fields.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Each get() is called once per injection; whether it returns a new object or a shared one
    // depends on the provider.
    injectCapabilities(instance, capabilitiesProvider.get());
    injectNetworkReceiver(instance, networkReceiverProvider.get());
    injectLoginManager(instance, loginManagerProvider.get());
    injectZangRegistrationManager(instance, zangRegistrationManagerProvider.get());
    injectAgentRegistrationManager(instance, agentRegistrationManagerProvider.get());
  }

  /**
   * Plain assignment with no null check, so a null argument leaves the field null.
   */
  public static void injectCapabilities(AccountsActivity instance, Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectNetworkReceiver(AccountsActivity instance,
      NetworkStatusReceiver networkReceiver) {
    instance.networkReceiver = networkReceiver;
  }

  public static void injectLoginManager(AccountsActivity instance, LoginManager loginManager) {
    instance.loginManager = loginManager;
  }

  public static void injectZangRegistrationManager(AccountsActivity instance,
      ZangRegistrationManager zangRegistrationManager) {
    instance.zangRegistrationManager = zangRegistrationManager;
  }

  public static void injectAgentRegistrationManager(AccountsActivity instance,
      AgentRegistrationManager agentRegistrationManager) {
    instance.agentRegistrationManager = agentRegistrationManager;
  }
}
