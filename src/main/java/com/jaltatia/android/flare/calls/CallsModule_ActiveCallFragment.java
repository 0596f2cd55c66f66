/*
 * Wires ActiveCallFragmentImpl into the injector-factory map under that class, with the
 * subcomponent declared here building one fragment-scoped injector per fragment.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = CallsModule_ActiveCallFragment.ActiveCallFragmentImplSubcomponent.class)
public abstract class CallsModule_ActiveCallFragment {
  private CallsModule_ActiveCallFragment() {}

  /**
   * Binds widens the Factory to AndroidInjector.Factory<?> so it can share one map value type with
   * the other screens.
   */
  @Binds
  @IntoMap
  @ClassKey(ActiveCallFragmentImpl.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ActiveCallFragmentImplSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface ActiveCallFragmentImplSubcomponent extends AndroidInjector<ActiveCallFragmentImpl> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<ActiveCallFragmentImpl> {}
  }
}
