/*
 * Supplies the injector binding for AutoConfigFragmentImpl from the wizard autoconfig package,
 * using a fragment-scoped subcomponent and a map entry keyed by that class.
 */
package com.jaltatia.android.flare.login;

import com.jaltatia.android.flare.injection.FragmentScoped;
import com.jaltatia.android.flare.login.wizard.autoconfig.AutoConfigFragmentImpl;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginModule_ContributeAutoConfigFragmentImpl.AutoConfigFragmentImplSubcomponent.class)
public abstract class LoginModule_ContributeAutoConfigFragmentImpl {
  private LoginModule_ContributeAutoConfigFragmentImpl() {}

  /**
   * The key is the concrete class AutoConfigFragmentImpl, so a subclass or any other type would
   * not match this entry and would need its own binding.
   */
  @Binds
  @IntoMap
  @ClassKey(AutoConfigFragmentImpl.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AutoConfigFragmentImplSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface AutoConfigFragmentImplSubcomponent extends AndroidInjector<AutoConfigFragmentImpl> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AutoConfigFragmentImpl> {}
  }
}
