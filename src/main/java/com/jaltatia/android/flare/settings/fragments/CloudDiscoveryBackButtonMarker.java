package com.jaltatia.android.flare.settings.fragments;

/**
 * Marker interface for cloud discovery fragments.
 */
public interface CloudDiscoveryBackButtonMarker {
}
