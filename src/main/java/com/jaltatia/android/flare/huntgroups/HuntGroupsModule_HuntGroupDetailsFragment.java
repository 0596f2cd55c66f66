/*
 * Dagger module that adds the subcomponent factory for HuntGroupDetailsFragment to the class-keyed
 * multibinding map of AndroidInjector factories. dagger.android finds that factory by the
 * fragment's class and builds a FragmentScoped subcomponent that injects the fragment.
 */
package com.jaltatia.android.flare.huntgroups;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for HuntGroupDetailsFragment under its class key in the injector map.
 */
@dagger.Module(subcomponents = HuntGroupsModule_HuntGroupDetailsFragment.HuntGroupDetailsFragmentSubcomponent.class)
public abstract class HuntGroupsModule_HuntGroupDetailsFragment {
  private HuntGroupsModule_HuntGroupDetailsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(HuntGroupDetailsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      HuntGroupDetailsFragmentSubcomponent.Factory builder);

  /**
   * With no modules listed, the subcomponent adds no bindings of its own.
   */
  @FragmentScoped
  @Subcomponent(
      modules = {
      })
  public interface HuntGroupDetailsFragmentSubcomponent
      extends AndroidInjector<HuntGroupDetailsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<HuntGroupDetailsFragment> {}
  }
}
