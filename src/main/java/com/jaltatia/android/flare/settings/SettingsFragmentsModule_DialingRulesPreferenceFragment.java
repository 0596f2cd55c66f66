/*
 * Pairs DialingRulesPreferenceFragment with a subcomponent of its own and puts that subcomponent's
 * factory into the map dagger-android searches by class.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.injection.FragmentScoped;
import com.jaltatia.android.flare.settings.fragments.DialingRulesPreferenceFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SettingsFragmentsModule_DialingRulesPreferenceFragment.DialingRulesPreferenceFragmentSubcomponent.class)
public abstract class SettingsFragmentsModule_DialingRulesPreferenceFragment {

    private SettingsFragmentsModule_DialingRulesPreferenceFragment() {}

    @Binds @IntoMap @ClassKey(DialingRulesPreferenceFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DialingRulesPreferenceFragmentSubcomponent.Factory builder);

    /**
     * The subcomponent has no modules of its own, so a dependency missing from the parent
     * component stops the build at this subcomponent.
     */
    @FragmentScoped
    @Subcomponent
    public interface DialingRulesPreferenceFragmentSubcomponent extends AndroidInjector<DialingRulesPreferenceFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DialingRulesPreferenceFragment> {
        }

    }

}
