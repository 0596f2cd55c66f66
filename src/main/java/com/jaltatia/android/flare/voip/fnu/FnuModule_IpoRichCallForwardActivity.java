/*
 * Connects IPORichCallForwardActivity to dagger-android injection. Its activity-scoped
 * subcomponent, which adds no modules, has its factory bound into the multibound injector map
 * under the activity class, so each instance of that activity is injected through this
 * subcomponent.
 */
package com.jaltatia.android.flare.voip.fnu;

import com.jaltatia.android.flare.injection.ActivityScoped;
import com.jaltatia.android.flare.voip.fnu.ipo.IPORichCallForwardActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FnuModule_IpoRichCallForwardActivity.IPORichCallForwardActivitySubcomponent.class)
abstract public class FnuModule_IpoRichCallForwardActivity {

    private FnuModule_IpoRichCallForwardActivity() {}

    @Binds
    @IntoMap
    @ClassKey(IPORichCallForwardActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(IPORichCallForwardActivitySubcomponent.Factory builder);

    @Subcomponent
    @ActivityScoped
    public interface IPORichCallForwardActivitySubcomponent extends AndroidInjector<IPORichCallForwardActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<IPORichCallForwardActivity> {
        }
    }
}
