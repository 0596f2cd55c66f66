/*
 * Supplies the injector binding for AmmAccountFragment with a fragment-scoped subcomponent whose
 * factory is stored under AmmAccountFragment.class.
 */
package com.jaltatia.android.flare.login;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginModule_ContributeAmmAccountFragment.AmmAccountFragmentSubcomponent.class)
public abstract class LoginModule_ContributeAmmAccountFragment {
  private LoginModule_ContributeAmmAccountFragment() {}

  @Binds
  @IntoMap
  @ClassKey(AmmAccountFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AmmAccountFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface AmmAccountFragmentSubcomponent extends AndroidInjector<AmmAccountFragment> {
    /**
     * The factory takes the fragment instance through the inherited create method and returns the
     * injector that then fills the fragment's fields.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AmmAccountFragment> {}
  }
}
