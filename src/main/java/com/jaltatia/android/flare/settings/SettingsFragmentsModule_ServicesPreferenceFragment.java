/*
 * Registers ServicesPreferenceFragment with dagger.android. The nested subcomponent injects one
 * fragment instance, and its factory is bound into the class-keyed factory map so the dispatching
 * injector can find it when the fragment asks to be injected.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.injection.FragmentScoped;
import com.jaltatia.android.flare.settings.fragments.ServicesPreferenceFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SettingsFragmentsModule_ServicesPreferenceFragment.ServicesPreferenceFragmentSubcomponent.class)
public abstract class SettingsFragmentsModule_ServicesPreferenceFragment {

    private SettingsFragmentsModule_ServicesPreferenceFragment() {}

    /**
     * Keyed by the exact ServicesPreferenceFragment class, so only that runtime class finds this
     * factory and subclasses do not.
     */
    @Binds @IntoMap @ClassKey(ServicesPreferenceFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ServicesPreferenceFragmentSubcomponent.Factory builder);

    /**
     * Scoped objects last as long as this subcomponent instance.
     */
    @FragmentScoped
    @Subcomponent
    public interface ServicesPreferenceFragmentSubcomponent extends AndroidInjector<ServicesPreferenceFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ServicesPreferenceFragment> {
        }

    }

}
