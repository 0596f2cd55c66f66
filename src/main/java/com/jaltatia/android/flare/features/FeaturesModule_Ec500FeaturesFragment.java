/*
 * The map entry keyed by EC500FeaturesFragment.class supplies this factory, and the resulting
 * subcomponent runs EC500FeaturesFragment_MembersInjector on the fragment.
 */
package com.jaltatia.android.flare.features;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the {@link EC500FeaturesFragmentSubcomponent} factory into the dagger.android injector map
 * for {@link EC500FeaturesFragment}, as declared by {@link FeaturesModule#ec500FeaturesFragment()}.
 */
@Module(subcomponents = FeaturesModule_Ec500FeaturesFragment.EC500FeaturesFragmentSubcomponent.class)
public abstract class FeaturesModule_Ec500FeaturesFragment {

    /**
     * Only abstract declarations live here, so the class is never instantiated.
     */
    private FeaturesModule_Ec500FeaturesFragment() {}

    @Binds
    @IntoMap
    @ClassKey(EC500FeaturesFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EC500FeaturesFragmentSubcomponent.Factory builder);

    @FragmentScoped
    @Subcomponent
    public interface EC500FeaturesFragmentSubcomponent extends AndroidInjector<EC500FeaturesFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<EC500FeaturesFragment> {}
    }
}
