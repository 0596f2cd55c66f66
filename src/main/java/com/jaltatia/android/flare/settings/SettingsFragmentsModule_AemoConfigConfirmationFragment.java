/*
 * Gives AemoConfigConfirmationFragment a subcomponent of its own and registers that subcomponent's
 * factory under the fragment's class in the injector map.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.injection.FragmentScoped;
import com.jaltatia.android.flare.settings.fragments.AemoConfigConfirmationFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SettingsFragmentsModule_AemoConfigConfirmationFragment.AemoConfigConfirmationFragmentSubcomponent.class)
public abstract class SettingsFragmentsModule_AemoConfigConfirmationFragment {

    private SettingsFragmentsModule_AemoConfigConfirmationFragment() {}

    @Binds @IntoMap @ClassKey(AemoConfigConfirmationFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AemoConfigConfirmationFragmentSubcomponent.Factory builder);

    @FragmentScoped
    @Subcomponent
    public interface AemoConfigConfirmationFragmentSubcomponent extends AndroidInjector<AemoConfigConfirmationFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AemoConfigConfirmationFragment> {
        }

    }

}
