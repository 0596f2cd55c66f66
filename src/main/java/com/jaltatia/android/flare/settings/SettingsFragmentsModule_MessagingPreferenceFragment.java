/*
 * Lets Dagger inject MessagingPreferenceFragment: its class keys the factory bound here, which
 * builds a fresh subcomponent per fragment instance to set the fragment's injected members.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Naming the subcomponent here makes it a child of the component that installs this module.
 */
@Module(subcomponents = SettingsFragmentsModule_MessagingPreferenceFragment.MessagingPreferenceFragmentSubcomponent.class)
public abstract class SettingsFragmentsModule_MessagingPreferenceFragment {

    /**
     * Keeps other code from creating or extending this abstract module.
     */
    private SettingsFragmentsModule_MessagingPreferenceFragment() {}

    /**
     * Keyed by the exact MessagingPreferenceFragment class, so only that runtime class finds this
     * factory and subclasses do not.
     */
    @Binds @IntoMap @ClassKey(MessagingPreferenceFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MessagingPreferenceFragmentSubcomponent.Factory builder);

    /**
     * Fragment-scoped objects are shared only within the one subcomponent built per injection.
     */
    @FragmentScoped
    @Subcomponent
    public interface MessagingPreferenceFragmentSubcomponent extends AndroidInjector<MessagingPreferenceFragment> {

        /**
         * create takes the fragment and binds it into the subcomponent's graph.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MessagingPreferenceFragment> {
        }

    }

}
