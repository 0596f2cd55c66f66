/*
 * Registers WizardOAuth2AuthenticationActivity in the class-keyed map of injector factories. The
 * activity-scoped subcomponent declared here is what the map's factory builds to inject each
 * instance of the activity.
 */
package com.jaltatia.android.flare.login;

import com.jaltatia.android.flare.injection.ActivityScoped;
import com.jaltatia.android.flare.login.wizard.autoconfig.WizardOAuth2AuthenticationActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginModule_ContributeWizardOAuth2AuthenticationActivity.WizardOAuth2AuthenticationActivitySubcomponent.class)
public abstract class LoginModule_ContributeWizardOAuth2AuthenticationActivity {

    @ActivityScoped
    @Subcomponent
    public interface WizardOAuth2AuthenticationActivitySubcomponent extends AndroidInjector<WizardOAuth2AuthenticationActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<WizardOAuth2AuthenticationActivity> {}
    }

    private LoginModule_ContributeWizardOAuth2AuthenticationActivity() {}

    /**
     * The ClassKey must name the exact activity class, since lookup uses the runtime class of the
     * object being injected.
     */
    @Binds
    @IntoMap
    @ClassKey(WizardOAuth2AuthenticationActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(WizardOAuth2AuthenticationActivitySubcomponent.Factory builder);

}
