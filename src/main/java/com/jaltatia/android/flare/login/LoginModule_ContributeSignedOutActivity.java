/*
 * Makes SignedOutActivity injectable by binding an activity-scoped subcomponent factory into the
 * injector map under the activity's class.
 */
package com.jaltatia.android.flare.login;

import com.jaltatia.android.flare.injection.ActivityScoped;
import com.jaltatia.android.flare.login.wizard.SignedOutActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginModule_ContributeSignedOutActivity.SignedOutActivitySubcomponent.class)
public abstract class LoginModule_ContributeSignedOutActivity {

    /**
     * The activity scope means a scoped binding is shared only within the one subcomponent built
     * for each injected activity.
     */
    @ActivityScoped
    @Subcomponent
    public interface SignedOutActivitySubcomponent extends AndroidInjector<SignedOutActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SignedOutActivity> {}
    }

    private LoginModule_ContributeSignedOutActivity() {}

    @Binds
    @IntoMap
    @ClassKey(SignedOutActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(SignedOutActivitySubcomponent.Factory builder);

}
