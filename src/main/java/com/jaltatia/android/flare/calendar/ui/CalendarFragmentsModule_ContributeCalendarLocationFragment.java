/*
 * Supplies the injector for CalendarLocationFragment. The factory of a fragment-scoped
 * subcomponent is added to a class-keyed map of injector factories. That lets injection of that
 * fragment, such as its onAttach call, find this subcomponent.
 */
package com.jaltatia.android.flare.calendar.ui;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = CalendarFragmentsModule_ContributeCalendarLocationFragment.CalendarLocationFragmentSubcomponent.class)
public abstract class CalendarFragmentsModule_ContributeCalendarLocationFragment {
  /**
   * The private constructor keeps this module from being created, since it only holds
   * declarations.
   */
  private CalendarFragmentsModule_ContributeCalendarLocationFragment() {}

  /**
   * Keyed by CalendarLocationFragment.class, so only objects of exactly that class use this
   * factory.
   */
  @Binds
  @IntoMap
  @ClassKey(CalendarLocationFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CalendarLocationFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface CalendarLocationFragmentSubcomponent extends AndroidInjector<CalendarLocationFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CalendarLocationFragment> {}
  }
}
