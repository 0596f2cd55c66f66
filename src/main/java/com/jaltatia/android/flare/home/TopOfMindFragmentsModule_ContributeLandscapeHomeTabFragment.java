/*
 * Registers LandscapeHomeTabFragment for injection: the nested subcomponent's factory goes into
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
        TopOfMindFragmentsModule_ContributeLandscapeHomeTabFragment.LandscapeHomeTabFragmentSubcomponent.class
})
public abstract class TopOfMindFragmentsModule_ContributeLandscapeHomeTabFragment {
    // The private constructor keeps the module from being instantiated; Dagger reads only the
    // abstract binding and subcomponent declarations.
    private TopOfMindFragmentsModule_ContributeLandscapeHomeTabFragment() {}

    @Binds
    @IntoMap
    @ClassKey(LandscapeHomeTabFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LandscapeHomeTabFragmentSubcomponent.Factory builder);

    @FragmentScoped
    @Subcomponent
    public interface LandscapeHomeTabFragmentSubcomponent extends AndroidInjector<LandscapeHomeTabFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<LandscapeHomeTabFragment> {}
    }
}
