/*
 * Connects IncomingCallFeatureActivity to dagger-android injection by putting its subcomponent
 * factory into the class-keyed injector map. The subcomponent is activity scoped and installs
 * FeaturesModule, so that module's bindings exist while injecting this activity and its scoped
 * objects live as long as that injector.
 */
package com.jaltatia.android.flare.voip.fnu;

import com.jaltatia.android.flare.features.FeaturesModule;
import com.jaltatia.android.flare.injection.ActivityScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Dagger2 Binding Module for IncomingCallFeatureActivity.
 */
@Module(subcomponents = FnuModule_IncomingCallFeatureActivity.IncomingCallFeatureActivitySubcomponent.class)
abstract public class FnuModule_IncomingCallFeatureActivity {

    private FnuModule_IncomingCallFeatureActivity() {}

    @Binds
    @IntoMap
    @ClassKey(IncomingCallFeatureActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(IncomingCallFeatureActivitySubcomponent.Factory builder);

    @ActivityScoped
    @Subcomponent(modules = {FeaturesModule.class})
    public interface IncomingCallFeatureActivitySubcomponent extends AndroidInjector<IncomingCallFeatureActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<IncomingCallFeatureActivity> {}
    }
}
