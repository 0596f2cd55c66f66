/*
 * Provides the injection entry for AudioVideoPreferenceFragment: a scoped subcomponent, plus a map
 * binding that lets the dispatching injector find it by class.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.injection.FragmentScoped;
import com.jaltatia.android.flare.settings.fragments.AudioVideoPreferenceFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SettingsFragmentsModule_AudioVideoPreferenceFragment.AudioVideoPreferenceFragmentSubcomponent.class)
public abstract class SettingsFragmentsModule_AudioVideoPreferenceFragment {

    private SettingsFragmentsModule_AudioVideoPreferenceFragment() {}

    @Binds @IntoMap @ClassKey(AudioVideoPreferenceFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AudioVideoPreferenceFragmentSubcomponent.Factory builder);

    @FragmentScoped
    @Subcomponent
    public interface AudioVideoPreferenceFragmentSubcomponent extends AndroidInjector<AudioVideoPreferenceFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AudioVideoPreferenceFragment> {
        }

    }

}
