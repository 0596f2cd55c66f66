/*
 * Backs the agentLogoutReasonCodesListFragment declaration in LoginModule. It lists a
 * fragment-scoped subcomponent for AgentOperationCodesListFragment and binds that subcomponent's
 * factory into the class-keyed injector map.
 */
package com.jaltatia.android.flare.login;

import com.jaltatia.android.flare.injection.FragmentScoped;
import com.jaltatia.android.flare.voip.agent.AgentOperationCodesListFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginModule_AgentLogoutReasonCodesListFragment.AgentOperationCodesListFragmentSubcomponent.class)
public abstract class LoginModule_AgentLogoutReasonCodesListFragment {
  private LoginModule_AgentLogoutReasonCodesListFragment() {}

  @Binds
  @IntoMap
  @ClassKey(AgentOperationCodesListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AgentOperationCodesListFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface AgentOperationCodesListFragmentSubcomponent extends AndroidInjector<AgentOperationCodesListFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AgentOperationCodesListFragment> {}
  }
}
