/*
 * Declares a fragment-scoped Dagger subcomponent that injects SelfPresenceDialogFragment, and
 * binds its factory into the class-keyed injector map that dagger.android looks up.
 */
package com.jaltatia.android.flare.presence;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = PresenceModule_SelfPresenceDialogFragment.SelfPresenceDialogFragmentSubcomponent.class)
public abstract class PresenceModule_SelfPresenceDialogFragment {
    /**
     * Private constructor, so the module cannot be instantiated or subclassed elsewhere.
     */
    private PresenceModule_SelfPresenceDialogFragment() {}

    /**
     * Map entry keyed by SelfPresenceDialogFragment.class, so an injector for that fragment is
     * found through the subcomponent's factory.
     */
    @Binds
    @IntoMap
    @ClassKey(SelfPresenceDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SelfPresenceDialogFragmentSubcomponent.Factory builder);

    @FragmentScoped
    @Subcomponent
    public interface SelfPresenceDialogFragmentSubcomponent extends AndroidInjector<SelfPresenceDialogFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SelfPresenceDialogFragment> {}
    }
}
