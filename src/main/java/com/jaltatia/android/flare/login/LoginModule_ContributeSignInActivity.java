/*
 * Adds SignInActivity to the class-keyed map of injector factories, backed by an activity-scoped
 * subcomponent declared here.
 */
package com.jaltatia.android.flare.login;

import com.jaltatia.android.flare.injection.ActivityScoped;
import com.jaltatia.android.flare.login.wizard.SignInActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginModule_ContributeSignInActivity.SignInActivitySubcomponent.class)
public abstract class LoginModule_ContributeSignInActivity {

    @ActivityScoped
    @Subcomponent
    public interface SignInActivitySubcomponent extends AndroidInjector<SignInActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SignInActivity> {}
    }

    private LoginModule_ContributeSignInActivity() {}

    /**
     * Binds the subcomponent factory under the key SignInActivity.class. A second binding with the
     * same class key in the same map would fail the Dagger build.
     */
    @Binds
    @IntoMap
    @ClassKey(SignInActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(SignInActivitySubcomponent.Factory builder);

}
