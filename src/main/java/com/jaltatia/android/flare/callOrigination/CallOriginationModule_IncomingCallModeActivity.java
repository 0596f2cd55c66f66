/*
 * Registers how IncomingCallModeActivity gets injected. Its subcomponent factory is bound into
 * Dagger's multibound map of injector factories under the activity's class key, and a dispatching
 * injector looks it up there.
 */
package com.jaltatia.android.flare.callOrigination;

import com.jaltatia.android.flare.injection.ActivityScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = CallOriginationModule_IncomingCallModeActivity.IncomingCallModeActivitySubcomponent.class)
public abstract class CallOriginationModule_IncomingCallModeActivity {

    private CallOriginationModule_IncomingCallModeActivity() {
    }

    @Binds
    @IntoMap
    @ClassKey(IncomingCallModeActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(IncomingCallModeActivitySubcomponent.Factory builder);

    /**
     * Bindings marked ActivityScoped are shared within one instance of this subcomponent, and a
     * new instance is created for each activity injection.
     */
    @ActivityScoped
    @Subcomponent
    public interface IncomingCallModeActivitySubcomponent extends AndroidInjector<IncomingCallModeActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<IncomingCallModeActivity> {
        }
    }
}
