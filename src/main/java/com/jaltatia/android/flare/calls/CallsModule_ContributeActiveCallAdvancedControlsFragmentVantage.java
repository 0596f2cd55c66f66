/*
 * Registers the injector for ActiveCallAdvancedControlsFragmentVantage separately from the
 * non-Vantage controls fragment. It has its own fragment-scoped subcomponent and its own entry in
 * the class-keyed factory map.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = CallsModule_ContributeActiveCallAdvancedControlsFragmentVantage.ActiveCallAdvancedControlsFragmentVantageSubcomponent.class)
public abstract class CallsModule_ContributeActiveCallAdvancedControlsFragmentVantage {
  private CallsModule_ContributeActiveCallAdvancedControlsFragmentVantage() {}

  @Binds
  @IntoMap
  @ClassKey(ActiveCallAdvancedControlsFragmentVantage.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ActiveCallAdvancedControlsFragmentVantageSubcomponent.Factory builder);

  /**
   * The subcomponent injects members of that fragment type; its Factory takes the fragment
   * instance and returns a subcomponent ready to inject it.
   */
  @FragmentScoped
  @Subcomponent
  public interface ActiveCallAdvancedControlsFragmentVantageSubcomponent extends AndroidInjector<ActiveCallAdvancedControlsFragmentVantage> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<ActiveCallAdvancedControlsFragmentVantage> {}
  }
}
