/*
 * Dagger module whose ContributesAndroidInjector method declares a fragment-scoped injector for
 * SelfPresenceDialogFragment, with no extra modules.
 */
package com.jaltatia.android.flare.presence;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.android.ContributesAndroidInjector;

@dagger.Module
public abstract class PresenceModule {

    @FragmentScoped @ContributesAndroidInjector(modules = {})
    abstract SelfPresenceDialogFragment selfPresenceDialogFragment();
}
