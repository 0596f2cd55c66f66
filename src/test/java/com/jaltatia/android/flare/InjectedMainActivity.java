package com.jaltatia.android.flare;

import com.jaltatia.android.flare.navigationDrawer.NavigationDrawerFactory;

import dagger.android.AndroidInjection;

import org.robolectric.Robolectric;

/**
 * Test helper: MainActivity's collaborators as its injection builds them, without creating the
 * activity (whose screen waits behind the build's expiry check).
 */
public final class InjectedMainActivity {
    private InjectedMainActivity() {}

    public static NavigationDrawerFactory navigationDrawerFactory() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        AndroidInjection.inject(activity);
        return activity.navigationDrawerFactory;
    }
}
