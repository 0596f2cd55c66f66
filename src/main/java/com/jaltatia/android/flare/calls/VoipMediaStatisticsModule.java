package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.injection.ActivityScoped;
import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.android.ContributesAndroidInjector;

/**
 * This is a Dagger module. We use this Module in conjunction with Dagger to help generate and inject the code
 * required to bind the {@link VoipMediaStatisticsActivity} and the {@link VoipMediaStatisticsFragment},
 * along with their required dependencies.
 */
@dagger.Module
public abstract class VoipMediaStatisticsModule {
    /**
     * Each method declares an injector subcomponent; its scope marks objects shared for that
     * fragment or activity.
     */
    @FragmentScoped
    @ContributesAndroidInjector
    abstract VoipMediaStatisticsFragment voipMediaStatisticsFragment();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract VoipMediaStatisticsActivity voipMediaStatisticsActivity();
}
