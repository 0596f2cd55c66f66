/*
 * Dagger module that registers the subcomponent factory for HuntGroupsListFragment in the
 * class-keyed map of AndroidInjector factories. This lets dagger.android build a FragmentScoped
 * subcomponent and inject the fragment when it asks for injection.
 */
package com.jaltatia.android.flare.huntgroups;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for HuntGroupsListFragment under its class key in the injector map.
 */
@dagger.Module(subcomponents = HuntGroupsModule_HuntGroupsListFragment.HuntGroupsListFragmentSubcomponent.class)
public abstract class HuntGroupsModule_HuntGroupsListFragment {
  private HuntGroupsModule_HuntGroupsListFragment() {}

  /**
   * Binds the nested Factory as the map value. The key must be the same class the subcomponent
   * injects, because the factory is looked up by that class.
   */
  @Binds
  @IntoMap
  @ClassKey(HuntGroupsListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      HuntGroupsListFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent(
      modules = {
      })
  public interface HuntGroupsListFragmentSubcomponent
      extends AndroidInjector<HuntGroupsListFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<HuntGroupsListFragment> {}
  }
}
