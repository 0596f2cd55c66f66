/*
 * Makes UnifiedLoginFragment injectable. The module contributes a fragment-scoped subcomponent
 * factory to the class-keyed injector map, and a dispatching injector looks that factory up when
 * the fragment is injected.
 */
package com.jaltatia.android.flare.login;

import com.jaltatia.android.flare.injection.FragmentScoped;
import com.jaltatia.android.flare.login.unified.UnifiedLoginFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginModule_ContributeUnifiedLoginFragment.UnifiedLoginFragmentSubcomponent.class)
public abstract class LoginModule_ContributeUnifiedLoginFragment {

    @FragmentScoped
    @Subcomponent
    public interface UnifiedLoginFragmentSubcomponent extends AndroidInjector<UnifiedLoginFragment> {
        /**
         * Its create method takes the fragment instance and returns the injector that fills that
         * fragment's injected members.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<UnifiedLoginFragment> {}
    }

    private LoginModule_ContributeUnifiedLoginFragment() {}

    @Binds
    @IntoMap
    @ClassKey(UnifiedLoginFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(UnifiedLoginFragmentSubcomponent.Factory builder);

}
