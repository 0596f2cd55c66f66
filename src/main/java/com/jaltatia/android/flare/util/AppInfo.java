package com.jaltatia.android.flare.util;

/**
 * Collates application information accessible from within the app.
 */
public interface AppInfo {
    /**
     * get the build date as formatted by VersionUtil
     */
    String getFormattedBuildDate();

}
