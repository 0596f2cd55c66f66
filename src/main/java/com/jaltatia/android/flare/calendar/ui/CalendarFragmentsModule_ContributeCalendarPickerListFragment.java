/*
 * Supplies the injector for CalendarPickerListFragment, which lives in a different package. A
 * fragment-scoped subcomponent is declared for it, and its factory is added to the class-keyed map
 * of injector factories. That map is used when the fragment is injected.
 */
package com.jaltatia.android.flare.calendar.ui;

import com.jaltatia.android.flare.home.tomConfiguration.calendar.CalendarPickerListFragment;
import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = CalendarFragmentsModule_ContributeCalendarPickerListFragment.CalendarPickerListFragmentSubcomponent.class)
public abstract class CalendarFragmentsModule_ContributeCalendarPickerListFragment {
  /**
   * The private constructor prevents creating this module, which contains only declarations.
   */
  private CalendarFragmentsModule_ContributeCalendarPickerListFragment() {}

  /**
   * The map key is the imported CalendarPickerListFragment class. Moving that class requires the
   * import here and in CalendarFragmentsModule to follow.
   */
  @Binds
  @IntoMap
  @ClassKey(CalendarPickerListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CalendarPickerListFragmentSubcomponent.Factory builder);

  /**
   * Scoped bindings inside are shared for the life of one injected picker fragment.
   */
  @FragmentScoped
  @Subcomponent
  public interface CalendarPickerListFragmentSubcomponent extends AndroidInjector<CalendarPickerListFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CalendarPickerListFragment> {}
  }
}
