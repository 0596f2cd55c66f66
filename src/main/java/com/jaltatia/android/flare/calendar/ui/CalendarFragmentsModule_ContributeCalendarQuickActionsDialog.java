/*
 * Supplies the injector for CalendarQuickActionsDialog. A fragment-scoped subcomponent is
 * declared, and its factory is bound into the map of injector factories keyed by class. That way
 * the dialog is injected like the fragments in this package.
 */
package com.jaltatia.android.flare.calendar.ui;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = CalendarFragmentsModule_ContributeCalendarQuickActionsDialog.CalendarQuickActionsDialogSubcomponent.class)
public abstract class CalendarFragmentsModule_ContributeCalendarQuickActionsDialog {
  /**
   * The private constructor blocks creating this module, which holds only declarations.
   */
  private CalendarFragmentsModule_ContributeCalendarQuickActionsDialog() {}

  /**
   * Adds the factory under CalendarQuickActionsDialog.class. Each key may appear only once in the
   * map.
   */
  @Binds
  @IntoMap
  @ClassKey(CalendarQuickActionsDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CalendarQuickActionsDialogSubcomponent.Factory builder);

  /**
   * The dialog uses the same fragment scope as the other entries in CalendarFragmentsModule.
   */
  @FragmentScoped
  @Subcomponent
  public interface CalendarQuickActionsDialogSubcomponent extends AndroidInjector<CalendarQuickActionsDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CalendarQuickActionsDialog> {}
  }
}
