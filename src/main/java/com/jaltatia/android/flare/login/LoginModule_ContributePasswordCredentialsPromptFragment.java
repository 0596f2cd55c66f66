/*
 * Registers an injector for PasswordCredentialsPromptFragment with Dagger. The module declares a
 * fragment-scoped subcomponent and puts that subcomponent's factory into the class-keyed map of
 * injector factories. A dispatching injector can then look up the fragment's class and build a
 * subcomponent to inject it.
 */
package com.jaltatia.android.flare.login;

import com.jaltatia.android.flare.injection.FragmentScoped;
import com.jaltatia.android.flare.login.wizard.credentials.PasswordCredentialsPromptFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginModule_ContributePasswordCredentialsPromptFragment.PasswordCredentialsPromptFragmentSubcomponent.class)
public abstract class LoginModule_ContributePasswordCredentialsPromptFragment {

    /**
     * The subcomponent lists no modules, so it can only supply bindings it inherits from its
     * parent component.
     */
    @FragmentScoped
    @Subcomponent
    public interface PasswordCredentialsPromptFragmentSubcomponent extends AndroidInjector<PasswordCredentialsPromptFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PasswordCredentialsPromptFragment> {}
    }

    private LoginModule_ContributePasswordCredentialsPromptFragment() {}

    @Binds
    @IntoMap
    @ClassKey(PasswordCredentialsPromptFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(PasswordCredentialsPromptFragmentSubcomponent.Factory builder);

}
