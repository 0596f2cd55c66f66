/*
 * Declares a Dagger Android injector for CalendarDetailsActivity. The injector is scoped per
 * activity and includes the bindings of CalendarFragmentsModule.
 */
package com.jaltatia.android.flare.calendar.ui;

import com.jaltatia.android.flare.injection.ActivityScoped;

import dagger.android.ContributesAndroidInjector;

@dagger.Module
public abstract class CalendarActivitiesModule {

    @ActivityScoped
    @ContributesAndroidInjector(modules = CalendarFragmentsModule.class)
    abstract CalendarDetailsActivity calendarDetailsActivity();
}
