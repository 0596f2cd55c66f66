/*
 * Declares the subcomponent that injects AcousticFeaturesPreferenceFragment and adds its factory
 * to the map that dagger-android searches by class when that fragment asks to be injected.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.injection.FragmentScoped;
import com.jaltatia.android.flare.settings.fragments.AcousticFeaturesPreferenceFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SettingsFragmentsModule_AcousticFeaturesPreferenceFragment.AcousticFeaturesPreferenceFragmentSubcomponent.class)
public abstract class SettingsFragmentsModule_AcousticFeaturesPreferenceFragment {

    private SettingsFragmentsModule_AcousticFeaturesPreferenceFragment() {}

    @Binds @IntoMap @ClassKey(AcousticFeaturesPreferenceFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AcousticFeaturesPreferenceFragmentSubcomponent.Factory builder);

    @FragmentScoped
    @Subcomponent
    public interface AcousticFeaturesPreferenceFragmentSubcomponent extends AndroidInjector<AcousticFeaturesPreferenceFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AcousticFeaturesPreferenceFragment> {
        }

    }

}
