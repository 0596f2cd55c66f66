/*
 * Fills AgentOperationCodesListFragment's injected fields. injectMembers hands the Android
 * injector to the DaggerFragment base, then assigns agentManager and the default sharedPreferences
 * from their providers. The static inject methods write the protected fields directly, and create
 * only stores the providers for later use.
 */
package com.jaltatia.android.flare.voip.agent;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.injection.DefaultSharedPreferences;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class AgentOperationCodesListFragment_MembersInjector implements MembersInjector<AgentOperationCodesListFragment> {
  /**
   * The value is passed to the DaggerFragment base, which exposes it for injecting this fragment's
   * own child fragments.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AgentManager> agentManagerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AgentOperationCodesListFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AgentManager> agentManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.agentManagerProvider = agentManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<AgentOperationCodesListFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AgentManager> agentManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AgentOperationCodesListFragment_MembersInjector(androidInjectorProvider, agentManagerProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(AgentOperationCodesListFragment instance) {
    // Each provider gives one value per call: base class injection comes first, then the
    // fragment's own two fields.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectAgentManager(instance, agentManagerProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectAgentManager(AgentOperationCodesListFragment instance,
      AgentManager agentManager) {
    instance.agentManager = agentManager;
  }

  /**
   * The qualifier picks the default preferences, the same store the fragment reads its code sets
   * from.
   */
  @DefaultSharedPreferences
  public static void injectSharedPreferences(AgentOperationCodesListFragment instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
