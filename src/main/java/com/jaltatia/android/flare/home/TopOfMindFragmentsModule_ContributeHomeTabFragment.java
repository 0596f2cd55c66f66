/*
 * Registers HomeTabFragment for member injection: its subcomponent factory is bound under the
 * HomeTabFragment class key, so the dispatching injector finds it when the fragment asks for
 * injection and creates one fragment-scoped subcomponent per instance.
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
        TopOfMindFragmentsModule_ContributeHomeTabFragment.HomeTabFragmentSubcomponent.class
})
public abstract class TopOfMindFragmentsModule_ContributeHomeTabFragment {
    private TopOfMindFragmentsModule_ContributeHomeTabFragment() {}

    // @Binds only aliases the factory to the map's value type, so no method body is needed.
    @Binds
    @IntoMap
    @ClassKey(HomeTabFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(HomeTabFragmentSubcomponent.Factory builder);

    @FragmentScoped
    @Subcomponent
    public interface HomeTabFragmentSubcomponent extends AndroidInjector<HomeTabFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<HomeTabFragment> {}
    }
}
