/*
 * Contributes a fragment-scoped subcomponent factory to the class-keyed injector map so
 * UnifiedPortalAccountFragment can be injected through a dispatching injector. No import names the
 * fragment, so it resolves to the class of that name in this same package.
 */
package com.jaltatia.android.flare.login;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginModule_ContributeUnifiedPortalAccountFragment.UnifiedPortalAccountFragmentSubcomponent.class)
public abstract class LoginModule_ContributeUnifiedPortalAccountFragment {

    @FragmentScoped
    @Subcomponent
    public interface UnifiedPortalAccountFragmentSubcomponent extends AndroidInjector<UnifiedPortalAccountFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<UnifiedPortalAccountFragment> {}
    }

    private LoginModule_ContributeUnifiedPortalAccountFragment() {}

    /**
     * The map key must match the runtime class of the fragment being injected for this factory to
     * be found.
     */
    @Binds
    @IntoMap
    @ClassKey(UnifiedPortalAccountFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(UnifiedPortalAccountFragmentSubcomponent.Factory builder);

}
