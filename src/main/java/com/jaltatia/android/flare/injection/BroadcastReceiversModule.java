/*
 * Declares one ContributesAndroidInjector method for each of three broadcast receiver types. For
 * each one, Dagger generates a module and a subcomponent that injects that receiver. None of them
 * carries a scope or extra modules.
 */
package com.jaltatia.android.flare.injection;

import com.jaltatia.android.flare.BootCompletedBroadcastReceiver;
import com.jaltatia.android.flare.PackageReplacedBroadcastReceiver;
import com.jaltatia.android.flare.deskphoneintegration.DeviceUnlockedEventReceiver;

import dagger.android.ContributesAndroidInjector;

/**
 * This module binds all {@link android.content.BroadcastReceiver}s.
 */
@dagger.Module
public abstract class BroadcastReceiversModule {
    /**
     * The return type alone selects which receiver class gets its own generated injector
     * subcomponent.
     */
    @ContributesAndroidInjector
    abstract BootCompletedBroadcastReceiver contributeBootCompletedBroadcastReceiver();

    @ContributesAndroidInjector
    abstract PackageReplacedBroadcastReceiver contributePackageReplacedBroadcastReceiver();

    @ContributesAndroidInjector
    abstract DeviceUnlockedEventReceiver contributeDeviceUnlockedEventReceiver();
}
