/*
 * Supplies the injector binding for EwsAccountFragment: a fragment-scoped subcomponent whose
 * factory is mapped under EwsAccountFragment.class.
 */
package com.jaltatia.android.flare.login;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginModule_ContributeEwsAccountFragment.EwsAccountFragmentSubcomponent.class)
public abstract class LoginModule_ContributeEwsAccountFragment {
  private LoginModule_ContributeEwsAccountFragment() {}

  @Binds
  @IntoMap
  @ClassKey(EwsAccountFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      EwsAccountFragmentSubcomponent.Factory builder);

  /**
   * The members this subcomponent sets are those listed in EwsAccountFragment_MembersInjector: six
   * provider-backed fields, five inherited and registrationManager.
   */
  @FragmentScoped
  @Subcomponent
  public interface EwsAccountFragmentSubcomponent extends AndroidInjector<EwsAccountFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<EwsAccountFragment> {}
  }
}
