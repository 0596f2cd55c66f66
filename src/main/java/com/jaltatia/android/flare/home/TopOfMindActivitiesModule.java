/*
 * Declares which activities and fragments receive Android injectors, each entry in its own scoped
 * subcomponent.
 */
package com.jaltatia.android.flare.home;

import com.jaltatia.android.flare.calendar.ui.CalendarFragmentsModule;
import com.jaltatia.android.flare.home.tomConfiguration.TomConfigurationActivity;
import com.jaltatia.android.flare.home.tomConfiguration.TomConfigurationActivityFragment;
import com.jaltatia.android.flare.home.tomConfiguration.calendar.CalendarPickerListActivity;
import com.jaltatia.android.flare.injection.ActivityScoped;
import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
@SuppressWarnings("unused")
public abstract class TopOfMindActivitiesModule {

    @ActivityScoped
    @ContributesAndroidInjector
    abstract TomConfigurationActivity contributeTomConfigurationActivity();

    /**
     * Only this activity's subcomponent also installs CalendarFragmentsModule, so those bindings
     * are available to it and not to the other two entries.
     */
    @ActivityScoped
    @ContributesAndroidInjector(modules = {CalendarFragmentsModule.class})
    abstract CalendarPickerListActivity contributeCalendarPickerListActivity();

    /**
     * Fragment scope here, unlike the two activity entries, and its subcomponent installs no extra
     * modules.
     */
    @FragmentScoped
    @ContributesAndroidInjector
    abstract TomConfigurationActivityFragment contributeTomConfigurationActivityFragment();
}
