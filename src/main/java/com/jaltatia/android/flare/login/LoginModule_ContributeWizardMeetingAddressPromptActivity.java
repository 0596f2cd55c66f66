/*
 * Makes WizardMeetingAddressPromptActivity injectable. The module contributes an activity-scoped
 * subcomponent whose factory is stored in the injector map under the activity's class. A lookup by
 * that class yields the factory, which builds the subcomponent.
 */
package com.jaltatia.android.flare.login;

import com.jaltatia.android.flare.injection.ActivityScoped;
import com.jaltatia.android.flare.login.wizard.autoconfig.WizardMeetingAddressPromptActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginModule_ContributeWizardMeetingAddressPromptActivity.WizardMeetingAddressPromptActivitySubcomponent.class)
public abstract class LoginModule_ContributeWizardMeetingAddressPromptActivity {

    @ActivityScoped
    @Subcomponent
    public interface WizardMeetingAddressPromptActivitySubcomponent extends AndroidInjector<WizardMeetingAddressPromptActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<WizardMeetingAddressPromptActivity> {}
    }

    /**
     * The constructor is private; the module is only read for its annotations and is never
     * instantiated.
     */
    private LoginModule_ContributeWizardMeetingAddressPromptActivity() {}

    @Binds
    @IntoMap
    @ClassKey(WizardMeetingAddressPromptActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(WizardMeetingAddressPromptActivitySubcomponent.Factory builder);

}
