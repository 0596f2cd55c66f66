/*
 * Declares an activity-scoped Android injector for each of the incoming and outgoing call mode
 * activities, which Dagger turns into subcomponents registered by activity class.
 */
package com.jaltatia.android.flare.callOrigination;

import com.jaltatia.android.flare.injection.ActivityScoped;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class CallOriginationModule {

    @ContributesAndroidInjector
    @ActivityScoped
    abstract IncomingCallModeActivity incomingCallModeActivity();

    @ContributesAndroidInjector
    @ActivityScoped
    abstract OutgoingCallModeActivity outgoingCallModeActivity();

}
