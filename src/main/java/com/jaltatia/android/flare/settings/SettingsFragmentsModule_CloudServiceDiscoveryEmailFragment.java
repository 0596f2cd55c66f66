/*
 * Declares the subcomponent that injects CloudServiceDiscoveryEmailFragment and binds its factory
 * into the injector map under that fragment's class.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.injection.FragmentScoped;
import com.jaltatia.android.flare.settings.fragments.CloudServiceDiscoveryEmailFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SettingsFragmentsModule_CloudServiceDiscoveryEmailFragment.CloudServiceDiscoveryEmailFragmentSubcomponent.class)
public abstract class SettingsFragmentsModule_CloudServiceDiscoveryEmailFragment {

    private SettingsFragmentsModule_CloudServiceDiscoveryEmailFragment() {}

    /**
     * If another module also binds CloudServiceDiscoveryEmailFragment.class into the same map,
     * Dagger reports a duplicate key rather than choosing one. This fragment's registration must
     * therefore stay unique.
     */
    @Binds @IntoMap @ClassKey(CloudServiceDiscoveryEmailFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CloudServiceDiscoveryEmailFragmentSubcomponent.Factory builder);

    @FragmentScoped
    @Subcomponent
    public interface CloudServiceDiscoveryEmailFragmentSubcomponent extends AndroidInjector<CloudServiceDiscoveryEmailFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CloudServiceDiscoveryEmailFragment> {
        }

    }

}
