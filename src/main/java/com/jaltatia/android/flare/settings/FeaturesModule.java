/*
 * Declares one dagger-android injector contribution for each of four fragments; for each, Dagger
 * creates a fragment-scoped subcomponent and registers its factory, so each fragment can be
 * injected by class through the dispatching injector.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.injection.FragmentScoped;
import com.jaltatia.android.flare.voip.fnu.CallForwardNumberDialogFragment;

import dagger.android.ContributesAndroidInjector;

@dagger.Module
public abstract class FeaturesModule {

    @ContributesAndroidInjector
    @FragmentScoped
    abstract PreCallFeaturesFragment preCallFeaturesFragment();

    @ContributesAndroidInjector
    @FragmentScoped
    abstract EC500FeaturesFragment ec500FeaturesFragment();

    @ContributesAndroidInjector
    @FragmentScoped
    abstract CallForwardNumberDialogFragment callForwardNumberDialogFragment();

    @ContributesAndroidInjector
    @FragmentScoped
    abstract ThirdPartyExtensionFeatureListFragment thirdPartyExtensionFeatureListFragment();
}
