/*
 * Makes WizardAuthenticationActivity injectable. An activity-scoped subcomponent is declared here,
 * and its factory is bound into the map of injector factories keyed by the activity's class.
 */
package com.jaltatia.android.flare.login;

import com.jaltatia.android.flare.injection.ActivityScoped;
import com.jaltatia.android.flare.login.wizard.autoconfig.WizardAuthenticationActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginModule_ContributeWizardAuthenticationActivity.WizardAuthenticationActivitySubcomponent.class)
public abstract class LoginModule_ContributeWizardAuthenticationActivity {

    @ActivityScoped
    @Subcomponent
    public interface WizardAuthenticationActivitySubcomponent extends AndroidInjector<WizardAuthenticationActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<WizardAuthenticationActivity> {}
    }

    private LoginModule_ContributeWizardAuthenticationActivity() {}

    /**
     * The factory is bound as AndroidInjector.Factory<?> so it fits the wildcard value type shared
     * by every entry in the class-keyed map.
     */
    @Binds
    @IntoMap
    @ClassKey(WizardAuthenticationActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(WizardAuthenticationActivitySubcomponent.Factory builder);

}
