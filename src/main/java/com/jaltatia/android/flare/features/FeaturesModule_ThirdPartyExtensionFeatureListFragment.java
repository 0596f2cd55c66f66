/*
 * Adds ThirdPartyExtensionFeatureListFragment to the dagger.android injector map. Its factory
 * creates the fragment-scoped subcomponent declared here, which injects one fragment instance.
 */
package com.jaltatia.android.flare.features;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FeaturesModule_ThirdPartyExtensionFeatureListFragment.ThirdPartyExtensionFeatureListFragmentSubcomponent.class)
public abstract class FeaturesModule_ThirdPartyExtensionFeatureListFragment {

    /**
     * The constructor is private because Dagger uses only the declarations, never an instance.
     */
    private FeaturesModule_ThirdPartyExtensionFeatureListFragment() {}


    /**
     * The factory is bound under the wildcard type so that it can share the map with factories for
     * other classes.
     */
    @Binds
    @IntoMap
    @ClassKey(ThirdPartyExtensionFeatureListFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ThirdPartyExtensionFeatureListFragmentSubcomponent.Factory builder);

    /**
     * Scoped bindings within this subcomponent are created once per fragment instance injected.
     */
    @FragmentScoped
    @Subcomponent
    public interface ThirdPartyExtensionFeatureListFragmentSubcomponent extends AndroidInjector<ThirdPartyExtensionFeatureListFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ThirdPartyExtensionFeatureListFragment> {}
    }
}
