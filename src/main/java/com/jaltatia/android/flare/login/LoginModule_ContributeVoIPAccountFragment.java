/*
 * Registers a fragment-scoped injector for VoIPAccountFragment, a class from this same package
 * since it is not imported. Its subcomponent factory is bound into the class-keyed injector map.
 */
package com.jaltatia.android.flare.login;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginModule_ContributeVoIPAccountFragment.VoIPAccountFragmentSubcomponent.class)
public abstract class LoginModule_ContributeVoIPAccountFragment {

    /**
     * Each injection creates a fresh subcomponent, so fragment-scoped bindings are not shared
     * across fragments.
     */
    @FragmentScoped
    @Subcomponent
    public interface VoIPAccountFragmentSubcomponent extends AndroidInjector<VoIPAccountFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<VoIPAccountFragment> {}
    }

    private LoginModule_ContributeVoIPAccountFragment() {}

    @Binds
    @IntoMap
    @ClassKey(VoIPAccountFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(VoIPAccountFragmentSubcomponent.Factory builder);

}
