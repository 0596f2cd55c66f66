/*
 * Declares the dagger.android subcomponent that injects ReportAProblemPreferenceFragment, and
 * enters its factory in the multibound map of injector factories keyed by class, from which the
 * dispatching injector picks it.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.injection.FragmentScoped;
import com.jaltatia.android.flare.settings.fragments.ReportAProblemPreferenceFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SettingsFragmentsModule_ReportAProblemPreferenceFragment.ReportAProblemPreferenceFragmentSubcomponent.class)
public abstract class SettingsFragmentsModule_ReportAProblemPreferenceFragment {

    /**
     * Blocks instantiation; the module holds abstract bindings.
     */
    private SettingsFragmentsModule_ReportAProblemPreferenceFragment() {}

    /**
     * Keyed by the exact ReportAProblemPreferenceFragment class, so only that runtime class finds this
     * factory and subclasses do not.
     */
    @Binds @IntoMap @ClassKey(ReportAProblemPreferenceFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ReportAProblemPreferenceFragmentSubcomponent.Factory builder);

    @FragmentScoped
    @Subcomponent
    public interface ReportAProblemPreferenceFragmentSubcomponent extends AndroidInjector<ReportAProblemPreferenceFragment> {

        /**
         * The inherited create(instance) binds the fragment being injected, so bindings in this
         * subcomponent can depend on that fragment.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ReportAProblemPreferenceFragment> {
        }

    }

}
