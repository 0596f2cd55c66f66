/*
 * Registers an injector factory for VoicemailDetailsFragment in a Dagger map keyed by class, so a
 * DispatchingAndroidInjector can build a fragment-scoped subcomponent that fills that fragment's
 * fields.
 */
package com.jaltatia.android.flare.recents.ui;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = RecentsModule_ContributeVoicemailDetailsFragment.VoicemailDetailsFragmentSubcomponent.class)
public abstract class RecentsModule_ContributeVoicemailDetailsFragment {

    /**
     * The private constructor keeps this holder of annotations and abstract bindings from being
     * instantiated.
     */
    private RecentsModule_ContributeVoicemailDetailsFragment() {}

    @Subcomponent
    @FragmentScoped
    public interface VoicemailDetailsFragmentSubcomponent extends AndroidInjector<VoicemailDetailsFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<VoicemailDetailsFragment> {}
    }

    @Binds
    @IntoMap
    @ClassKey(VoicemailDetailsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            VoicemailDetailsFragmentSubcomponent.Factory factory);
}
