/*
 * Registers WizardCredentialsPromptActivity with Dagger's class-keyed injector map. The
 * activity-scoped subcomponent declared here is created through its factory each time an instance
 * of that activity is injected.
 */
package com.jaltatia.android.flare.login;

import com.jaltatia.android.flare.injection.ActivityScoped;
import com.jaltatia.android.flare.login.wizard.credentials.WizardCredentialsPromptActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginModule_ContributeWizardCredentialsPromptActivity.WizardCredentialsPromptActivitySubcomponent.class)
public abstract class LoginModule_ContributeWizardCredentialsPromptActivity {

    /**
     * With no modules of its own, this subcomponent can only provide bindings inherited from its
     * parent component.
     */
    @ActivityScoped
    @Subcomponent
    public interface WizardCredentialsPromptActivitySubcomponent extends AndroidInjector<WizardCredentialsPromptActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<WizardCredentialsPromptActivity> {}
    }

    private LoginModule_ContributeWizardCredentialsPromptActivity() {}

    @Binds
    @IntoMap
    @ClassKey(WizardCredentialsPromptActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(WizardCredentialsPromptActivitySubcomponent.Factory builder);

}
