/*
 * Dagger subcomponent that performs member injection into an AemoCredentialsPromptFragment;
 * EnterAemoCredentialsModule binds its Builder into the fragment injector map.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.settings.fragments.AemoCredentialsPromptFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface EnterAemoCredentialsFragmentSubcomponent extends AndroidInjector<AemoCredentialsPromptFragment> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AemoCredentialsPromptFragment> {

    }
}
