/*
 * Declares a Dagger subcomponent that can inject MediaEngineTweaksFragment and puts its factory
 * into the map keyed by class. MediaEngineTweaksFragment.onAttach depends on this entry when it
 * calls AndroidSupportInjection.inject.
 */
package com.jaltatia.android.flare.devtools;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {
    DeveloperToolsModule_ContributeMediaEngineTweaksFragment.MediaEngineTweaksFragmentSubcomponent.class
})
public abstract class DeveloperToolsModule_ContributeMediaEngineTweaksFragment {

    private DeveloperToolsModule_ContributeMediaEngineTweaksFragment() {
    }

    @FragmentScoped
    @Subcomponent
    public interface MediaEngineTweaksFragmentSubcomponent
            extends AndroidInjector<MediaEngineTweaksFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MediaEngineTweaksFragment> {
        }
    }

    // The class key must equal the runtime class of the fragment being injected, because the
    // lookup is by that class. The wildcard value type lets factories for different fragment types
    // share one map.
    @Binds
    @IntoMap
    @ClassKey(MediaEngineTweaksFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            MediaEngineTweaksFragmentSubcomponent.Factory factory);
}
