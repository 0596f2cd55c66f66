package com.jaltatia.android.flare.login;

import com.jaltatia.android.flare.injection.FragmentScoped;
import com.jaltatia.android.flare.login.unified.JaltatiaAuthAccountFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Holds the injector binding for JaltatiaAuthAccountFragment from the unified login package, with a
 * fragment-scoped subcomponent.
 */
@dagger.Module(subcomponents = LoginModule_ContributeJaltatiaAuthAccountFragment.JaltatiaAuthAccountFragmentSubcomponent.class)
public abstract class LoginModule_ContributeJaltatiaAuthAccountFragment {
  private LoginModule_ContributeJaltatiaAuthAccountFragment() {}

  /**
   * The map entry is keyed by the JaltatiaAuthAccountFragment class and looked up when that fragment
   * injects itself.
   */
  @Binds
  @IntoMap
  @ClassKey(JaltatiaAuthAccountFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      JaltatiaAuthAccountFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface JaltatiaAuthAccountFragmentSubcomponent extends AndroidInjector<JaltatiaAuthAccountFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<JaltatiaAuthAccountFragment> {}
  }
}
