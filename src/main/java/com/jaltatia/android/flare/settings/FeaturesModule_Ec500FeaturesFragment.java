/*
 * Declares the fragment-scoped subcomponent that injects EC500FeaturesFragment and binds its
 * factory into the class-keyed AndroidInjector factory map used by dagger-android's dispatching
 * injector.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FeaturesModule_Ec500FeaturesFragment.EC500FeaturesFragmentSubcomponent.class)
public abstract class FeaturesModule_Ec500FeaturesFragment {

    @Binds
    @IntoMap
    @ClassKey(EC500FeaturesFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EC500FeaturesFragmentSubcomponent.Factory factory);

    /**
     * Private constructor: only the abstract binding and the nested types are used, so the module
     * is never instantiated.
     */
    private FeaturesModule_Ec500FeaturesFragment() {
    }

    @Subcomponent
    @FragmentScoped
    public interface EC500FeaturesFragmentSubcomponent extends AndroidInjector<EC500FeaturesFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<EC500FeaturesFragment> {
        }
    }
}
