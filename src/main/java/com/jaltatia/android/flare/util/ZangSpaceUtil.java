package com.jaltatia.android.flare.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.net.URL;

public final class ZangSpaceUtil {
    /**
     * The package name of the Spaces app that is tried before falling back to a browser.
     */
    private static final String ZANG_SPACE_MOBILE_PACKAGE = "io.zang.spaces";

    private static final Logger LOG = LoggerFactory.getLogger(ZangSpaceUtil.class);

    private ZangSpaceUtil() {
    }

    /**
     * Launches a Zang Space URI as an intent on Android, trying to open it in the Spaces application
     * first, then a browser, with each attempt logged.
     *
     * @param context the Context used to obtain a PackageManager instance and start the activity. Must not be null.
     * @param spaceURI  the URI for the Space being opened. Must not be null.
     */
    public static void launchZangSpacesApp(@NonNull Context context, @NonNull Uri spaceURI) {
        Intent i;
        PackageManager manager = context.getPackageManager();
        try {
            // Used only as an installation check; NameNotFoundException jumps to the browser
            // fallback.
            manager.getPackageInfo(ZANG_SPACE_MOBILE_PACKAGE, PackageManager.GET_ACTIVITIES);

            // Open the installed Spaces app's launch activity with the Space URI as its data
            if ((i = manager.getLaunchIntentForPackage(ZANG_SPACE_MOBILE_PACKAGE)) != null) {
                LOG.debug("Launch Space to Space Mobile with : {}", spaceURI.toString());
                i.setData(spaceURI);
                context.startActivity(i);
                // The return skips the browser path. An ActivityNotFoundException from this
                // startActivity is not caught here.
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LOG.error(e.getMessage());
        }

        LOG.debug("Launch Space to Browser with : {}", spaceURI.toString());
        try {
            i = new Intent(Intent.ACTION_VIEW, spaceURI);
            // If no activity handles ACTION_VIEW for this URI, the failure is only logged and
            // nothing is opened.
            context.startActivity(i);
        } catch (ActivityNotFoundException e) {
            LOG.error(e.getMessage());
        }
    }

    /**
     * Launches a Zang Space URL as an intent on Android, trying to open it in the Spaces application
     * first, then a browser, with each attempt logged.
     *
     * @param context the Context used to obtain a PackageManager instance and start the activity. Must not be null.
     * @param spaceURL  the URL for the Space being opened. This must not be null.
     */
    public static void launchZangSpacesApp(@NonNull Context context, @NonNull URL spaceURL) {
        // Converts through the URL's string form.
        launchZangSpacesApp(context, Uri.parse(spaceURL.toString()));
    }
}
