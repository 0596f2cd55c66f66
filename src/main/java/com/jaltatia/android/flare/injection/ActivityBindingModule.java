/*
 * Declares a Dagger module that requests a per-activity injector for IncomingCallActivity, built
 * with IncomingCallModule and scoped to that activity.
 */
package com.jaltatia.android.flare.injection;

import com.jaltatia.android.flare.calls.IncomingCallModule;
import com.jaltatia.android.flare.calls.incoming.IncomingCallActivity;

import dagger.android.ContributesAndroidInjector;

@dagger.Module
public abstract class ActivityBindingModule {

    @ContributesAndroidInjector(modules = IncomingCallModule.class)
    @ActivityScoped
    abstract IncomingCallActivity incomingCallActivity();

}
