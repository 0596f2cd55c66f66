/*
 * Contributes a fragment-scoped injector for ZangAccountFragment, which resolves to this package
 * because it is not imported. The fragment's class keys the factory in the injector map.
 */
package com.jaltatia.android.flare.login;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginModule_ContributeZangAccountFragment.ZangAccountFragmentSubcomponent.class)
public abstract class LoginModule_ContributeZangAccountFragment {

    @FragmentScoped
    @Subcomponent
    public interface ZangAccountFragmentSubcomponent extends AndroidInjector<ZangAccountFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ZangAccountFragment> {}
    }

    private LoginModule_ContributeZangAccountFragment() {}

    /**
     * A duplicate key for this class within the same map would be rejected by Dagger.
     */
    @Binds
    @IntoMap
    @ClassKey(ZangAccountFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(ZangAccountFragmentSubcomponent.Factory builder);

}
