/*
 * Supplies the injector binding for AgentAccountFragment by declaring a fragment-scoped
 * subcomponent and mapping AgentAccountFragment.class to that subcomponent's factory.
 */
package com.jaltatia.android.flare.login;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginModule_ContributeAgentAccountFragment.AgentAccountFragmentSubcomponent.class)
public abstract class LoginModule_ContributeAgentAccountFragment {
  private LoginModule_ContributeAgentAccountFragment() {}

  @Binds
  @IntoMap
  @ClassKey(AgentAccountFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AgentAccountFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface AgentAccountFragmentSubcomponent extends AndroidInjector<AgentAccountFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AgentAccountFragment> {}
  }
}
