/*
 * Hooks BlockedFollowersPreferenceFragment into dagger-android by declaring a fragment-scoped
 * subcomponent and mapping its class to that subcomponent's factory.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.injection.FragmentScoped;
import com.jaltatia.android.flare.settings.fragments.BlockedFollowersPreferenceFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SettingsFragmentsModule_BlockedFollowersPreferenceFragment.BlockedFollowersPreferenceFragmentSubcomponent.class)
public abstract class SettingsFragmentsModule_BlockedFollowersPreferenceFragment {

    private SettingsFragmentsModule_BlockedFollowersPreferenceFragment() {}

    @Binds @IntoMap @ClassKey(BlockedFollowersPreferenceFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BlockedFollowersPreferenceFragmentSubcomponent.Factory builder);

    @FragmentScoped
    @Subcomponent
    public interface BlockedFollowersPreferenceFragmentSubcomponent extends AndroidInjector<BlockedFollowersPreferenceFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BlockedFollowersPreferenceFragment> {
        }

    }

}
