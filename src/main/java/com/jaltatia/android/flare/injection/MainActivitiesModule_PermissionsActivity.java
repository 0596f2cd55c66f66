/*
 * Registers an activity-scoped Dagger subcomponent for PermissionsActivity and binds its factory
 * into the class-keyed map of AndroidInjector factories, which dagger-android's dispatching
 * injector consults when that activity asks to be injected.
 */
package com.jaltatia.android.flare.injection;

import com.jaltatia.android.flare.permissions.PermissionsActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainActivitiesModule_PermissionsActivity.PermissionsActivitySubcomponent.class)
public abstract class MainActivitiesModule_PermissionsActivity {

    @Binds
    @IntoMap
    @ClassKey(PermissionsActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PermissionsActivitySubcomponent.Factory factory);

    /**
     * Private constructor: the module only declares abstract bindings and nested types and is
     * never instantiated.
     */
    private MainActivitiesModule_PermissionsActivity() {
    }

    @Subcomponent
    @ActivityScoped
    public interface PermissionsActivitySubcomponent extends AndroidInjector<PermissionsActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PermissionsActivity> {
        }
    }
}
