/*
 * Fills AgentOperationActivity's injected fields. injectMembers takes one value from each of the
 * five providers: it first hands the Android injector to the DaggerAppCompatActivity base, then
 * assigns sharedPreferences, agentService, agentManager and agentRegistrationManager directly.
 * Each static inject method writes one protected field, which works because this class shares the
 * activity's package. create only stores the providers; no value is fetched until injectMembers
 * runs.
 */
package com.jaltatia.android.flare.voip.agent;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.clientservices.agent.AgentService;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class AgentOperationActivity_MembersInjector implements MembersInjector<AgentOperationActivity> {
  /**
   * The base activity exposes this injector, which DaggerFragment children such as the codes list
   * fragment use to get their own fields.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<AgentService> agentServiceProvider;

  private final Provider<AgentManager> agentManagerProvider;

  private final Provider<AgentRegistrationManager> agentRegistrationManagerProvider;

  public AgentOperationActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AgentService> agentServiceProvider,
      Provider<AgentManager> agentManagerProvider,
      Provider<AgentRegistrationManager> agentRegistrationManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.agentServiceProvider = agentServiceProvider;
    this.agentManagerProvider = agentManagerProvider;
    this.agentRegistrationManagerProvider = agentRegistrationManagerProvider;
  }

  public static MembersInjector<AgentOperationActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AgentService> agentServiceProvider,
      Provider<AgentManager> agentManagerProvider,
      Provider<AgentRegistrationManager> agentRegistrationManagerProvider) {
    return new AgentOperationActivity_MembersInjector(androidInjectorProvider, sharedPreferencesProvider, agentServiceProvider, agentManagerProvider, agentRegistrationManagerProvider);
  }

  @Override
  public void injectMembers(AgentOperationActivity instance) {
    // The base class field is set first, then the activity's own fields. Each provider is asked
    // for exactly one value per injectMembers call.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectAgentService(instance, agentServiceProvider.get());
    injectAgentManager(instance, agentManagerProvider.get());
    injectAgentRegistrationManager(instance, agentRegistrationManagerProvider.get());
  }

  /**
   * The qualifier picks the default preferences binding, the same store the activity writes the
   * customer service flag to when a logout is cancelled.
   */
  @DefaultSharedPreferences
  public static void injectSharedPreferences(AgentOperationActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectAgentService(AgentOperationActivity instance,
      AgentService agentService) {
    instance.agentService = agentService;
  }

  public static void injectAgentManager(AgentOperationActivity instance,
      AgentManager agentManager) {
    instance.agentManager = agentManager;
  }

  public static void injectAgentRegistrationManager(AgentOperationActivity instance,
      AgentRegistrationManager agentRegistrationManager) {
    instance.agentRegistrationManager = agentRegistrationManager;
  }
}
