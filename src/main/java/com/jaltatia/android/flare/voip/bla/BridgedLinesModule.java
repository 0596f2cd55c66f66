/*
 * Declares dagger-android injectors for the bridged lines screens. Each abstract method asks for
 * an injector subcomponent for its return type: the picker activity gets activity scope, and the
 * fragment and both dialogs get fragment scope.
 */
package com.jaltatia.android.flare.voip.bla;

import com.jaltatia.android.flare.injection.ActivityScoped;
import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class BridgedLinesModule {

    @ActivityScoped
    @ContributesAndroidInjector
    abstract CallAsPickerActivity callAsPickerActivity();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract BridgedLinesFragment contributeBridgedLinesFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract CallAsCallOriginationConfirmationDialog contributeCallAsCallOriginationConfirmationDialog();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract CallAsConfirmationDialog contributeCallAsConfirmationDialog();
}
