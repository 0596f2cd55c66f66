/*
 * Registers AemoCredentialsPromptFragment for injection by declaring its subcomponent and binding
 * that subcomponent's factory into the class-keyed injector map.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.injection.FragmentScoped;
import com.jaltatia.android.flare.settings.fragments.AemoCredentialsPromptFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SettingsFragmentsModule_AemoCredentialsPromptFragment.AemoCredentialsPromptFragmentSubcomponent.class)
public abstract class SettingsFragmentsModule_AemoCredentialsPromptFragment {

    private SettingsFragmentsModule_AemoCredentialsPromptFragment() {}

    @Binds @IntoMap @ClassKey(AemoCredentialsPromptFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AemoCredentialsPromptFragmentSubcomponent.Factory builder);

    /**
     * The subcomponent lists no modules, so every dependency of AemoCredentialsPromptFragment must
     * be bound in an ancestor component. A missing binding fails the Dagger build rather than
     * failing at run time.
     */
    @FragmentScoped
    @Subcomponent
    public interface AemoCredentialsPromptFragmentSubcomponent extends AndroidInjector<AemoCredentialsPromptFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AemoCredentialsPromptFragment> {
        }

    }

}
