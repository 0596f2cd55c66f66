/*
 * Dagger Android wiring for IncomingCallOriginationActivity. The @Binds method puts this
 * subcomponent's factory into the injector-factory map under the activity's class key, and the
 * activity-scoped subcomponent then builds an injector for each activity instance. The private
 * constructor means the module is never instantiated and serves only for bindings.
 */
package com.jaltatia.android.flare.callOrigination;

import com.jaltatia.android.flare.injection.ActivityScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = CallOriginationModule_IncomingCallOriginationActivity.IncomingCallOriginationActivitySubcomponent.class)
public abstract class CallOriginationModule_IncomingCallOriginationActivity {
    private CallOriginationModule_IncomingCallOriginationActivity() {}

    @Binds @IntoMap @ClassKey(IncomingCallOriginationActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(IncomingCallOriginationActivitySubcomponent.Factory factory);

    @ActivityScoped
    @Subcomponent
    public interface IncomingCallOriginationActivitySubcomponent extends AndroidInjector<IncomingCallOriginationActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<IncomingCallOriginationActivity> {}
    }
}
