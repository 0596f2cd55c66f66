/*
 * Declares the scoped subcomponent that injects GeneralPreferenceFragment and registers its
 * factory under that class in the injector map.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.injection.FragmentScoped;
import com.jaltatia.android.flare.settings.fragments.GeneralPreferenceFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SettingsFragmentsModule_GeneralPreferenceFragment.GeneralPreferenceFragmentSubcomponent.class)
public abstract class SettingsFragmentsModule_GeneralPreferenceFragment {

    private SettingsFragmentsModule_GeneralPreferenceFragment() {}

    @Binds @IntoMap @ClassKey(GeneralPreferenceFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(GeneralPreferenceFragmentSubcomponent.Factory builder);

    @FragmentScoped
    @Subcomponent
    public interface GeneralPreferenceFragmentSubcomponent extends AndroidInjector<GeneralPreferenceFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<GeneralPreferenceFragment> {
        }

    }

}
