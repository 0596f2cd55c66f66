/*
 * Declares the subcomponent that injects AutoConfigFragment and enters its factory in the injector
 * map under that class.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.injection.FragmentScoped;
import com.jaltatia.android.flare.settings.fragments.AutoConfigFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Naming the subcomponent here makes it a child of the component this module ends up in. That is
 * how it sees the bindings AutoConfigFragment needs.
 */
@Module(subcomponents = SettingsFragmentsModule_AutoConfigFragment.AutoConfigFragmentSubcomponent.class)
public abstract class SettingsFragmentsModule_AutoConfigFragment {

    private SettingsFragmentsModule_AutoConfigFragment() {}

    @Binds @IntoMap @ClassKey(AutoConfigFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AutoConfigFragmentSubcomponent.Factory builder);

    @FragmentScoped
    @Subcomponent
    public interface AutoConfigFragmentSubcomponent extends AndroidInjector<AutoConfigFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AutoConfigFragment> {
        }

    }

}
