/*
 * Binds an activity-scoped subcomponent factory for WizardEmailPromptActivity into the class-keyed
 * injector map, so a dispatching injector can find and build the injector for that activity.
 */
package com.jaltatia.android.flare.login;

import com.jaltatia.android.flare.injection.ActivityScoped;
import com.jaltatia.android.flare.login.wizard.autoconfig.WizardEmailPromptActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginModule_ContributeWizardEmailPromptActivity.WizardEmailPromptActivitySubcomponent.class)
public abstract class LoginModule_ContributeWizardEmailPromptActivity {

    @ActivityScoped
    @Subcomponent
    public interface WizardEmailPromptActivitySubcomponent extends AndroidInjector<WizardEmailPromptActivity> {
        /**
         * The factory's create method receives the activity instance and returns the injector for
         * it.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<WizardEmailPromptActivity> {}
    }

    private LoginModule_ContributeWizardEmailPromptActivity() {}

    @Binds
    @IntoMap
    @ClassKey(WizardEmailPromptActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(WizardEmailPromptActivitySubcomponent.Factory builder);

}
