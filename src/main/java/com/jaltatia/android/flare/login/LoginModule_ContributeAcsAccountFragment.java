/*
 * Supplies the injector binding for AcsAccountFragment, pairing a fragment-scoped subcomponent
 * with a map entry keyed by the fragment's class.
 */
package com.jaltatia.android.flare.login;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginModule_ContributeAcsAccountFragment.AcsAccountFragmentSubcomponent.class)
public abstract class LoginModule_ContributeAcsAccountFragment {
  private LoginModule_ContributeAcsAccountFragment() {}

  /**
   * Binding the Factory interface as AndroidInjector.Factory<?> lets one map hold factories for
   * many types, with the class key selecting the right one.
   */
  @Binds
  @IntoMap
  @ClassKey(AcsAccountFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AcsAccountFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface AcsAccountFragmentSubcomponent extends AndroidInjector<AcsAccountFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AcsAccountFragment> {}
  }
}
