/*
 * Declares a Dagger subcomponent that can inject DeveloperToolsFragment and puts its factory into
 * a map keyed by class. dagger.android looks in that map to find the injector for a fragment
 * instance it is asked to inject.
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
        DeveloperToolsModule_ContributeDeveloperToolsFragment.DeveloperToolsFragmentSubcomponent.class
})
public abstract class DeveloperToolsModule_ContributeDeveloperToolsFragment {

    private DeveloperToolsModule_ContributeDeveloperToolsFragment() {
    }

    // FragmentScoped bindings last as long as one subcomponent instance, and dagger.android
    // creates a new one for each fragment it injects.
    @FragmentScoped
    @Subcomponent
    public interface DeveloperToolsFragmentSubcomponent extends AndroidInjector<DeveloperToolsFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DeveloperToolsFragment> {
        }
    }

    // @Binds adds the factory to the map without a method body. A second entry under the same
    // class key would fail the graph build.
    @Binds
    @IntoMap
    @ClassKey(DeveloperToolsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DeveloperToolsFragmentSubcomponent.Factory factory);
}
