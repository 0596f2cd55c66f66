/*
 * Connects IPORichCallForwardFragment to dagger-android injection. Its subcomponent carries
 * fragment scope, so scoped objects live per fragment injector, and the subcomponent's factory is
 * bound into the class-keyed injector map used to find the injector for each fragment instance.
 */
package com.jaltatia.android.flare.voip.fnu;

import com.jaltatia.android.flare.injection.FragmentScoped;
import com.jaltatia.android.flare.voip.fnu.ipo.IPORichCallForwardFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FnuModule_IpoRichCallForwardFragment.IPORichCallForwardFragmentSubcomponent.class)
abstract public class FnuModule_IpoRichCallForwardFragment {

    private FnuModule_IpoRichCallForwardFragment() {}

    @Binds
    @IntoMap
    @ClassKey(IPORichCallForwardFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(IPORichCallForwardFragmentSubcomponent.Factory builder);

    @Subcomponent
    @FragmentScoped
    public interface IPORichCallForwardFragmentSubcomponent extends AndroidInjector<IPORichCallForwardFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<IPORichCallForwardFragment> {
        }
    }
}
