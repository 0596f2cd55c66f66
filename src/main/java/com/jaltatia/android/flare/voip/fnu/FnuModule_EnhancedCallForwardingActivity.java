/*
 * Connects EnhancedCallForwardingActivity to dagger-android injection. The subcomponent is an
 * AndroidInjector for that activity, and its factory is put into the multibound map keyed by the
 * activity class, where dagger-android looks up the injector for a running instance. The
 * subcomponent is activity scoped and adds no modules of its own.
 */
package com.jaltatia.android.flare.voip.fnu;

import com.jaltatia.android.flare.injection.ActivityScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Dagger2 Module for EnhancedCallForwardingActivity.
 */
@Module(subcomponents = FnuModule_EnhancedCallForwardingActivity.EnhancedCallForwardingActivitySubcomponent.class)
public abstract class FnuModule_EnhancedCallForwardingActivity {
    private FnuModule_EnhancedCallForwardingActivity() {
    }

    @Binds
    @IntoMap
    @ClassKey(EnhancedCallForwardingActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EnhancedCallForwardingActivitySubcomponent.Factory builder);

    @Subcomponent
    @ActivityScoped
    public interface EnhancedCallForwardingActivitySubcomponent extends AndroidInjector<EnhancedCallForwardingActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<EnhancedCallForwardingActivity> {
        }
    }
}
