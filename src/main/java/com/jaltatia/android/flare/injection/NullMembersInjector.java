package com.jaltatia.android.flare.injection;

import dagger.MembersInjector;

/**
 * Null implementation of {@link MembersInjector}
 */
public final class NullMembersInjector<T> implements MembersInjector<T> {

    /**
     * Intentionally injects nothing, so any instance passed in is left unchanged, including null.
     */
    @Override
    public void injectMembers(T instance) {
        // NOOP
    }
}
