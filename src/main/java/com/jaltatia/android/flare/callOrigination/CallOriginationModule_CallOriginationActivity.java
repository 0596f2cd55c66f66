/*
 * Dagger Android wiring for CallOriginationActivity. The @Binds method puts the subcomponent's
 * factory into the injector-factory map keyed by the activity class, and that activity-scoped
 * subcomponent builds the injector for each activity instance. The private constructor keeps the
 * module to bindings only.
 */
package com.jaltatia.android.flare.callOrigination;

import com.jaltatia.android.flare.injection.ActivityScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = CallOriginationModule_CallOriginationActivity.CallOriginationActivitySubcomponent.class)
public abstract class CallOriginationModule_CallOriginationActivity {
    private CallOriginationModule_CallOriginationActivity() {}

    @Binds @IntoMap @ClassKey(CallOriginationActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CallOriginationModule_CallOriginationActivity.CallOriginationActivitySubcomponent.Factory factory);

    @ActivityScoped
    @Subcomponent
    public interface CallOriginationActivitySubcomponent extends AndroidInjector<CallOriginationActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CallOriginationActivity> {}
    }
}
