/*
 * Registers LandscapeHomePageFragment for injection: the nested subcomponent's factory goes into
 * the map keyed by fragment class, and each injection request creates a new fragment-scoped
 * subcomponent.
 */
package com.jaltatia.android.flare.home;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {
        TopOfMindFragmentsModule_ContributeLandscapeHomePageFragment.LandscapeHomePageFragmentSubcomponent.class
})
public abstract class TopOfMindFragmentsModule_ContributeLandscapeHomePageFragment {
    private TopOfMindFragmentsModule_ContributeLandscapeHomePageFragment() {}

    @Binds
    @IntoMap
    @ClassKey(LandscapeHomePageFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LandscapeHomePageFragmentSubcomponent.Factory builder);

    // A subcomponent is created per injected fragment, so a fragment the system recreates gets a
    // fresh set of @FragmentScoped objects.
    @FragmentScoped
    @Subcomponent
    public interface LandscapeHomePageFragmentSubcomponent extends AndroidInjector<LandscapeHomePageFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<LandscapeHomePageFragment> {}
    }
}
