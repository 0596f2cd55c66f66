/*
 * Registers the injector for TomConfigurationActivity by binding the nested subcomponent's factory
 * into the class-keyed map of AndroidInjector factories, which dagger.android consults using the
 * activity's runtime class.
 */
package com.jaltatia.android.flare.home;

import com.jaltatia.android.flare.home.tomConfiguration.TomConfigurationActivity;
import com.jaltatia.android.flare.injection.ActivityScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {
        TopOfMindActivitiesModule_ContributeTomConfigurationActivity.TomConfigurationActivitySubcomponent.class
})
public abstract class TopOfMindActivitiesModule_ContributeTomConfigurationActivity {
    private TopOfMindActivitiesModule_ContributeTomConfigurationActivity() {}

    @Binds
    @IntoMap
    @ClassKey(TomConfigurationActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TomConfigurationActivitySubcomponent.Factory builder);

    // Each activity instance gets its own subcomponent, so @ActivityScoped objects are shared
    // within that one activity and rebuilt for the next; no extra modules are installed.
    @ActivityScoped
    @Subcomponent
    public interface TomConfigurationActivitySubcomponent extends AndroidInjector<TomConfigurationActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<TomConfigurationActivity> {}
    }
}
