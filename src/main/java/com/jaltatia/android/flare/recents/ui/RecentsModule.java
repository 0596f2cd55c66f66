/*
 * Lists the recents activities, fragments and dialogs that can be injected through the Android
 * injector. Each abstract method, through @ContributesAndroidInjector, yields a subcomponent for
 * its return type, and the scope annotation beside it becomes that subcomponent's scope. The
 * methods are never called; only their return types and annotations are read.
 */
package com.jaltatia.android.flare.recents.ui;

import com.jaltatia.android.flare.injection.ActivityScope;
import com.jaltatia.android.flare.injection.ActivityScoped;
import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.android.ContributesAndroidInjector;

@dagger.Module
public abstract class RecentsModule {
    @ContributesAndroidInjector
    @ActivityScoped
    abstract RecentsDetailActivity contributeRecentsDetailActivity();

    @ContributesAndroidInjector
    @ActivityScope
    abstract RecentsCallDomainActivity contributeRecentsCallDomainActivity();

    @ContributesAndroidInjector
    @FragmentScoped
    abstract RecentsFragment contributeRecentsFragment();

    @ContributesAndroidInjector
    @FragmentScoped
    abstract RecentsQuickActionsDialog contributeRecentsQuickActionsDialog();

    @ContributesAndroidInjector
    @FragmentScoped
    abstract RecentsPickerFragment contributeRecentsPickerFragment();

    @ContributesAndroidInjector
    @FragmentScoped
    abstract RecentsDetailsFragment contributeRecentsDetailsFragment();

    @ContributesAndroidInjector
    @FragmentScoped
    abstract VoicemailDetailsFragment contributeVoicemailDetailsFragment();

    @ContributesAndroidInjector
    @FragmentScoped
    abstract RecentsMeetingDetailsFragment contributeRecentsMeetingDetailsFragment();

    @ContributesAndroidInjector
    @FragmentScoped
    abstract RecentsMeetingParticipantsFragment contributeRecentsMeetingParticipantsFragment();

    @ContributesAndroidInjector
    @FragmentScoped
    abstract RecentsMeetingQuickActionsDialog contributeRecentsMeetingQuickActionsDialog();
}
