/*
 * Dagger module that registers how RecentsCallDomainActivity is injected. The binding puts the
 * subcomponent's builder into the map of activity injector factories, keyed by the activity class.
 * The dagger.android dispatcher can then find that builder and inject the activity inside an
 * ActivityScope subcomponent.
 */
package com.jaltatia.android.flare.recents.ui;

import android.app.Activity;

import com.jaltatia.android.flare.injection.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Module used to customize binding of {@link RecentsCallDomainActivity}
 */
@dagger.Module(subcomponents = RecentsModule_ContributeRecentsCallDomainActivityInjector.RecentsCallDomainActivitySubcomponent.class)
public abstract class RecentsModule_ContributeRecentsCallDomainActivityInjector {

    /**
     * The private constructor stops instances from being made; the class is only read for its
     * annotations.
     */
    private RecentsModule_ContributeRecentsCallDomainActivityInjector() {}

    @ActivityScope
    @Subcomponent
    public interface RecentsCallDomainActivitySubcomponent extends AndroidInjector<RecentsCallDomainActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RecentsCallDomainActivity> {}
    }

    /**
     * The map key is the activity class, so a second binding for the same activity would clash
     * with this one.
     */
    @Binds
    @IntoMap
    @ActivityKey(RecentsCallDomainActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(RecentsCallDomainActivitySubcomponent.Builder builder);
}
