/*
 * Declares the fragment-scoped subcomponent that injects CallForwardNumberDialogFragment and binds
 * its factory into the class-keyed AndroidInjector factory map, where dagger-android's dispatching
 * injector finds it when the fragment requests injection.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.injection.FragmentScoped;
import com.jaltatia.android.flare.voip.fnu.CallForwardNumberDialogFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FeaturesModule_CallForwardNumberDialogFragment.CallForwardNumberDialogFragmentSubcomponent.class)
public abstract class FeaturesModule_CallForwardNumberDialogFragment {

    /**
     * The ClassKey must match the fragment's exact runtime class, since the dispatching injector
     * looks factories up by the instance's own class; a subclass would find no entry.
     */
    @Binds
    @IntoMap
    @ClassKey(CallForwardNumberDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CallForwardNumberDialogFragmentSubcomponent.Factory factory);

    private FeaturesModule_CallForwardNumberDialogFragment() {
    }

    @Subcomponent
    @FragmentScoped
    public interface CallForwardNumberDialogFragmentSubcomponent extends AndroidInjector<CallForwardNumberDialogFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CallForwardNumberDialogFragment> {
        }
    }
}
