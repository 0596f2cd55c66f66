/*
 * Registers how CalendarPickerListActivity gets injected: the subcomponent declared here is bound,
 * through its factory, into the map keyed by activity class, so the dagger.android injector
 * looking up that class creates a fresh subcomponent and injects the activity.
 */
package com.jaltatia.android.flare.home;

import com.jaltatia.android.flare.calendar.ui.CalendarFragmentsModule;
import com.jaltatia.android.flare.home.tomConfiguration.calendar.CalendarPickerListActivity;
import com.jaltatia.android.flare.injection.ActivityScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {
        TopOfMindActivitiesModule_ContributeCalendarPickerListActivity.CalendarPickerListActivitySubcomponent.class
})
public abstract class TopOfMindActivitiesModule_ContributeCalendarPickerListActivity {
    private TopOfMindActivitiesModule_ContributeCalendarPickerListActivity() {}

    @Binds
    @IntoMap
    @ClassKey(CalendarPickerListActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CalendarPickerListActivitySubcomponent.Factory builder);

    @ActivityScoped
    @Subcomponent(modules = CalendarFragmentsModule.class)
    public interface CalendarPickerListActivitySubcomponent extends AndroidInjector<CalendarPickerListActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CalendarPickerListActivity> {}
    }
}
