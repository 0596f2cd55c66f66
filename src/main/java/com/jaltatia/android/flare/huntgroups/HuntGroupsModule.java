/*
 * Has Dagger build injectors for the hunt groups activity and its two fragments, scoped to
 * activity and fragment lifetime respectively, so their @Inject fields are filled.
 */
package com.jaltatia.android.flare.huntgroups;

import com.jaltatia.android.flare.injection.ActivityScoped;
import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.android.ContributesAndroidInjector;

/**
 * Injectors of the hunt groups screen and its fragments.
 */
@dagger.Module
public abstract class HuntGroupsModule {

    @ActivityScoped
    @ContributesAndroidInjector
    abstract HuntGroupsActivity huntGroupsActivity();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract HuntGroupsListFragment huntGroupsListFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract HuntGroupDetailsFragment huntGroupDetailsFragment();
}
