/*
 * One-method callback: implementers get a no-argument notice that cloud discovery was cancelled.
 */
package com.jaltatia.android.flare.settings.fragments;

public interface UserCloudDiscoveryCancelListener {
    void onCloudDiscoveryCancelled();
}
