/*
 * Wires CalendarDetailsActivity into Dagger's map of injector factories. The nested subcomponent
 * is scoped per activity and installs CalendarFragmentsModule. Its factory is bound into the map
 * under the activity's class, so a dispatching injector can look up that factory when the activity
 * is injected. The private constructor keeps the module from being instantiated.
 */
package com.jaltatia.android.flare.calendar.ui;

import com.jaltatia.android.flare.injection.ActivityScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = CalendarActivitiesModule_CalendarDetailsActivity.CalendarDetailsActivitySubcomponent.class)
public abstract class CalendarActivitiesModule_CalendarDetailsActivity {
  private CalendarActivitiesModule_CalendarDetailsActivity() {}

  /**
   * Keying the binding by CalendarDetailsActivity.class is what lets DispatchingAndroidInjector
   * find this factory for that activity.
   */
  @Binds
  @IntoMap
  @ClassKey(CalendarDetailsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CalendarDetailsActivitySubcomponent.Factory builder);

  @ActivityScoped
  @Subcomponent(modules = {
      CalendarFragmentsModule.class
  })
  public interface CalendarDetailsActivitySubcomponent extends AndroidInjector<CalendarDetailsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CalendarDetailsActivity> {}
  }
}
