/*
 * Gives RootPreferenceFragment its injector: a subcomponent scoped to one fragment, whose factory
 * is added under the fragment's class to the map that dagger.android dispatches injection from.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.injection.FragmentScoped;
import com.jaltatia.android.flare.settings.fragments.RootPreferenceFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SettingsFragmentsModule_RootPreferenceFragment.RootPreferenceFragmentSubcomponent.class)
public abstract class SettingsFragmentsModule_RootPreferenceFragment {

    private SettingsFragmentsModule_RootPreferenceFragment() {}

    /**
     * Keyed by the exact RootPreferenceFragment class, so only that runtime class finds this
     * factory and subclasses do not.
     */
    @Binds @IntoMap @ClassKey(RootPreferenceFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RootPreferenceFragmentSubcomponent.Factory builder);

    @FragmentScoped
    @Subcomponent
    public interface RootPreferenceFragmentSubcomponent extends AndroidInjector<RootPreferenceFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<RootPreferenceFragment> {
        }

    }

}
