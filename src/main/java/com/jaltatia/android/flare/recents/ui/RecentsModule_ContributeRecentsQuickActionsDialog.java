/*
 * Registers an injector factory for RecentsQuickActionsDialog in a Dagger map keyed by class, so a
 * DispatchingAndroidInjector can build a fragment-scoped subcomponent for each dialog it injects.
 */
package com.jaltatia.android.flare.recents.ui;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = RecentsModule_ContributeRecentsQuickActionsDialog.RecentsQuickActionsDialogSubcomponent.class)
public abstract class RecentsModule_ContributeRecentsQuickActionsDialog {

    /**
     * The private constructor keeps this holder of annotations and abstract bindings from being
     * instantiated.
     */
    private RecentsModule_ContributeRecentsQuickActionsDialog() {}

    @Subcomponent
    @FragmentScoped
    public interface RecentsQuickActionsDialogSubcomponent extends AndroidInjector<RecentsQuickActionsDialog> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<RecentsQuickActionsDialog> {}
    }

    @Binds
    @IntoMap
    @ClassKey(RecentsQuickActionsDialog.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            RecentsQuickActionsDialogSubcomponent.Factory factory);
}
