/*
 * Declares a fragment-scoped Dagger subcomponent with no extra modules that injects
 * ThirdPartyExtensionFeatureListFragment, and gives its factory to Dagger's Android injection; the
 * private constructor keeps the class from being instantiated.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FeaturesModule_ThirdPartyExtensionFeatureListFragment.ThirdPartyExtensionFeatureListFragmentSubcomponent.class)
public abstract class FeaturesModule_ThirdPartyExtensionFeatureListFragment {

    @FragmentScoped
    @Subcomponent(modules = { })
    public interface ThirdPartyExtensionFeatureListFragmentSubcomponent extends AndroidInjector<ThirdPartyExtensionFeatureListFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ThirdPartyExtensionFeatureListFragment> { }

    }

    /** Prevent construction */
    private FeaturesModule_ThirdPartyExtensionFeatureListFragment() {}

    /**
     * Puts the subcomponent factory into a multibound map under the
     * ThirdPartyExtensionFeatureListFragment class key, so injecting that fragment is routed
     * through this subcomponent.
     */
    @Binds
    @IntoMap
    @ClassKey(ThirdPartyExtensionFeatureListFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ThirdPartyExtensionFeatureListFragmentSubcomponent.Factory builder);

}
