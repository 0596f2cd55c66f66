package com.jaltatia.android.flare.util;

import android.content.Context;

import com.jaltatia.android.flare.injection.ApplicationContext;

import javax.inject.Inject;

/**
 * implementation of the AppInfo interface. see documentation for that interface for description of specific methods
 */
public class AppInfoImpl implements AppInfo {
    private final Context context;

    @Inject
    public AppInfoImpl(@ApplicationContext Context context) {
        // Holds the application context, which lives as long as the app.
        this.context = context;
    }

    @Override
    public String getFormattedBuildDate() {
        // Delegates on every call; no result is cached.
        return VersionUtil.getFormattedBuildDate(this.context);
    }
}
