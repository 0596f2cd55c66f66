/*
 * Gives each of the five fragment types below its own injector: every @ContributesAndroidInjector
 * method makes dagger.android create a fragment-scoped subcomponent for the returned type and map
 * it by that class.
 */
package com.jaltatia.android.flare.home;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * Installing this module in a parent component is what puts these five fragments into that
 * component's injector map.
 */
@Module
public abstract class TopOfMindFragmentsModule {

    @FragmentScoped
    @ContributesAndroidInjector
    abstract HomeTabFragment contributeHomeTabFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract HomeTabFragmentLite contributeHomeTabFragmentLite();


    @FragmentScoped
    @ContributesAndroidInjector
    abstract HomeTabJoinMeetingFragment contributeHomeTabJoinMeetingFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract LandscapeHomeTabFragment contributeLandscapeHomeTabFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract LandscapeHomePageFragment contributeLandscapeHomePageFragment();

}
