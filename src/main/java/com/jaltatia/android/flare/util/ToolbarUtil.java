package com.jaltatia.android.flare.util;

import android.content.res.Resources;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/**
 * Utility methods for the ActionBar toolbar.
 */
public final class ToolbarUtil {

    private ToolbarUtil() {
    }

    /**
     * Gets the ActionBar view for later referencing.
     *
     * @param window the calling activity, or the caller context as a Window object
     * @param resources a Resources object from where android_res_package_name was got
     * @param android_res_package_name the package name where resources related to the system are stored
     * @return the ActionBar view. It may return null.
     */
    public static Toolbar getActionBarView(final Window window, final Resources resources, final String android_res_package_name) {
        // The id is looked up by name in the given package. If no id is found the result is 0, and
        // the lookup then usually returns null.
        int defaultToolbarId = resources.getIdentifier("action_bar", "id", android_res_package_name);
        return (Toolbar) window.getDecorView().findViewById(defaultToolbarId);
    }
}
