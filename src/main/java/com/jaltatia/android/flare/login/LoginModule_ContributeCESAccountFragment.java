/*
 * Supplies the injector binding for CESAccountFragment: a fragment-scoped subcomponent whose
 * factory is mapped under CESAccountFragment.class.
 */
package com.jaltatia.android.flare.login;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Listing the subcomponent in the module annotation makes it a child of whichever component
 * includes this module, so it can reach that component's bindings.
 */
@dagger.Module(subcomponents = LoginModule_ContributeCESAccountFragment.CESAccountFragmentSubcomponent.class)
public abstract class LoginModule_ContributeCESAccountFragment {
  private LoginModule_ContributeCESAccountFragment() {}

  @Binds
  @IntoMap
  @ClassKey(CESAccountFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CESAccountFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface CESAccountFragmentSubcomponent extends AndroidInjector<CESAccountFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CESAccountFragment> {}
  }
}
