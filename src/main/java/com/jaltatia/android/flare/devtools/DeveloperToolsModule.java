/*
 * Declares through ContributesAndroidInjector an injector for each of the three developer-tools
 * fragments, which AndroidSupportInjection.inject in their onAttach looks up; each injector's
 * subcomponent is FragmentScoped.
 */
package com.jaltatia.android.flare.devtools;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class DeveloperToolsModule {

    @FragmentScoped
    @ContributesAndroidInjector
    abstract DeveloperToolsFragment contributeDeveloperToolsFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract MediaEngineTweaksFragment contributeMediaEngineTweaksFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract AudioManagerReporter contributeAudioManagerReporter();
}
