/*
 * Registers the injector for TomConfigurationActivityFragment by binding its subcomponent factory
 * into the map keyed by fragment class; injecting the fragment looks up that key and builds a
 * subcomponent that fills its members.
 */
package com.jaltatia.android.flare.home;

import com.jaltatia.android.flare.home.tomConfiguration.TomConfigurationActivityFragment;
import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {
        TopOfMindActivitiesModule_ContributeTomConfigurationActivityFragment.TomConfigurationActivityFragmentSubcomponent.class
})
public abstract class TopOfMindActivitiesModule_ContributeTomConfigurationActivityFragment {
    // The private constructor keeps the module from being instantiated; Dagger only reads its
    // abstract declarations.
    private TopOfMindActivitiesModule_ContributeTomConfigurationActivityFragment() {}

    @Binds
    @IntoMap
    @ClassKey(TomConfigurationActivityFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TomConfigurationActivityFragmentSubcomponent.Factory builder);

    // Fragment scope means scoped objects live as long as one injected fragment instance, not its
    // hosting activity.
    @FragmentScoped
    @Subcomponent
    public interface TomConfigurationActivityFragmentSubcomponent extends AndroidInjector<TomConfigurationActivityFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<TomConfigurationActivityFragment> {}
    }
}
