/*
 * Dagger subcomponent that injects ActiveCallFragmentImpl instances, created through its nested
 * AndroidInjector builder.
 */
package com.jaltatia.android.flare.calls;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ActiveCallFragmentSubcomponent extends AndroidInjector<ActiveCallFragmentImpl> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ActiveCallFragmentImpl> {
    }
}
