/*
 * Registers a fragment-scoped injector subcomponent for ScepPasswordDialogFragment under that
 * class in the map of injector factories. When the fragment asks to be injected, its Factory is
 * found by class and builds the injector from the fragment.
 */
package com.jaltatia.android.flare.certs.ui;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = CertsModule_ContributeScepPasswordDialogFragment.ScepPasswordDialogFragmentSubcomponent.class)
public abstract class CertsModule_ContributeScepPasswordDialogFragment {
  private CertsModule_ContributeScepPasswordDialogFragment() {}

  /**
   * The concrete Factory is bound to the map's wildcard factory type; the map holds one entry per
   * class key.
   */
  @Binds
  @IntoMap
  @ClassKey(ScepPasswordDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ScepPasswordDialogFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface ScepPasswordDialogFragmentSubcomponent extends AndroidInjector<ScepPasswordDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ScepPasswordDialogFragment> {}
  }
}
