/*
 * Connects DialpadFragment to dagger.android. The subcomponent's factory goes into the class-keyed
 * map, and the dispatching injector builds one subcomponent from it for each dialpad fragment it
 * injects.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Installs the subcomponent that injects DialpadFragment and registers its factory under the class key.
 */
@dagger.Module(subcomponents = CallsModule_DialpadFragment.DialpadFragmentSubcomponent.class)
public abstract class CallsModule_DialpadFragment {
  private CallsModule_DialpadFragment() {}

  @Binds
  @IntoMap
  @ClassKey(DialpadFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DialpadFragmentSubcomponent.Factory builder);

  /**
   * Scoped bindings here exist once per subcomponent, so two dialpad fragments each get their own.
   */
  @FragmentScoped
  @Subcomponent
  public interface DialpadFragmentSubcomponent extends AndroidInjector<DialpadFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DialpadFragment> {}
  }
}
