/*
 * Lists the five fragments and dialogs in this screen group that receive Android injection. Each
 * abstract method marked @ContributesAndroidInjector stands for a subcomponent that injects that
 * type, scoped with @FragmentScoped.
 */
package com.jaltatia.android.flare.calendar.ui;

import com.jaltatia.android.flare.home.tomConfiguration.calendar.CalendarPickerListFragment;
import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.android.ContributesAndroidInjector;

@dagger.Module
public abstract class CalendarFragmentsModule {

    @FragmentScoped
    @ContributesAndroidInjector
    abstract CalendarDetailsFragment contributeCalendarDetailsFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract CalendarAttendeeFragment contributeCalendarAttendeeFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract CalendarLocationFragment contributeCalendarLocationFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract CalendarQuickActionsDialog contributeCalendarQuickActionsDialog();

    /**
     * CalendarPickerListFragment sits in another package but is registered in this same module.
     */
    @FragmentScoped
    @ContributesAndroidInjector
    abstract CalendarPickerListFragment contributeCalendarPickerListFragment();
}
