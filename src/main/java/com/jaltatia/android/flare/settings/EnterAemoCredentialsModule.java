/*
 * Dagger module that installs EnterAemoCredentialsFragmentSubcomponent. It maps the
 * AemoCredentialsPromptFragment class to that subcomponent's builder among the support-library
 * fragment injector factories.
 */
package com.jaltatia.android.flare.settings;

import android.support.v4.app.Fragment;

import com.jaltatia.android.flare.settings.fragments.AemoCredentialsPromptFragment;

import dagger.Binds;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = EnterAemoCredentialsFragmentSubcomponent.class)
public abstract class EnterAemoCredentialsModule {

    /**
     * The fragment class is the map key that dagger.android uses to find this builder.
     */
    @Binds
    @IntoMap
    @FragmentKey(AemoCredentialsPromptFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindEnterAemoCredentialsFragmentInjectorFactory(EnterAemoCredentialsFragmentSubcomponent.Builder builder);
}
