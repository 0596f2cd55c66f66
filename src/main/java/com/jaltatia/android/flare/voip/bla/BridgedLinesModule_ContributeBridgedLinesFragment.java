/*
 * Registers how BridgedLinesFragment gets injected. The Factory of a fragment-scoped subcomponent
 * goes into the class-keyed injector map, and dagger-android uses it to build a fresh subcomponent
 * for each fragment it injects.
 */
package com.jaltatia.android.flare.voip.bla;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BridgedLinesModule_ContributeBridgedLinesFragment.BridgedLinesFragmentSubcomponent.class)
public abstract class BridgedLinesModule_ContributeBridgedLinesFragment {
  private BridgedLinesModule_ContributeBridgedLinesFragment() {}

  /**
   * The key is matched against the instance's exact runtime class, so a subclass of
   * BridgedLinesFragment would not find this entry.
   */
  @Binds
  @IntoMap
  @ClassKey(BridgedLinesFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BridgedLinesFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface BridgedLinesFragmentSubcomponent extends AndroidInjector<BridgedLinesFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<BridgedLinesFragment> {}
  }
}
