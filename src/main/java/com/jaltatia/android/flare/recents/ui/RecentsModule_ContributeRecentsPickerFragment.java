/*
 * Registers an injector factory for RecentsPickerFragment in a Dagger map keyed by class, so a
 * DispatchingAndroidInjector can look up that class and build a fragment-scoped subcomponent to
 * fill its fields.
 */
package com.jaltatia.android.flare.recents.ui;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = RecentsModule_ContributeRecentsPickerFragment.RecentsPickerFragmentSubcomponent.class)
public abstract class RecentsModule_ContributeRecentsPickerFragment {

    /**
     * The private constructor keeps this holder of annotations and abstract bindings from ever
     * being instantiated.
     */
    private RecentsModule_ContributeRecentsPickerFragment() {}

    @Subcomponent
    @FragmentScoped
    public interface RecentsPickerFragmentSubcomponent extends AndroidInjector<RecentsPickerFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<RecentsPickerFragment> {}
    }

    @Binds
    @IntoMap
    @ClassKey(RecentsPickerFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            RecentsPickerFragmentSubcomponent.Factory factory);
}
