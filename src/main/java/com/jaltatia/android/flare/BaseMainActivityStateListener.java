package com.jaltatia.android.flare;

import androidx.fragment.app.FragmentActivity;

/**
 * No-op base class; subclasses override only the callbacks they need.
 */
public class BaseMainActivityStateListener implements MainActivityStateListener {

    @Override
    public void onStart(FragmentActivity mainActivity) {
        // No special actions required on main activity's start.
    }

    @Override
    public void onResume() {
        // No special actions required on main activity's resume.
    }

    @Override
    public void onPause() {
        // No special actions required on main activity's pause.
    }

    @Override
    public void onPostResume() {
        // No special actions required after main activity's post resume complete.
    }

    @Override
    public void onStop() {
        // No special actions required on main activity's stop.
    }

    @Override
    public void onDestroy() {
        // No special actions required on main activity's destroy.
    }
}
