/*
 * Registers HomeTabFragmentLite in the class-keyed injector map, so injecting that fragment builds
 * its own fragment-scoped subcomponent through the nested factory.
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
        TopOfMindFragmentsModule_ContributeHomeTabFragmentLite.HomeTabFragmentLiteSubcomponent.class
})
public abstract class TopOfMindFragmentsModule_ContributeHomeTabFragmentLite {
    private TopOfMindFragmentsModule_ContributeHomeTabFragmentLite() {}

    // The key is the exact class; a subclass of HomeTabFragmentLite would need its own entry,
    // because lookup uses the instance's runtime class.
    @Binds
    @IntoMap
    @ClassKey(HomeTabFragmentLite.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(HomeTabFragmentLiteSubcomponent.Factory builder);

    @FragmentScoped
    @Subcomponent
    public interface HomeTabFragmentLiteSubcomponent extends AndroidInjector<HomeTabFragmentLite> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<HomeTabFragmentLite> {}
    }
}
