/*
 * Lets Dagger inject GenericPreferenceFragment: the fragment's class picks the factory bound here,
 * which builds a new subcomponent per fragment instance to fill its injected members.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.injection.FragmentScoped;
import com.jaltatia.android.flare.settings.fragments.GenericPreferenceFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Listing the subcomponent makes it a child of any component that installs this module.
 */
@Module(subcomponents = SettingsFragmentsModule_GenericPreferenceFragment.GenericPreferenceFragmentSubcomponent.class)
public abstract class SettingsFragmentsModule_GenericPreferenceFragment {

    /**
     * Private, so nothing outside the class creates or extends this abstract holder.
     */
    private SettingsFragmentsModule_GenericPreferenceFragment() {}

    /**
     * Keyed by the exact GenericPreferenceFragment class, so only that runtime class finds this
     * factory and subclasses do not.
     */
    @Binds @IntoMap @ClassKey(GenericPreferenceFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(GenericPreferenceFragmentSubcomponent.Factory builder);

    /**
     * Fragment-scoped objects are shared only within one such subcomponent, one per injection.
     */
    @FragmentScoped
    @Subcomponent
    public interface GenericPreferenceFragmentSubcomponent extends AndroidInjector<GenericPreferenceFragment> {

        /**
         * create takes the fragment itself and binds it into the subcomponent's graph.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<GenericPreferenceFragment> {
        }

    }

}
