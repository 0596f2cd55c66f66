/*
 * Dagger module in which each @ContributesAndroidInjector method asks dagger.android to generate a
 * fragment-scoped subcomponent for injecting that fragment type. Each FeaturesModule_* module
 * below declares one such subcomponent and binds its factory.
 */
package com.jaltatia.android.flare.features;

import com.jaltatia.android.flare.injection.FragmentScoped;
import com.jaltatia.android.flare.voip.fnu.CallForwardNumberDialogFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class FeaturesModule {

    @FragmentScoped @ContributesAndroidInjector
    abstract EC500FeaturesFragment ec500FeaturesFragment();

    @FragmentScoped @ContributesAndroidInjector
    abstract PreCallFeaturesFragment preCallFeaturesFragment();

    @FragmentScoped @ContributesAndroidInjector
    abstract ThirdPartyExtensionFeatureListFragment thirdPartyExtensionFeatureListFragment();

    @FragmentScoped @ContributesAndroidInjector
    abstract CallForwardNumberDialogFragment callForwardNumberDialogFragment();
}
