/*
 * Supplies the injector for CalendarDetailsFragment. The subcomponent declared here performs the
 * injection, and its factory is bound into a map of injector factories keyed by fragment class.
 */
package com.jaltatia.android.flare.calendar.ui;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = CalendarFragmentsModule_ContributeCalendarDetailsFragment.CalendarDetailsFragmentSubcomponent.class)
public abstract class CalendarFragmentsModule_ContributeCalendarDetailsFragment {
  /**
   * The private constructor prevents creating an instance of this declaration-only module.
   */
  private CalendarFragmentsModule_ContributeCalendarDetailsFragment() {}

  /**
   * The key must be exactly CalendarDetailsFragment.class. Lookup is by the class of the object
   * being injected.
   */
  @Binds
  @IntoMap
  @ClassKey(CalendarDetailsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CalendarDetailsFragmentSubcomponent.Factory builder);

  /**
   * Scoped bindings here live as long as the subcomponent made for one fragment.
   */
  @FragmentScoped
  @Subcomponent
  public interface CalendarDetailsFragmentSubcomponent extends AndroidInjector<CalendarDetailsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CalendarDetailsFragment> {}
  }
}
