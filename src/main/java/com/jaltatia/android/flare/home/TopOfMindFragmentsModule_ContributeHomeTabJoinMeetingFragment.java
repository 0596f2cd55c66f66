/*
 * Registers HomeTabJoinMeetingFragment for injection: the nested subcomponent's factory goes into
 * the map keyed by fragment class, and each injection request creates a new fragment-scoped
 * subcomponent.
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
        TopOfMindFragmentsModule_ContributeHomeTabJoinMeetingFragment.HomeTabJoinMeetingFragmentSubcomponent.class
})
public abstract class TopOfMindFragmentsModule_ContributeHomeTabJoinMeetingFragment {
    private TopOfMindFragmentsModule_ContributeHomeTabJoinMeetingFragment() {}

    @Binds
    @IntoMap
    @ClassKey(HomeTabJoinMeetingFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(HomeTabJoinMeetingFragmentSubcomponent.Factory builder);

    // The subcomponent lists no modules, so it can inject only what its parent component provides
    // plus constructor-injected types annotated @FragmentScoped.
    @FragmentScoped
    @Subcomponent
    public interface HomeTabJoinMeetingFragmentSubcomponent extends AndroidInjector<HomeTabJoinMeetingFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<HomeTabJoinMeetingFragment> {}
    }
}
