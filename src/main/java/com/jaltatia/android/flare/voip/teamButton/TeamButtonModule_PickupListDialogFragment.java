/*
 * Registers an injector factory for PickupListDialogFragment in Dagger's class-keyed map, where
 * dagger.android looks it up by the fragment's runtime class.
 */
package com.jaltatia.android.flare.voip.teamButton;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = TeamButtonModule_PickupListDialogFragment.PickupListDialogFragmentSubcomponent.class)
public abstract class TeamButtonModule_PickupListDialogFragment {
    /**
     * The module is never instantiated; its one member is abstract.
     */
    private TeamButtonModule_PickupListDialogFragment() {}

    /**
     * A second map entry with this same class key anywhere in the graph fails the build as a
     * duplicate key.
     */
    @Binds
    @IntoMap
    @ClassKey(PickupListDialogFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(PickupListDialogFragmentSubcomponent.Factory builder);

    /**
     * An empty module list means the fragment gets only bindings visible from the parent
     * component, plus FragmentScoped ones held per subcomponent instance.
     */
    @FragmentScoped
    @Subcomponent(
            modules = {
            }
    )
    public interface PickupListDialogFragmentSubcomponent extends AndroidInjector<PickupListDialogFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PickupListDialogFragment> {
        }
    }
}
