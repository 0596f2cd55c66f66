/*
 * Declares a fragment-scoped Dagger subcomponent with no extra modules that injects
 * PreCallFeaturesFragment; the class itself is never instantiated.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FeaturesModule_PreCallFeaturesFragment.PreCallFeaturesFragmentSubcomponent.class)
public abstract class FeaturesModule_PreCallFeaturesFragment {

    @FragmentScoped
    @Subcomponent(modules = { })
    public interface PreCallFeaturesFragmentSubcomponent extends AndroidInjector<PreCallFeaturesFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PreCallFeaturesFragment> { }

    }

    /** Prevent construction */
    private FeaturesModule_PreCallFeaturesFragment() {}

    /**
     * Puts the subcomponent factory into a multibound map under the PreCallFeaturesFragment class
     * key, which is how a dispatching injector finds this fragment's injector.
     */
    @Binds
    @IntoMap
    @ClassKey(PreCallFeaturesFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PreCallFeaturesFragmentSubcomponent.Factory builder);

}
