/*
 * Dagger module that installs ActiveCallFragmentSubcomponent and puts its builder into the
 * fragment injector map under ActiveCallFragmentImpl's key.
 */
package com.jaltatia.android.flare.calls;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActiveCallFragmentSubcomponent.class)
public abstract class ActiveCallModule {

    @Binds
    @IntoMap
    @FragmentKey(ActiveCallFragmentImpl.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindActiveCallFragmentInjectorFactory(ActiveCallFragmentSubcomponent.Builder builder);
}
