/*
 * Makes WizardWebAddressPromptActivity injectable by binding its activity-scoped subcomponent
 * factory into the class-keyed injector map.
 */
package com.jaltatia.android.flare.login;

import com.jaltatia.android.flare.injection.ActivityScoped;
import com.jaltatia.android.flare.login.wizard.autoconfig.WizardWebAddressPromptActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginModule_ContributeWizardWebAddressPromptActivity.WizardWebAddressPromptActivitySubcomponent.class)
public abstract class LoginModule_ContributeWizardWebAddressPromptActivity {

    /**
     * The activity scope shares scoped bindings only inside the one subcomponent created for a
     * given activity, and that subcomponent supplies only inherited bindings.
     */
    @ActivityScoped
    @Subcomponent
    public interface WizardWebAddressPromptActivitySubcomponent extends AndroidInjector<WizardWebAddressPromptActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<WizardWebAddressPromptActivity> {}
    }

    private LoginModule_ContributeWizardWebAddressPromptActivity() {}

    @Binds
    @IntoMap
    @ClassKey(WizardWebAddressPromptActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(WizardWebAddressPromptActivitySubcomponent.Factory builder);

}
