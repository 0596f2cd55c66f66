/*
 * Supplies the injector for CalendarAttendeeFragment. A subcomponent injects that fragment, and
 * its factory is added to a class-keyed map of injector factories, where a dispatching injector
 * can find it.
 */
package com.jaltatia.android.flare.calendar.ui;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = CalendarFragmentsModule_ContributeCalendarAttendeeFragment.CalendarAttendeeFragmentSubcomponent.class)
public abstract class CalendarFragmentsModule_ContributeCalendarAttendeeFragment {
  /**
   * The private constructor blocks creating this module, which only holds declarations.
   */
  private CalendarFragmentsModule_ContributeCalendarAttendeeFragment() {}

  /**
   * Puts the subcomponent factory into the map under CalendarAttendeeFragment.class. A second
   * entry with the same key would be a duplicate map binding.
   */
  @Binds
  @IntoMap
  @ClassKey(CalendarAttendeeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CalendarAttendeeFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface CalendarAttendeeFragmentSubcomponent extends AndroidInjector<CalendarAttendeeFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CalendarAttendeeFragment> {}
  }
}
