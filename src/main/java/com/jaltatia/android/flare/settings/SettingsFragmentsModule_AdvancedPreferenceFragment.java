/*
 * Wires AdvancedPreferenceFragment into class-keyed injection by pairing a @FragmentScoped
 * subcomponent with a map entry for its factory.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.injection.FragmentScoped;
import com.jaltatia.android.flare.settings.fragments.AdvancedPreferenceFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SettingsFragmentsModule_AdvancedPreferenceFragment.AdvancedPreferenceFragmentSubcomponent.class)
public abstract class SettingsFragmentsModule_AdvancedPreferenceFragment {

    private SettingsFragmentsModule_AdvancedPreferenceFragment() {}

    @Binds @IntoMap @ClassKey(AdvancedPreferenceFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AdvancedPreferenceFragmentSubcomponent.Factory builder);

    @FragmentScoped
    @Subcomponent
    public interface AdvancedPreferenceFragmentSubcomponent extends AndroidInjector<AdvancedPreferenceFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AdvancedPreferenceFragment> {
        }

    }

}
