/*
 * Adds PreCallFeaturesFragment to the dagger.android injector map. Injecting a fragment of that
 * class builds the fragment-scoped subcomponent declared here.
 */
package com.jaltatia.android.flare.features;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FeaturesModule_PreCallFeaturesFragment.PreCallFeaturesFragmentSubcomponent.class)
public abstract class FeaturesModule_PreCallFeaturesFragment {

    /**
     * The class is never instantiated. Dagger reads only its annotations and abstract methods.
     */
    private FeaturesModule_PreCallFeaturesFragment() {}


    /**
     * The class key picks this entry when the fragment asks to be injected.
     */
    @Binds
    @IntoMap
    @ClassKey(PreCallFeaturesFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PreCallFeaturesFragmentSubcomponent.Factory builder);

    @FragmentScoped
    @Subcomponent
    public interface PreCallFeaturesFragmentSubcomponent extends AndroidInjector<PreCallFeaturesFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PreCallFeaturesFragment> {}
    }
}
