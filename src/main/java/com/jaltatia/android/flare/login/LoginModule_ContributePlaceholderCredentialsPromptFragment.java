/*
 * Registers an injector for PlaceholderCredentialsPromptFragment. The module declares a
 * fragment-scoped subcomponent and binds its factory into the map of injector factories, keyed by
 * the fragment's class. When the fragment asks to be injected, its class selects this factory, and
 * the factory builds a subcomponent that fills the fragment's injected members.
 */
package com.jaltatia.android.flare.login;

import com.jaltatia.android.flare.injection.FragmentScoped;
import com.jaltatia.android.flare.login.wizard.credentials.PlaceholderCredentialsPromptFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginModule_ContributePlaceholderCredentialsPromptFragment.PlaceholderCredentialsPromptFragmentSubcomponent.class)
public abstract class LoginModule_ContributePlaceholderCredentialsPromptFragment {

    @FragmentScoped
    @Subcomponent
    public interface PlaceholderCredentialsPromptFragmentSubcomponent extends AndroidInjector<PlaceholderCredentialsPromptFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PlaceholderCredentialsPromptFragment> {}
    }

    /**
     * The constructor is private so the module is never instantiated; Dagger reads only its
     * annotations and abstract bindings.
     */
    private LoginModule_ContributePlaceholderCredentialsPromptFragment() {}

    @Binds
    @IntoMap
    @ClassKey(PlaceholderCredentialsPromptFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(PlaceholderCredentialsPromptFragmentSubcomponent.Factory builder);

}
